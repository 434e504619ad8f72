// Stand-in for the community SDK's entry point (com.umeng.comm): readies the resource lookup.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.utils.ResFinder;

public class CommunityFactory {
	public static void getCommSDK(Context context) {
		ResFinder.initContext(context);
	}
}
