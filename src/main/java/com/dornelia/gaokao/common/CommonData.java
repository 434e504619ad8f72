/*
 * Holds shared static values: numeric codes, a broadcast action string, a preferences key and the
 * URLs the app requests. Several URLs are format templates: LOGO_BASE_URL and GET_SCHOOLDETAILS
 * take one %s, and GET_PROVINCESCORES takes four %d values. The query URLs end so that a request
 * object's toString, which starts with "&", can be appended.
 */
package com.dornelia.gaokao.common;

public class CommonData {
	public static int WENKE = 10034;
	public static int LIKE = 10035;
	public static int ONE = 10036;
	public static int TWO = 10037;
	public static int THREE = 10038;

	/** 是否提前录取 */
	public static int TIQIAN = 10048;
	/** 专科 */
	public static int ZHUANKE = 10049;

	public static String RECEIVE_SUCC = "com.cinidesign.receivecmd.succ";

	public static String USERINFO = "userinfo";

	public static String LOGO_BASE_URL = "http://gkcx.eol.cn/upload/schoollogo/%s.jpg";
	
	public static String BASE_URL = "http://data.api.gkcx.eol.cn";
	/** 学校推荐 */
	public static String GET_TUIJIAN = CommonData.BASE_URL
			+ "/soudaxue/queryschoolgufen.html?messtype=jsonp&";
	/** 搜大学 */
	public static String GET_SOUDAXUE = CommonData.BASE_URL
			+ "/soudaxue/queryschool.html?messtype=jsonp";
	public static String GET_PROVINCESCORES = "http://gkcx.eol.cn/schoolhtm/scores/provinceScores%d_%d_%d_%d.xml";
	public static String GET_SCHOOLDETAILS = "http://gkcx.eol.cn/schoolhtm/schoolTemple/school%s.htm";

	/**
	 * BASE_URL has no trailing slash, so these paths start with one.
	 */
	public static String GETDELIVERINGLIST = CommonData.BASE_URL + "/getDeliveringList?";
	
	public static String TODELIVERY = CommonData.BASE_URL + "/toDelivery?";
	
	public static String DELIVERYOVER = CommonData.BASE_URL + "/deliveryOver?";
	
	public static String GETORDERINFO = CommonData.BASE_URL + "/getOrderInfo?";
	
	public static String UPLOADLONGITUDE = CommonData.BASE_URL + "/uploadLongitude?";
	
}
