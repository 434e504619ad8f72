// Stand-in for the community SDK's configuration (com.umeng.comm): the signed-in user and the login manager.
package com.umeng.comm.core.beans;

import com.umeng.comm.core.sdkmanager.LoginSDKManager;

public class CommConfig {
	private static final CommConfig CONFIG = new CommConfig();

	public CommUser loginedUser;
	private final LoginSDKManager loginSDKManager = new LoginSDKManager();

	public static CommConfig getConfig() {
		return CONFIG;
	}

	public LoginSDKManager getLoginSDKManager() {
		return loginSDKManager;
	}
}
