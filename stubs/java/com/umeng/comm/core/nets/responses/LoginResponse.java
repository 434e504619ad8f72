// Stand-in for the community SDK's login answer (com.umeng.comm): errCode 0 means signed in.
package com.umeng.comm.core.nets.responses;

public class LoginResponse {
	public int errCode;

	public LoginResponse(int errCode) {
		this.errCode = errCode;
	}
}
