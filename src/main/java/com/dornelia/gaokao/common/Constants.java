/*
 * Groups the app ID and the banner, interstitial, splash and app-wall slot IDs as compile-time
 * string constants.
 */
package com.dornelia.gaokao.common;

public class Constants {
	// 广告平台的应用ID和广告位ID
	public static final String APPID = "YOUR_APP_ID";
	public static final String BannerPosID = "YOUR_BANNER_POS_ID";
	public static final String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
	public static final String APPWallPosID = "YOUR_APP_WALL_POS_ID";
}
