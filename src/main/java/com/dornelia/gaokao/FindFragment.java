/*
 * Builds the personal-center page: a base panel of entry rows for friends, recommended topics,
 * recommended users, the user's own info page and settings, plus an extra row that opens an app
 * wall. Every entry click goes through onClick. The friends, topic and user entries hide the base
 * panel and host a community fragment in a separate container, and that fragment's dismiss or
 * result callback calls showFindPage to swap the panel back. The info and settings entries start
 * activities and pass the host activity's class name, which is captured in onActivityCreated, so
 * those clicks rely on that callback having run.
 */
package com.dornelia.gaokao;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.appwall.APPWall;
import com.dornelia.gaokao.fragment.BaseFragment;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.SettingActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.fragments.FriendsFragment;
import com.umeng.comm.ui.fragments.RecommendTopicFragment;
import com.umeng.comm.ui.fragments.RecommendUserFragment;

/**
 * "个人中心"页面的Fragment, 包含话题推荐、用户推荐、好友、设置等入口
 */
public class FindFragment extends BaseFragment implements OnClickListener {
	/**
	 * Each sub-fragment is created on first use and then kept, so reopening an entry reuses the
	 * same instance together with the listener attached at creation.
	 */
	private FriendsFragment mFriendsFragment;
	private RecommendTopicFragment mRecommendTopicFragment;
	private RecommendUserFragment mRecommendUserFragment;
	/**
	 * Fully qualified class name of the hosting activity, sent as the "type_class" extra to the
	 * user-info and settings activities.
	 */
	private String mContainerClass;
	protected FragmentManager mFragmentManager = null;
	private View view;
	private CommUser mUser;

	/**
	 * The layout is inflated with a null parent, so its root layout params are not resolved
	 * against container.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.umeng_comm_find_layout,
				null);
		// INVISIBLE keeps the back button's space in the title bar, while the title's settings
		// button is removed from layout with GONE.
		view.findViewById(ResFinder.getId("umeng_comm_title_back_btn"))
				.setVisibility(View.INVISIBLE);
		view.findViewById(ResFinder.getId("umeng_comm_topic_recommend"))
				.setOnClickListener(this);
		view.findViewById(ResFinder.getId("umeng_comm_user_recommend"))
				.setOnClickListener(this);
		view.findViewById(ResFinder.getId("umeng_comm_usercenter_recommend"))
				.setOnClickListener(this);
		view.findViewById(ResFinder.getId("umeng_comm_setting_recommend"))
				.setOnClickListener(this);
		view.findViewById(ResFinder.getId("umeng_comm_friends"))
				.setOnClickListener(this);
		view.findViewById(ResFinder.getId("umeng_comm_title_setting_btn"))
				.setVisibility(View.GONE);
		// The title text and its 18sp size are set in code, over whatever the shared layout
		// defines.
		TextView t = (TextView) view.findViewById(ResFinder
				.getId("umeng_comm_title_tv"));
		t.setText("个人中心");
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// find_base is the panel that showCommFragment hides and showFindPage shows again; the app
		// wall row is appended to it, so it hides and reappears with the other entries.
		LinearLayout find_base = (LinearLayout) view.findViewById(ResFinder.getId("umeng_comm_find_baset"));
		LinearLayout yingyong = (LinearLayout) inflater.inflate(R.layout.yingyong, null);			
		find_base.addView(yingyong);		
		// Each click builds a new portrait app wall and shows it; no instance is kept between
		// clicks.
		yingyong.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				APPWall townBaoAppwall = new APPWall(getActivity(),
						"YOUR_APPWALL_APP_ID", "YOUR_APPWALL_POS_ID");
				townBaoAppwall.setScreenOrientation(
						Configuration.ORIENTATION_PORTRAIT);
				townBaoAppwall.doShowAppWall(); 
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Captured once the activity exists, because both Intents built in this class read it.
		mContainerClass = getActivity().getClass().getName();
		mFragmentManager = getActivity().getSupportFragmentManager();
	}

	@Override
	public void onClick(View v) {
		// The ids come from ResFinder at run time rather than as compile-time constants, so they
		// are compared in an if chain instead of a switch; the back-button id matches no action.
		int vid = v.getId();
		if (vid == ResFinder.getId("umeng_comm_title_back_btn")) {

		} else if (vid == ResFinder.getId("umeng_comm_friends")) {
			showFriendsFragment();
		} else if (vid == ResFinder.getId("umeng_comm_topic_recommend")) {
			showRecommendTopic();
		} else if (vid == ResFinder.getId("umeng_comm_user_recommend")) {
			showRecommendUserFragment();
		} else if (vid == ResFinder.getId("umeng_comm_usercenter_recommend")) {
			gotoUserInfoActivity();
		}

		else if (vid == ResFinder.getId("umeng_comm_setting_recommend")) {
			// Settings gets the container class name as well, the same extra gotoUserInfoActivity
			// sends.
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			intent.putExtra("type_class", mContainerClass);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到用户信息Activity， 注意传递的user为null, 表示从其他地方进入时都是进入的登录用户的中心
	 */
	private void gotoUserInfoActivity() {
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		// A user is used only if it is non-null with a non-empty id; otherwise the logged-in user
		// from the shared config is sent, which FragmentTabActivity refreshes on every resume.
		if (mUser != null && !TextUtils.isEmpty(mUser.id)) {
			intent.putExtra("user", mUser);
		} else {
			intent.putExtra("user",
					CommConfig.getConfig().loginedUser);
		}
		intent.putExtra("type_class", mContainerClass);
		startActivity(intent);
	}

