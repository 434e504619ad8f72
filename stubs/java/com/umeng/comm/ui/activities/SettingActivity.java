// Stand-in for the community SDK's settings screen (com.umeng.comm): a plain screen.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SettingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("设置");
		setContentView(text);
	}
}
