// Stand-in for the community SDK's login manager (com.umeng.comm).
package com.umeng.comm.core.sdkmanager;

import com.umeng.community.login.UMAuthService;

public class LoginSDKManager extends SDKManager<UMAuthService> {
}
