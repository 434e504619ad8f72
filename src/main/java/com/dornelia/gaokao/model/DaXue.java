/*
 * Holds one university record as public fields with no behavior. Every field except the boolean
 * bijiao is a String, so numeric-looking values stay as text and must be parsed by whoever uses
 * them.
 */
package com.dornelia.gaokao.model;

/**
 * 大学
 * 
 */
public class DaXue {
	/** 大学id */
	public String schoolid;
	/** 大学名称 */
	public String schoolname;
	public String schoolprovince;
	/** 年 */
	public String year;
	/** 批次 */
	public String batch;
	public String percentage;

	/**
	 * Each year has its own field, 2011 through 2014, so adding a year means adding fields here.
	 */
	public String max2011;
	public String max2012;
	public String max2013;
	public String max2014;

	/** 是否是直属 */
	public String edudirectly;
	/** 是否211 */
	public String f211;
	/** 是否985 */
	public String f985;
	/** 是否推荐 */
	public String recommended;

	public boolean bijiao;
	public String var2011;
	public String var2012;
	public String var2013;
	public String var2014;
	public String shengkong2012;
	public String shengkong2011;
	public String shengkong2013;
	public String shengkong2014;
	public String url;
}
