// Stand-in for the community SDK's user screen (com.umeng.comm): shows the user it is given.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;

public class UserInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommUser user = (CommUser) getIntent().getSerializableExtra("user");
		TextView text = new TextView(this);
		text.setText(user == null || TextUtils.isEmpty(user.id) ? "未登录" : user.id);
		setContentView(text);
	}
}
