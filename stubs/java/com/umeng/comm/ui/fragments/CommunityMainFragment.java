// Stand-in for the community SDK's main page (com.umeng.comm): the community service is not rebuilt here.
package com.umeng.comm.ui.fragments;

import android.view.View;

public class CommunityMainFragment extends StandInPage {
	{
		mSaveVisibility = View.GONE;
	}

	public void setBackButtonVisibility(int visibility) {
		mBackVisibility = visibility;
	}

	@Override
	protected String title() {
		return "社区";
	}
}
