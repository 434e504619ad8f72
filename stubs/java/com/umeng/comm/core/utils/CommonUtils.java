// Stand-in for the community SDK's sign-in helpers (com.umeng.comm): nobody is ever signed in here.
package com.umeng.comm.core.utils;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;

public class CommonUtils {
	/** The error code of a check made while nobody is signed in. */
	public static final int NOT_LOGGED_IN = 10001;

	/** A guest: a user with no id. */
	public static CommUser getLoginUser(Context context) {
		return new CommUser();
	}

	public static void checkLoginAndFireCallback(Context context,
			Listeners.SimpleFetchListener<LoginResponse> listener) {
		listener.onComplete(new LoginResponse(NOT_LOGGED_IN));
	}
}
