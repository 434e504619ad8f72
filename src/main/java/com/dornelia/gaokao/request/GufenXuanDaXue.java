/*
 * Carries the parameters for the score-based school query and turns them into a query-string
 * fragment through toString. Defaults are page 1, size 10 and mark 500, with empty strings for the
 * text filters. Being Serializable, an instance can be passed between components as an extra.
 */
package com.dornelia.gaokao.request;

import java.io.Serializable;

/**
 * 估分选大学传递参数
 * 
 */
public class GufenXuanDaXue implements Serializable {

	/**
	 * 当前第几页
	 */
	public int page = 1;
	/**
	 * 查询数量
	 */
	public int size = 10;

	public int mark = 500;

	public String recommended = "";
	/**
	 * 搜索的省
	 */
	public String schoolprovince = "";
	public String recomluqupici = "";
	public String schoolflag = "";

	/**
	 * Left null by default, and string concatenation then writes the literal text null into the
	 * query.
	 */
	public String fsxxxS;
	public String examineeType;

	@Override
	public String toString() {
		// Values are appended without URL encoding, always in the same order and each preceded by
		// "&". With defaults and both null fields unset, the result is
		// &page=1&size=10&fsxxxS=null&examineeType=null&mark=500&recommended=&schoolprovince=&recomluqupici=&schoolflag=.
		StringBuffer stringBuffer = new StringBuffer(256);
		stringBuffer.append("&");
		stringBuffer.append("page=" + page);
		stringBuffer.append("&");
		stringBuffer.append("size=" + size);
		stringBuffer.append("&");
		stringBuffer.append("fsxxxS=" + fsxxxS);
		stringBuffer.append("&");
		stringBuffer.append("examineeType=" + examineeType);
		stringBuffer.append("&");
		stringBuffer.append("mark=" + mark);
		stringBuffer.append("&");
		stringBuffer.append("recommended=" + recommended);
		stringBuffer.append("&");
		stringBuffer.append("schoolprovince=" + schoolprovince);
		stringBuffer.append("&");
		stringBuffer.append("recomluqupici=" + recomluqupici);
		stringBuffer.append("&");
		stringBuffer.append("schoolflag=" + schoolflag);
		return stringBuffer.toString();
	}
}
