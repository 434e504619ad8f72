// Stand-in for the push SDK's agent (com.umeng.message): keeps the handler; no push server here.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent sInstance;
	private UmengMessageHandler handler = new UmengMessageHandler();

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		return sInstance;
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.handler = handler;
	}
}
