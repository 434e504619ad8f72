package com.dornelia.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.activities.SettingActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 论坛, 我的 and 发现 tabs on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	private FragmentTabActivity selectTab(String tag) {
		FragmentTabActivity activity = Robolectric.buildActivity(FragmentTabActivity.class).setup().get();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The 关闭 button of a stand-in community page. */
	private static View closeButton(View page) {
		if (page instanceof TextView && "关闭".equals(((TextView) page).getText().toString())) {
			return page;
		}
		for (int i = 0; page instanceof ViewGroup && i < ((ViewGroup) page).getChildCount(); i++) {
			View found = closeButton(((ViewGroup) page).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void assertAppWallShown() {
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(wall.isShowing());
		assertEquals("应用推荐", shadowOf(wall).getTitle().toString());
	}

	@Test
	public void forumShowsCommunityWithoutBackButton() {
		FragmentTabActivity activity = selectTab("论坛");

		Fragment forum = activity.getSupportFragmentManager().findFragmentByTag("论坛");
		assertTrue(forum instanceof CommunityMainFragment);
		assertTrue(forum.isVisible());
		assertEquals(View.GONE, closeButton(forum.getView()).getVisibility());
	}

	@Test
	public void personalCenterOpensPagesInItsContainerAndGetsThemBack() {
		FragmentTabActivity activity = selectTab("我的");
		assertEquals("个人中心", ((TextView) activity.findViewById(R.id.umeng_comm_title_tv)).getText().toString());
		View entries = activity.findViewById(R.id.umeng_comm_find_baset);
		View container = activity.findViewById(R.id.container);
		assertEquals(View.GONE, container.getVisibility());

		for (int entry : new int[] { R.id.umeng_comm_topic_recommend, R.id.umeng_comm_user_recommend,
				R.id.umeng_comm_friends, R.id.umeng_comm_topic_recommend }) {
			activity.findViewById(entry).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, entries.getVisibility());
			assertEquals(View.VISIBLE, container.getVisibility());
			assertEquals(1, ((ViewGroup) container).getChildCount());
			closeButton(container).performClick();
			assertEquals(View.VISIBLE, entries.getVisibility());
			assertEquals(View.GONE, container.getVisibility());
		}
	}

	@Test
	public void personalCenterOpensUserSettingsAndAppWall() {
		FragmentTabActivity activity = selectTab("我的");

		activity.findViewById(R.id.umeng_comm_usercenter_recommend).performClick();
		Intent user = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
		assertTrue(user.getSerializableExtra("user") instanceof CommUser);
		assertEquals(FragmentTabActivity.class.getName(), user.getStringExtra("type_class"));

		activity.findViewById(R.id.umeng_comm_setting_recommend).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(FragmentTabActivity.class.getName(), settings.getStringExtra("type_class"));

		ViewGroup entries = activity.findViewById(R.id.umeng_comm_find_baset);
		entries.getChildAt(entries.getChildCount() - 1).performClick();
		assertAppWallShown();
	}

	@Test
	public void discoverShowsAppWallAndGoesBackHome() {
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_onlineconfig", Context.MODE_PRIVATE).edit()
				.putString("yingyongbaofaxian", "yes").commit();
		FragmentTabActivity activity = selectTab("发现");

		assertAppWallShown();
		assertEquals("首页", ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("首页").isVisible());
	}
}
