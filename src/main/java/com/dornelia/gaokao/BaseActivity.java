package com.dornelia.gaokao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the app's screens: a loading dialog shown around requests, and the title bar of the
 * layouts (btn_left, navbar_title).
 */
public class BaseActivity extends Activity {
	/**
	 * Made on the first show() and kept, so repeated requests reuse one dialog instead of stacking
	 * new ones.
	 */
	private ProgressDialog loading;

	/** Shows the loading dialog; a request started while it shows keeps the same one. */
	public void show() {
		if (loading == null) {
			loading = new ProgressDialog(this);
			loading.setMessage("加载中...");
		}
		// Not shown again while it is up, nor once the activity is finishing and its window is
		// going away.
		if (!loading.isShowing() && !isFinishing()) {
			loading.show();
		}
	}

	/**
	 * Does nothing when show() never ran or the dialog is already gone.
	 */
	public void hide() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	/**
	 * The content view must already hold navbar_title and btn_left. btn_left then closes this
	 * screen.
	 */
	public void seatTitle(String title) {
		((TextView) findViewById(R.id.navbar_title)).setText(title);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
