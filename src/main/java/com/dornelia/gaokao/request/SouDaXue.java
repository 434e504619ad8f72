/*
 * Carries the parameters for the school search query, and toString turns them into a query-string
 * fragment to append to a base URL. Every text field defaults to an empty string, except callback,
 * which has a fixed value and is sent unchanged.
 */
package com.dornelia.gaokao.request;

import java.io.Serializable;

/**
 * 搜大学传递参数
 * 
 */
public class SouDaXue implements Serializable {

	/**
	 * 当前第几页
	 */
	public int page = 1;
	/**
	 * 查询数量
	 */
	public int size = 10;

	/**
	 * 搜索的省
	 */
	public String province = "";
	public String schooltype = "";
	public String schoolprop = "";
	public String keyWord1 = "";
	public String schoolflag = "";
	public String schoolsort = "";

	public String schoolid = "";
	public String callback = "jQuery18307357128551229835_";
	/**
	 * 时间戳
	 */
	public long __;

	@Override
	public String toString() {
		// Each pair is preceded by "&" and nothing is URL-encoded, so a keyWord1 containing & or =
		// would split into extra parameters. Defaults give
		// &page=1&size=10&province=&schooltype=&schoolprop=&keyWord1=&schoolflag=&schoolsort=&schoolid=&callback=...&_=0.
		StringBuffer stringBuffer = new StringBuffer(256);
		stringBuffer.append("&");
		stringBuffer.append("page=" + page);
		stringBuffer.append("&");
		stringBuffer.append("size=" + size);
		stringBuffer.append("&");
		stringBuffer.append("province=" + province);
		stringBuffer.append("&");
		stringBuffer.append("schooltype=" + schooltype);
		stringBuffer.append("&");
		stringBuffer.append("schoolprop=" + schoolprop);
		stringBuffer.append("&");
		stringBuffer.append("keyWord1=" + keyWord1);
		stringBuffer.append("&");
		stringBuffer.append("schoolflag=" + schoolflag);
		stringBuffer.append("&");
		stringBuffer.append("schoolsort=" + schoolsort);
		stringBuffer.append("&");
		stringBuffer.append("schoolid=" + schoolid);
		stringBuffer.append("&");
		stringBuffer.append("callback=" + callback);
		stringBuffer.append("&");
		stringBuffer.append("_=" + __);
		return stringBuffer.toString();
	}
}
