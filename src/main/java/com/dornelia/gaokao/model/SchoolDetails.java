/*
 * Serializable bundle of one school's details, so it can travel as an intent extra. The School
 * constructor copies eight fields. The DaXue constructor copies only the id, the name, the
 * province (from schoolprovince) and the site (from url), and leaves the rest null. Neither
 * constructor sets jianjie, so it stays null until something assigns it.
 */
package com.dornelia.gaokao.model;

import java.io.Serializable;

/**
 * 学校详情: what the details screen shows of a school from any list; the screen fills clicks,
 * property and introduction from the school's pages.
 */
public class SchoolDetails implements Serializable {
	public String schoolid;
	public String schoolname;
	public String province;
	public String membership;
	public String schoolnature;
	public String schoolproperty;
	public String clicks;
	public String jianjie;
	public String guanwang;

	public SchoolDetails(School school) {
		schoolid = school.schoolid;
		schoolname = school.schoolname;
		province = school.province;
		membership = school.membership;
		schoolnature = school.schoolnature;
		schoolproperty = school.schoolproperty;
		clicks = school.clicks;
		guanwang = school.guanwang;
	}

	public SchoolDetails(DaXue daXue) {
		schoolid = daXue.schoolid;
		schoolname = daXue.schoolname;
		province = daXue.schoolprovince;
		guanwang = daXue.url;
	}

	public String getSchoolid() {
		return schoolid;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public String getProvince() {
		return province;
	}

	public String getMembership() {
		return membership;
	}

	public String getSchoolnature() {
		return schoolnature;
	}

	public String getSchoolproperty() {
		return schoolproperty;
	}

	public String getClicks() {
		return clicks;
	}

	public String getJianjie() {
		return jianjie;
	}
}
