package com.dornelia.gaokao.common;

import android.content.res.Resources;

public class LocalDisplay {
	/** Pixels for the given density-independent pixels on this display. */
	public static int dp2px(float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5,
		// which gives 5.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
