// Stand-in for the share SDK's QZone handler (com.umeng.socialize): sharing is not rebuilt here.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
