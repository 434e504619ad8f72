/*
 * Tests the flag lists, keyword search and school comparison, starting each from a fresh Home
 * through Robolectric. Every list waits on the main looper until its request has filled the
 * adapter. The compare tests pick rows with each row's bijiao button and check the limits of two
 * to three schools. They then build SchoolCompare from the started intent and wait until each
 * compared column has a name. One test points the compare request at a missing page to check that
 * its loading dialog still closes.
 */
package com.dornelia.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dornelia.gaokao.common.CommonData;
import com.dornelia.gaokao.request.SouDaXue;

/** Lists by flag, keyword search and compare, from Home. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Set by fromHome to the Home it built, so a test can still read that Home's shadow later.
	 */
	private FragmentTabActivity home;

	/**
	 * Builds a new Home, taps the given button, and returns the intent that tap started.
	 */
	private Intent fromHome(int button) {
		home = Robolectric.buildActivity(FragmentTabActivity.class).setup().get();
		home.findViewById(button).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * A null convertView makes the adapter inflate a new row each time. The row therefore reflects
	 * the adapter's state at the moment of the call, for example after a compare tap.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void flagListShowsSchoolsWithThatFlag() throws Exception {
		DaXueListActivity activity = Robolectric.buildActivity(DaXueListActivity.class, fromHome(R.id.schoolflag_211))
				.setup().get();
		ListView list = AppTestSupport.loaded(activity, R.id.lvList);

		assertEquals("211工程", text(activity.getWindow().getDecorView(), R.id.navbar_title));
		// The 211 list holds 11 schools. Row 0 (北京大学) shows the 985 flag, and row 7 (苏州大学) shows
		// only 211.
		assertEquals(11, list.getAdapter().getCount());
		View pku = row(list, 0);
		assertEquals("北京大学", text(pku, R.id.schoolname));
		assertEquals("综合类排名1", text(pku, R.id.rankingCollegetype));
		assertEquals(View.VISIBLE, pku.findViewById(R.id.f985).getVisibility());
		View suda = row(list, 7);
		assertEquals("苏州大学", text(suda, R.id.schoolname));
		assertEquals(View.GONE, suda.findViewById(R.id.f985).getVisibility());
		assertEquals(View.VISIBLE, suda.findViewById(R.id.f211).getVisibility());
		assertEquals(View.GONE, suda.findViewById(R.id.edudirectly).getVisibility());
		assertEquals("隶属：江苏省", text(suda, R.id.membership));
		// No test opens this school's details, whose click count would move its number.
		assertEquals("人气 4310", text(suda, R.id.clicks));
	}

	@Test
	public void searchListsMatchesAndEmptiesOrCloses() throws Exception {
		SearchSchool search = Robolectric.buildActivity(SearchSchool.class, fromHome(R.id.llSelectArea)).setup().get();
		EditText keyword = search.findViewById(R.id.etKeyWord);
		keyword.setText("北京");
		search.findViewById(R.id.tvSearch).performClick();
		// A second tap before the first reply: each reply is read with its own callback name.
		SystemClock.sleep(1);
		search.findViewById(R.id.tvSearch).performClick();
		ListView list = search.findViewById(R.id.lvSearchSchoolList);
		// A one-element array lets the anonymous observer change the count.
		int[] replies = { 0 };
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				replies[0]++;
			}
		});
		// Waiting for two changes means both replies have landed. The count of 2 below then shows
		// the second reply's rows replaced the first's instead of being added to them.
		AppTestSupport.waitUntil(() -> replies[0] == 2);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("北京大学", text(row(list, 0), R.id.schoolname));
		assertEquals("北京邮电大学", text(row(list, 1), R.id.schoolname));
		// Search rows hide the compare button.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.bijiao).getVisibility());

		// ivClearInput empties the keyword box.
		search.findViewById(R.id.ivClearInput).performClick();
		assertEquals("", keyword.getText().toString());

		keyword.setText("不存在的学校");
		search.findViewById(R.id.tvSearch).performClick();
		// A keyword with no match should swap the list for llEmpty.
		AppTestSupport.waitUntil(() -> search.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());

		// ivClose finishes the search screen.
		search.findViewById(R.id.ivClose).performClick();
		assertTrue(search.isFinishing());
	}

	/**
	 * Taps each listed row's bijiao button in order. Tapping a row that is already picked removes
	 * it.
	 */
	private static void pick(ListView list, int... positions) {
		for (int position : positions) {
			row(list, position).findViewById(R.id.bijiao).performClick();
		}
	}

	/** Taps the list's 比较 and waits until the compare page shows a school in each named column. */
	private static View comparePage(Activity activity, int... nameIds) throws Exception {
		// Starts the compare screen from the list's chosen schools and builds it from the captured
		// intent.
		activity.findViewById(R.id.compare).performClick();
		SchoolCompare compare = Robolectric.buildActivity(SchoolCompare.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		View page = compare.getWindow().getDecorView();
		for (int nameId : nameIds) {
			// Each column's name arrives with its own request, so every named column is awaited on
			// its own.
			AppTestSupport.waitUntil(() -> text(page, nameId).length() > 0);
		}
		return page;
	}

	@Test
	public void compareOpensTheChosenSchoolsSideBySide() throws Exception {
		DaXueListActivity activity = Robolectric.buildActivity(DaXueListActivity.class, fromHome(R.id.schoolflag_985))
				.setup().get();
		ListView list = AppTestSupport.loaded(activity, R.id.lvList);

		// With one school picked the row reads 已添加, and 比较 only raises a toast.
		pick(list, 0);
		assertEquals("已添加", text(row(list, 0), R.id.bijiao));
		activity.findViewById(R.id.compare).performClick();
		assertEquals("至少选择2个学校", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A second tap on row 0 unpicks it. Rows 1 to 3 are then taken, and the fourth pick is
		// refused with a toast.
		pick(list, 0);
		assertEquals("比较", text(row(list, 0), R.id.bijiao));
		pick(list, 1, 2, 3, 4);
		assertEquals("最多选择3个学校", ShadowToast.getTextOfLatestToast());

		View page = comparePage(activity, R.id.schoolname1, R.id.schoolname2, R.id.schoolname3);
		assertEquals("学校比较", text(page, R.id.navbar_title));
		assertEquals("清华大学", text(page, R.id.schoolname1));
		assertEquals("复旦大学", text(page, R.id.schoolname2));
		assertEquals("浙江大学", text(page, R.id.schoolname3));
		// The first column (清华大学) shows "是" for the 985 flag, and the second column's province is
		// 上海.
		assertEquals("是", text(page, R.id.f9851));
		assertEquals("上海", text(page, R.id.province2));
	}

	@Test
	public void failedCompareRequestsHideTheLoading() throws Exception {
		// Points the compare request at a missing page so both requests fail. The finally block
		// restores the shared static.
		String soudaxue = CommonData.GET_SOUDAXUE;
		CommonData.GET_SOUDAXUE = CommonData.BASE_URL + "/soudaxue/missing.html?";
		try {
			// Two empty SouDaXue extras are enough to make the screen send its two requests.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolCompare.class)
					.putExtra("souDaXue1", new SouDaXue()).putExtra("souDaXue2", new SouDaXue());
			Robolectric.buildActivity(SchoolCompare.class, intent).setup();
			// Passes once a dialog exists and is no longer showing, meaning the loading was shown
			// and then hidden after the failures.
			AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
					&& !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			CommonData.GET_SOUDAXUE = soudaxue;
		}
	}

	@Test
	public void recommendedSchoolsCompareToo() throws Exception {
		SearchVolunteerList activity = Robolectric.buildActivity(SearchVolunteerList.class, fromHome(R.id.tuijian))
				.setup().get();
		ListView list = AppTestSupport.loaded(activity, R.id.lvList);

		// Picks rows 0 (新疆大学) and 2 (北京大学) of the recommendations.
		pick(list, 0, 2);
		assertEquals("已添加", text(row(list, 0), R.id.bijiao));

		View page = comparePage(activity, R.id.schoolname1, R.id.schoolname2);
		assertEquals("新疆大学", text(page, R.id.schoolname1));
		assertEquals("北京大学", text(page, R.id.schoolname2));
		// With only two schools chosen, the third name column stays empty.
		assertEquals("", text(page, R.id.schoolname3));
	}
}
