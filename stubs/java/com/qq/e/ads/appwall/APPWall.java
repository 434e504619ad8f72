// Stand-in for the ad SDK's app wall (com.qq.e.ads): shows a plain dialog that says there are no apps.
package com.qq.e.ads.appwall;

import android.app.Activity;
import android.app.AlertDialog;

public class APPWall {
	private final Activity activity;

	public APPWall(Activity activity, String appId, String posId) {
		this.activity = activity;
	}

	public void setScreenOrientation(int orientation) {
		// The dialog follows the activity's own orientation.
	}

	public void doShowAppWall() {
		new AlertDialog.Builder(activity).setTitle("应用推荐")
				.setMessage("暂无推荐应用").setPositiveButton("关闭", null).show();
	}
}
