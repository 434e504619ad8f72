package com.dornelia.gaokao.fragment;

import android.support.v4.app.Fragment;

/**
 * A page that shows other fragments in a container of its own view.
 */
public class BaseFragment extends Fragment {
	protected int mFragmentContainerId;

	public void setFragmentContainerId(int containerId) {
		mFragmentContainerId = containerId;
	}

	/**
	 * Places the fragment in the container, in place of what it held; showing the one it holds
	 * again keeps it.
	 */
	public void showFragmentInContainer(int containerId, Fragment fragment) {
		// The fragment must be attached, since getActivity() is null otherwise.
		// commitAllowingStateLoss lets the swap happen even after the activity saved its state.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(containerId, fragment).commitAllowingStateLoss();
	}
}
