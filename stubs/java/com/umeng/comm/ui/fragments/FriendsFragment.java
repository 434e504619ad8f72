// Stand-in for the community SDK's friends page (com.umeng.comm).
package com.umeng.comm.ui.fragments;

public class FriendsFragment extends StandInPage {
	public static FriendsFragment newFriendsFragment() {
		return new FriendsFragment();
	}

	@Override
	protected String title() {
		return "好友";
	}
}
