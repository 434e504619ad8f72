// Stand-in for the community SDK's topic recommendations page (com.umeng.comm).
package com.umeng.comm.ui.fragments;

import android.content.DialogInterface;
import android.view.View;

public class RecommendTopicFragment extends StandInPage {
	private DialogInterface.OnDismissListener mListener;

	public static RecommendTopicFragment newRecommendTopicFragment() {
		return new RecommendTopicFragment();
	}

	public void setSaveButtonInVisiable() {
		mSaveVisibility = View.GONE;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mListener = listener;
	}

	@Override
	protected String title() {
		return "推荐话题";
	}

	@Override
	protected void onClose() {
		if (mListener != null) {
			mListener.onDismiss(null);
		}
	}
}
