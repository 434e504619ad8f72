// Stand-in for the update SDK (com.umeng.update): no update server here, so there is never an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
