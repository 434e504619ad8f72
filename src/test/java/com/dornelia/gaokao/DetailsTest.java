/*
 * Drives the details screen through Robolectric, starting from Home. A test opens a list (search
 * or recommendation), taps a row, and builds the started details activity from the captured
 * intent. It then runs the main looper until the asynchronous page requests have filled the views.
 * listedClicks ties the search helper to the click check: details should show one more click than
 * the row did. Other tests build details straight from a SchoolDetails extra, or follow its
 * buttons to the site, the majors list and the photo pager.
 */
package com.dornelia.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelia.gaokao.model.School;
import com.dornelia.gaokao.model.SchoolDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A school's details, majors, photos and site, from a list's row. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	/** The click count that the search row showed for the school opened last. */
	private int listedClicks;

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Searches from Home for the keyword and opens the first match's details. */
	private SchoolDetailsActivity detailsOfSearch(String keyword) throws Exception {
		// setup() runs the lifecycle through resume, so views and click listeners are in place.
		FragmentTabActivity home = Robolectric.buildActivity(FragmentTabActivity.class).setup().get();
		home.findViewById(R.id.llSelectArea).performClick();
		// The click only records an intent in the shadow. Building an activity from that intent is
		// what actually opens the screen.
		SearchSchool search = Robolectric.buildActivity(SearchSchool.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		((EditText) search.findViewById(R.id.etKeyWord)).setText(keyword);
		search.findViewById(R.id.tvSearch).performClick();
		// Blocks until the search reply has put at least one row in the adapter, then row 0 is the
		// first match.
		ListView list = AppTestSupport.loaded(search, R.id.lvSearchSchoolList);
		View row = list.getAdapter().getView(0, null, list);
		// The row reads "人气 N". Stripping the prefix leaves N, so "人气 4310" gives 4310. Any other
		// text makes parseInt throw.
		listedClicks = Integer.parseInt(((TextView) row.findViewById(R.id.clicks)).getText().toString().replace("人气 ", ""));
		row.performClick();
		return Robolectric.buildActivity(SchoolDetailsActivity.class, shadowOf(search).getNextStartedActivity())
				.setup().get();
	}

	private void waitForPages(SchoolDetailsActivity details) throws Exception {
		// Clicks, property and introduction are filled from the school's pages, and a recommended
		// school's record carries none of them. Waiting on all three therefore covers both ways of
		// reaching details.
		AppTestSupport.waitUntil(() -> text(details, R.id.jianjie).length() > 0
				&& text(details, R.id.clicks).length() > 0 && text(details, R.id.schoolproperty).length() > 0);
	}

	@Test
	public void detailsShowTheSchoolAndItsPages() throws Exception {
		SchoolDetailsActivity details = detailsOfSearch("北京大学");
		waitForPages(details);
		// For example, a row showing 人气 100 should read 101 once the details have loaded.
		// tvImg_total is the photo count.
		AppTestSupport.waitUntil(() -> text(details, R.id.tvImg_total).equals("3")
				&& text(details, R.id.clicks).equals(String.valueOf(listedClicks + 1)));

		assertEquals("北京大学", text(details, R.id.navbar_title));
		assertEquals("北京", text(details, R.id.province));
		assertEquals("综合类", text(details, R.id.schoolproperty));
		// Membership and nature carry a label prefix, while province and property show bare
		// values.
		assertEquals("隶属：教育部", text(details, R.id.membership));
		assertEquals("办学性质：公办", text(details, R.id.schoolnature));
		assertTrue(text(details, R.id.jianjie).startsWith("北京大学位于北京，是一所综合大学。"));
	}

	@Test
	public void emptyRowsAndPagesShowNothing() throws Exception {
		// The first "深圳" match is expected to have no membership, no nature and no photos.
		SchoolDetailsActivity details = detailsOfSearch("深圳");
		waitForPages(details);
		// Waiting for any text makes the "0" below the written count, not an untouched field.
		AppTestSupport.waitUntil(() -> text(details, R.id.tvImg_total).length() > 0);

		assertEquals(View.GONE, details.findViewById(R.id.membership).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.schoolnature).getVisibility());
		assertEquals("0", text(details, R.id.tvImg_total));
	}

	@Test
	public void recommendedSchoolOpensWithItsSite() throws Exception {
		FragmentTabActivity home = Robolectric.buildActivity(FragmentTabActivity.class).setup().get();
		// tuijian starts the recommendation list for Home's default choices. Its first row is
		// 新疆大学.
		home.findViewById(R.id.tuijian).performClick();
		SearchVolunteerList list = Robolectric
				.buildActivity(SearchVolunteerList.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView schools = AppTestSupport.loaded(list, R.id.lvList);
		schools.getAdapter().getView(0, null, schools).performClick();
		SchoolDetailsActivity details = Robolectric
				.buildActivity(SchoolDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		waitForPages(details);

		assertEquals("新疆大学", text(details, R.id.navbar_title));
		assertEquals("新疆", text(details, R.id.province));
		// llScoreInfo is the site row. It should start an ACTION_VIEW intent for the school's
		// site.
		details.findViewById(R.id.llScoreInfo).performClick();
		Intent site = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.xju.edu.cn", site.getDataString());
	}

	/** The site row of a school whose site has no scheme, or that has none. */
	private Intent siteOf(String guanwang) {
		// Only the id, name and site are set. Every other field stays null, so the screen must
		// cope with a bare record.
		School school = new School();
		school.schoolid = "31";
		school.schoolname = "北京大学";
		school.guanwang = guanwang;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailsActivity.class)
				.putExtra("schooldatails", new SchoolDetails(school));
		SchoolDetailsActivity details = Robolectric.buildActivity(SchoolDetailsActivity.class, intent).setup().get();
		details.findViewById(R.id.llScoreInfo).performClick();
		// Null when the tap started nothing, which is how the no-site case is checked.
		return shadowOf(details).getNextStartedActivity();
	}

	@Test
	public void siteWithoutSchemeIsHttpAndNoSiteOpensNothing() throws Exception {
		assertEquals("http://www.pku.edu.cn", siteOf("www.pku.edu.cn").getDataString());
		assertNull(siteOf(null));
	}

	@Test
	public void majorsListTheSchoolsSpecialties() throws Exception {
		SchoolDetailsActivity details = detailsOfSearch("清华");
		// llSpecialty opens the majors list for the school shown.
		details.findViewById(R.id.llSpecialty).performClick();
		ZhuanYeActivity majors = Robolectric
				.buildActivity(ZhuanYeActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		ListView list = AppTestSupport.loaded(majors, R.id.lvList);

		assertEquals("学校专业", text(majors, R.id.navbar_title));
		// The 清华 majors list holds 4 entries, with 计算机科学与技术 at index 1.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("计算机科学与技术",
				((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvName)).getText().toString());
	}

	@Test
	public void photosPageFromTheFirst() throws Exception {
		SchoolDetailsActivity details = detailsOfSearch("复旦");
		// Waiting for a count of 2 means the URL list handed to the pager is complete before
		// either tap.
		AppTestSupport.waitUntil(() -> text(details, R.id.tvImg_total).equals("2"));

		// Both the image strip and the school-life row should open the same pager at the first
		// photo.
		for (int opener : new int[] { R.id.images, R.id.llSchoolLife }) {
			details.findViewById(opener).performClick();
			Intent intent = shadowOf(details).getNextStartedActivity();
			// The default -1 makes a missing extra fail here instead of passing as 0.
			assertEquals(0, intent.getIntExtra("position", -1));
			assertEquals("http://gkcx.eol.cn/upload/schoolphoto/33/1.jpg", intent.getStringArrayListExtra("urls").get(0));
			ViewPagerActivity photos = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
			ViewPager pager = photos.findViewById(R.id.viewPager);
			assertEquals(2, pager.getAdapter().getCount());
			assertEquals(0, pager.getCurrentItem());
		}
	}
}
