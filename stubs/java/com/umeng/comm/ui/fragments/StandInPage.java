// Stand-in for the community SDK's pages (com.umeng.comm): a plain page with a title and a close
// button; closing tells the page's owner through its result listener.
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.listeners.Listeners;

public abstract class StandInPage extends Fragment {
	protected int mBackVisibility = View.VISIBLE;
	protected int mSaveVisibility = View.VISIBLE;

	private Listeners.OnResultListener mResultListener;

	protected abstract String title();

	public void setOnResultListener(Listeners.OnResultListener listener) {
		mResultListener = listener;
	}

	protected void onClose() {
		if (mResultListener != null) {
			mResultListener.onResult(0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout page = new LinearLayout(getActivity());
		page.setOrientation(LinearLayout.VERTICAL);
		Button back = new Button(getActivity());
		back.setText("关闭");
		back.setVisibility(mBackVisibility);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClose();
			}
		});
		Button save = new Button(getActivity());
		save.setText("保存");
		save.setVisibility(mSaveVisibility);
		TextView text = new TextView(getActivity());
		text.setText(title());
		page.addView(back);
		page.addView(save);
		page.addView(text);
		return page;
	}
}
