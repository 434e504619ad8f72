package com.dornelia.gaokao.model;

/**
 * 学校: one entry of the "school" array that queryschool answers. The views of a row show each
 * field whose name is a view id, through its getter.
 */
public class School {
	/** 学校id */
	public String schoolid;
	/** 学校名称 */
	public String schoolname;
	/** 点击数 */
	public String clicks;
	/** 是否985，"1"为是 */
	public String f985;
	/** 是否211，"1"为是 */
	public String f211;
	/** 是否教育部直属，"1"为是 */
	public String edudirectly;
	/** 学科类型 */
	public String schoolproperty;
	/** 隶属 */
	public String membership;
	/** 办学性质 */
	public String schoolnature;
	/** 所在省 */
	public String province;
	/** 排名 */
	public String ranking;
	/** 类型内排名 */
	public String rankingCollegetype;
	/** 平均分 */
	public String avgScore;
	/** 研究生院 */
	public String rs;
	/** 自主招生 */
	public String autonomyrs;
	/** 官网 */
	public String guanwang;
	/** 是否已选入比较 */
	public boolean bijiao;

	/**
	 * Getter names must match field names and the layout's view ids. Rows find the value for a
	 * view through this match, so a rename breaks it.
	 */
	public String getSchoolid() {
		return schoolid;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public String getClicks() {
		return clicks;
	}

	/**
	 * The flags stay strings, and only "1" means yes. Compare them as text, not as booleans.
	 */
	public String getF985() {
		return f985;
	}

	public String getF211() {
		return f211;
	}

	public String getEdudirectly() {
		return edudirectly;
	}

	public String getSchoolproperty() {
		return schoolproperty;
	}

	public String getMembership() {
		return membership;
	}

	public String getSchoolnature() {
		return schoolnature;
	}

	public String getProvince() {
		return province;
	}

	/**
	 * Rankings and scores keep the server's text. Parse them before comparing them as numbers.
	 */
	public String getRanking() {
		return ranking;
	}

	public String getRankingCollegetype() {
		return rankingCollegetype;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public String getRs() {
		return rs;
	}

	public String getAutonomyrs() {
		return autonomyrs;
	}

	public String getGuanwang() {
		return guanwang;
	}
}
