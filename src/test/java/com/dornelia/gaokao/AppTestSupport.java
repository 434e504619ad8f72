package com.dornelia.gaokao;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What several tests read off the app's screens. */
public class AppTestSupport {

	/** Robolectric's TabHost holds each tab's indicator, in order, among its own children. */
	public static List<String> tabTitles(TabHost tabHost) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabHost.getChildCount(); i++) {
			View child = tabHost.getChildAt(i);
			if (child.getId() == android.R.id.title) {
				titles.add(((TextView) child).getText().toString());
			}
		}
		return titles;
	}
}
