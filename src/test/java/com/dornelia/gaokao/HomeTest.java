/*
 * Tests Home's province picker and its recommendation flow through Robolectric. For the picker, a
 * test captures the intent Home starts and builds SelectAreaActivity from it. It then hands the
 * picker's result back to Home with receiveResult, because results are not passed between
 * activities automatically. The recommendation tests check the choices saved to preferences, the
 * rows built from the request's reply, and the empty view shown when there are no schools or the
 * request fails.
 */
package com.dornelia.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dornelia.gaokao.common.CommonData;
import com.dornelia.gaokao.request.GufenXuanDaXue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing a province and the schools recommended for a score, from Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Each call builds a fresh Home, so tests don't share a province or score.
	 */
	private FragmentTabActivity start() {
		return Robolectric.buildActivity(FragmentTabActivity.class).setup().get();
	}

	/**
	 * The two overloads read a TextView either from a whole screen or from inside a single row.
	 */
	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void chosenProvinceComesBackToHome() {
		FragmentTabActivity home = start();
		// area_ly opens the province picker, and the captured intent is reused below to route the
		// result back to Home.
		home.findViewById(R.id.area_ly).performClick();
		Intent request = shadowOf(home).getNextStartedActivity();
		SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class, request).setup().get();

		ListView list = select.findViewById(R.id.lvList);
		// The list holds 31 provinces. 北京, the default, is at 0 and carries the tick; row 18
		// carries none.
		assertEquals(31, list.getAdapter().getCount());
		View beijing = list.getAdapter().getView(0, null, list);
		assertEquals("北京", ((TextView) beijing.findViewById(R.id.tvName)).getText().toString());
		assertEquals(View.VISIBLE, beijing.findViewById(R.id.ivSelectFlag).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(18, null, list).findViewById(R.id.ivSelectFlag).getVisibility());

		// Tapping row 18 (广东) should finish the picker with a result intent. Feeding that intent
		// to Home should make it show 广东.
		list.performItemClick(list.getAdapter().getView(18, null, list), 18, 0);
		assertTrue(select.isFinishing());
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("广东", text(home, R.id.province));
	}

	@Test
	public void leavingProvinceListKeepsProvince() {
		FragmentTabActivity home = start();
		home.findViewById(R.id.area_ly).performClick();
		Intent request = shadowOf(home).getNextStartedActivity();
		// Three ways out: the back arrow, llUseThisArea, and 0, which stands for the system back
		// key. Each way builds a new picker from the same request and must finish without a
		// result.
		for (int leave : new int[] { R.id.btn_left, R.id.llUseThisArea, 0 }) {
			SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class, request).setup().get();
			if (leave == 0) {
				select.onBackPressed();
			} else {
				select.findViewById(leave).performClick();
			}
			assertTrue(select.isFinishing());
			assertNull(shadowOf(select).getResultIntent());
		}
		// A cancelled result with no data must leave Home at its default 北京.
		shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("北京", text(home, R.id.province));
	}

	@Test
	public void recommendationSavesChoicesAndListsSchools() throws Exception {
		FragmentTabActivity home = start();
		((EditText) home.findViewById(R.id.fenshu)).setText("560");
		((RadioButton) home.findViewById(R.id.like)).setChecked(true);
		home.findViewById(R.id.tuijian).performClick();

		// CommonData.USERINFO names the preferences file that the tuijian tap writes.
		SharedPreferences saved = home.getSharedPreferences(CommonData.USERINFO, Context.MODE_PRIVATE);
		assertEquals(560, saved.getInt("fenshu", 0));
		assertEquals(false, saved.getBoolean("wenke", true));
		assertEquals("北京", saved.getString("province", ""));

		SearchVolunteerList list = Robolectric
				.buildActivity(SearchVolunteerList.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView schools = AppTestSupport.loaded(list, R.id.lvList);

		// The 13 rows are expected in order of likelihood, starting with 新疆大学.
		assertEquals(13, schools.getAdapter().getCount());
		View first = schools.getAdapter().getView(0, null, schools);
		// 560 against the latest 理科 average in 北京: 新疆大学 (550) is the likeliest, 深圳大学 (570) next.
		assertEquals("新疆大学", text(first, R.id.tvUni_name));
		assertEquals("新疆", text(first, R.id.tvGkp_rankLabel));
		assertEquals("录取概率：80%", text(first, R.id.tvProbablyLabel));
		assertEquals(View.GONE, first.findViewById(R.id.tvIs_985).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.tvIs_211).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.tvIs_zhishu).getVisibility());
		assertEquals("本科二批", text(first, R.id.tvIs_benkeyipi));
		// llScoreList holds one child per year, newest first: 2014 at index 0 with average 550 and
		// tvShengKong 543, down to 2011 at index 3.
		ViewGroup years = first.findViewById(R.id.llScoreList);
		assertEquals(4, years.getChildCount());
		assertEquals("2014", text(years.getChildAt(0), R.id.tvYear));
		assertEquals("550", text(years.getChildAt(0), R.id.tvAvg));
		assertEquals("543", text(years.getChildAt(0), R.id.tvShengKong));
		assertEquals("2011", text(years.getChildAt(3), R.id.tvYear));
		assertEquals("录取概率：20%", text(schools.getAdapter().getView(1, null, schools), R.id.tvProbablyLabel));
		// Row 2, 北京大学, shows both the 985 and the direct-ministry flags, which 新疆大学 does not.
		View pku = schools.getAdapter().getView(2, null, schools);
		assertEquals("北京大学", text(pku, R.id.tvUni_name));
		assertEquals(View.VISIBLE, pku.findViewById(R.id.tvIs_985).getVisibility());
		assertEquals(View.VISIBLE, pku.findViewById(R.id.tvIs_zhishu).getVisibility());
	}

	@Test
	public void emptyScoreAsksForOne() {
		FragmentTabActivity home = start();
		((EditText) home.findViewById(R.id.fenshu)).setText("");
		home.findViewById(R.id.tuijian).performClick();

		assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void noSchoolOrFailedRequestShowsEmptyView() throws Exception {
		// 西藏 with 文科 is expected to match no school, which covers the no-data case.
		GufenXuanDaXue query = new GufenXuanDaXue();
		query.fsxxxS = "西藏";
		query.examineeType = "文科";
		assertEmptyView(query);

		// Points the request at a missing page to force a failure. The finally block restores the
		// shared static so later tests get the real URL.
		String tuijian = CommonData.GET_TUIJIAN;
		CommonData.GET_TUIJIAN = CommonData.BASE_URL + "/soudaxue/missing.html?";
		try {
			query.fsxxxS = "北京";
			assertEmptyView(query);
		} finally {
			CommonData.GET_TUIJIAN = tuijian;
		}
	}

	private void assertEmptyView(GufenXuanDaXue query) throws Exception {
		// The query travels as the "gufenXuanDaXue" extra, which is how the list screen receives
		// it from Home.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchVolunteerList.class).putExtra("gufenXuanDaXue", query);
		SearchVolunteerList list = Robolectric.buildActivity(SearchVolunteerList.class, intent).setup().get();
		View empty = list.findViewById(R.id.llEmpty);
		// The list is asserted hidden only after the empty view appears, so it is checked after
		// the reply or failure has been handled.
		AppTestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.lvList).getVisibility());
	}
}
