// Stand-in for the community SDK's user (com.umeng.comm): only the id that the app reads.
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class CommUser implements Serializable {
	public String id = "";
}
