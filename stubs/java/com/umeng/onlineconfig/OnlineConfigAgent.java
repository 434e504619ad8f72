// Stand-in for the online-config SDK (com.umeng.onlineconfig): no config server here, so the values
// are those already stored on the device, in the shared preferences named PREFS.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
	public static final String PREFS = "umeng_onlineconfig";
	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	public void updateOnlineConfig(Context context) {
	}

	public String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}
}
