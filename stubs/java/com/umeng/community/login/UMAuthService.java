// Stand-in for the community SDK's sign-in service type (com.umeng.community): sign-in is not rebuilt here.
package com.umeng.community.login;

public interface UMAuthService {
}
