package com.dornelia.gaokao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What several tests read off the app's screens. */
public class AppTestSupport {

	/** Robolectric's TabHost holds each tab's indicator, in order, among its own children. */
	public static List<String> tabTitles(TabHost tabHost) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabHost.getChildCount(); i++) {
			View child = tabHost.getChildAt(i);
			// Indicators are the children with the platform title id. Other children, such as the
			// tab widget and content, are skipped.
			if (child.getId() == android.R.id.title) {
				titles.add(((TextView) child).getText().toString());
			}
		}
		return titles;
	}

	/** Runs the main looper until the condition holds: the app's requests answer there. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Waits 15 seconds at most. On timeout the assert fails with a message rather than
		// returning quietly.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Idling the main looper delivers replies already queued, before the condition is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The short pause gives request threads time to answer.
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for the app", condition.getAsBoolean());
	}

	/** The activity's list once the app's request has filled it. */
	public static ListView loaded(Activity activity, int listId) throws InterruptedException {
		ListView list = activity.findViewById(listId);
		// The adapter must already be set when this is called. Only its count is awaited.
		waitUntil(() -> list.getAdapter().getCount() > 0);
		return list;
	}
}
