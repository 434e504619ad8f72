/*
 * Sets one typeface from the app's assets on every TextView in a view tree, buttons and edit
 * fields included. The first call loads the typeface and caches it in a static field. A recursive
 * walk then descends through the ViewGroups.
 */
package com.dornelia.gaokao.common;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives every text of a screen the app's font, assets/fonts/app.ttf.
 */
public class FontUtils {
	public static final String FONT = "fonts/app.ttf";
	private static Typeface typeface;

	public static void changeTypeface(View view) {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(view.getContext().getAssets(), FONT);
		}
		apply(view);
	}

	private static void apply(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				apply(group.getChildAt(i));
			}
		}
	}
}
