// Stand-in for the community SDK's push manager (com.umeng.comm).
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.push.UmengPushImpl;

public class PushSDKManager extends SDKManager<UmengPushImpl> {
	private static final PushSDKManager INSTANCE = new PushSDKManager();

	public static PushSDKManager getInstance() {
		return INSTANCE;
	}
}
