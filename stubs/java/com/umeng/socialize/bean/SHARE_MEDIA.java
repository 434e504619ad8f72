// Stand-in for the share SDK's platform names (com.umeng.socialize).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN_CIRCLE, WEIXIN, QZONE, QQ, SINA
}
