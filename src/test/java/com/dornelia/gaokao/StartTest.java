package com.dornelia.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnHomeWithDefaultChoices() {
		FragmentTabActivity activity = Robolectric.buildActivity(FragmentTabActivity.class).setup().get();

		TabHost tabHost = activity.findViewById(android.R.id.tabhost);
		assertEquals("首页", tabHost.getCurrentTabTag());
		assertEquals(Arrays.asList("首页", "论坛", "我的"), AppTestSupport.tabTitles(tabHost));
		assertEquals("北京", ((TextView) activity.findViewById(R.id.province)).getText().toString());
		assertEquals("550", ((EditText) activity.findViewById(R.id.fenshu)).getText().toString());
		assertTrue(((RadioButton) activity.findViewById(R.id.wenke)).isChecked());
	}

	@Test
	public void onlineConfigYesAddsDiscoverTab() {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("umeng_onlineconfig", Context.MODE_PRIVATE).edit()
				.putString("yingyongbaofaxian", "yes").commit();

		FragmentTabActivity activity = Robolectric.buildActivity(FragmentTabActivity.class).setup().get();

		assertEquals(Arrays.asList("首页", "论坛", "发现", "我的"),
				AppTestSupport.tabTitles((TabHost) activity.findViewById(android.R.id.tabhost)));
	}

	@Test
	public void selectedTabSurvivesRecreation() {
		ActivityController<FragmentTabActivity> controller =
				Robolectric.buildActivity(FragmentTabActivity.class).setup();
		((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("论坛");

		controller.recreate();

		TabHost tabHost = controller.get().findViewById(android.R.id.tabhost);
		assertEquals("论坛", tabHost.getCurrentTabTag());
	}
}
