// Stand-in for the community SDK's share service (com.umeng.community): sharing is not rebuilt here.
package com.umeng.community.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareServiceFactory {
	private static final SocialService SERVICE = new SocialService();

	public static SocialService getSocialService() {
		return SERVICE;
	}

	public static class SocialService {
		private final SocialConfig config = new SocialConfig();

		public SocialConfig getConfig() {
			return config;
		}
	}

	public static class SocialConfig {
		public void setPlatforms(SHARE_MEDIA... platforms) {
		}

		public void setPlatformOrder(SHARE_MEDIA... order) {
		}
	}
}
