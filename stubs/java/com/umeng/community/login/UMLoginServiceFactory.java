// Stand-in for the community SDK's sign-in factory (com.umeng.community): a service that signs nobody in.
package com.umeng.community.login;

public class UMLoginServiceFactory {
	public static UMAuthService getLoginService(String name) {
		return new UMAuthService() {
		};
	}
}