	/**
	 * 显示话题推荐页面
	 */
	private void showRecommendTopic() {
		// On first use the topic fragment is built with its save button hidden, and its dismiss
		// listener restores the base panel.
		if (mRecommendTopicFragment == null) {
			mRecommendTopicFragment = RecommendTopicFragment
					.newRecommendTopicFragment();
			mRecommendTopicFragment.setSaveButtonInVisiable();
			mRecommendTopicFragment
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							showFindPage();
						}
					});
		}
		showCommFragment(mRecommendTopicFragment);
	}

	/**
	 * 将发现页面不可见, 将社区其他页面可见
	 * 
	 * @param fragment
	 */
	private void showCommFragment(Fragment fragment) {
		// Hides the entry panel, shows the container, and registers the container id with the base
		// class before placing the fragment in it.
		view.findViewById(ResFinder.getId("umeng_comm_find_baset")).setVisibility(
				View.GONE);
		int containerId = ResFinder.getId("container");
		view.findViewById(containerId).setVisibility(View.VISIBLE);
		this.setFragmentContainerId(containerId);
		showFragmentInContainer(containerId, fragment);
	}

	/**
	 * 将发现页面可见,
	 * 
	 */
	private void showFindPage() {
		// Inverse of showCommFragment: only visibility changes, and the hosted fragment stays in
		// the container.
		view.findViewById(ResFinder.getId("umeng_comm_find_baset")).setVisibility(
				View.VISIBLE);
		view.findViewById(ResFinder.getId("container")).setVisibility(
				View.GONE);
	}

	/**
	 * 显示好友关注fragment
	 */
	private void showFriendsFragment() {
		// The result value is ignored; any result from the friends fragment returns to the entry
		// panel.
		if (mFriendsFragment == null) {
			mFriendsFragment = FriendsFragment.newFriendsFragment();
			mFriendsFragment.setOnResultListener(new Listeners.OnResultListener() {

				@Override
				public void onResult(int returnValue) {
					showFindPage();
				}
			});
		}
		showCommFragment(mFriendsFragment);
	}

	/**
	 * 显示推荐用户fragment
	 */
	private void showRecommendUserFragment() {
		// Built with the plain constructor rather than a factory, with the save button hidden and
		// any result returning to the entry panel.
		if (mRecommendUserFragment == null) {
			mRecommendUserFragment = new RecommendUserFragment();
			mRecommendUserFragment.setSaveButtonInvisiable();
			mRecommendUserFragment.setOnResultListener(new Listeners.OnResultListener() {

				@Override
				public void onResult(int returnValue) {
					showFindPage();
				}
			});
		}
		showCommFragment(mRecommendUserFragment);
	}

}
