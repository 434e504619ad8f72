// Stand-in for the share SDK's QQ sign-in handler (com.umeng.socialize): sign-in is not rebuilt here.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
