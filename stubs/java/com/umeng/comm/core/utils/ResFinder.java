// Stand-in for the community SDK's resource lookup (com.umeng.comm): the app's id of a given name.
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {
	private static Context sContext;

	public static void initContext(Context context) {
		sContext = context.getApplicationContext();
	}

	public static int getId(String name) {
		return sContext.getResources().getIdentifier(name, "id", sContext.getPackageName());
	}
}
