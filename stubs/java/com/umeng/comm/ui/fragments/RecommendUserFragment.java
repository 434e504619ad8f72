// Stand-in for the community SDK's user recommendations page (com.umeng.comm).
package com.umeng.comm.ui.fragments;

import android.view.View;

public class RecommendUserFragment extends StandInPage {
	public void setSaveButtonInvisiable() {
		mSaveVisibility = View.GONE;
	}

	@Override
	protected String title() {
		return "推荐用户";
	}
}
