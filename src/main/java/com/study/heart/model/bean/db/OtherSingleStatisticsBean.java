/*
 * Holds one row of the OTHER_SINGLE_STATISTICS_BEAN table as plain fields: a day string, the
 * uniqueId and uniqueFlag strings, and seventeen int counters. OtherSingleStatisticsBeanDao builds
 * instances from cursor rows through the full constructor, or fills an existing instance through
 * the setters, and reads every getter when binding an insert or update. getSingleStatisticsBean
 * turns a row into a SingleStatisticsBean by copying eighteen of the twenty fields and leaving out
 * uniqueId and uniqueFlag. No field is checked or derived, so each value is stored exactly as
 * given.
 */
package com.study.heart.model.bean.db;

public class OtherSingleStatisticsBean {

	private String day;

	private int fcCount;

	private int abnormalCount;

	private int suspectFcCount;

	private int vaildCount;

	private int meanHr;

	private int prematureCount;

	private int highCount;

	private int lowCount;

	private String uniqueId;

    /**
     * Maps to a column the DAO declares TEXT UNIQUE, so inserting a second row with the same
     * non-null uniqueFlag fails with a constraint error, while several rows with a null value are
     * allowed by SQLite.
     */
    private String uniqueFlag;

	/**
	 * The nine fields from here on are stored in the table's columns 11 to 19, in this same order.
	 */
	private int normalAllHeartBeat;

	private int normalAbnormalHeartBeat;

	private int normalPremHeartBeat;

	private int afAllHeartBeat;

	private int afAbnormalHeartBeat;

	private int afPremHeartBeat;

	private int premAllHeartBeat;

	private int premAbnormalHeartBeat;

	private int premPremHeartBeat;

	/**
	 * The parameter order is the column order of the table.
	 * OtherSingleStatisticsBeanDao.readEntity passes cursor columns offset+0 through offset+19 by
	 * position, and most parameters are int. Reordering parameters without changing that call
	 * would still compile, but it would put values into the wrong fields, for example MEAN_HR into
	 * vaildCount.
	 */
	public OtherSingleStatisticsBean(String day, int fcCount, int abnormalCount, int suspectFcCount, int vaildCount,
			int meanHr, int prematureCount, int highCount, int lowCount, String uniqueId,
			String uniqueFlag,
			int normalAllHeartBeat, int normalAbnormalHeartBeat, int normalPremHeartBeat, int afAllHeartBeat,
			int afAbnormalHeartBeat, int afPremHeartBeat, int premAllHeartBeat, int premAbnormalHeartBeat,
			int premPremHeartBeat) {
		this.day = day;
		this.fcCount = fcCount;
		this.abnormalCount = abnormalCount;
		this.suspectFcCount = suspectFcCount;
		this.vaildCount = vaildCount;
		this.meanHr = meanHr;
		this.prematureCount = prematureCount;
		this.highCount = highCount;
		this.lowCount = lowCount;
		this.uniqueId = uniqueId;
        this.uniqueFlag = uniqueFlag;
		this.normalAllHeartBeat = normalAllHeartBeat;
		this.normalAbnormalHeartBeat = normalAbnormalHeartBeat;
		this.normalPremHeartBeat = normalPremHeartBeat;
		this.afAllHeartBeat = afAllHeartBeat;
		this.afAbnormalHeartBeat = afAbnormalHeartBeat;
		this.afPremHeartBeat = afPremHeartBeat;
		this.premAllHeartBeat = premAllHeartBeat;
		this.premAbnormalHeartBeat = premAbnormalHeartBeat;
		this.premPremHeartBeat = premPremHeartBeat;
	}

	/**
	 * Leaves every int at 0 and both strings and day at null; the DAO's readEntity(Cursor, entity,
	 * offset) can then fill such an instance through the setters.
	 */
	public OtherSingleStatisticsBean() {
	}

	/**
	 * Builds a new SingleStatisticsBean from scratch on each call, so changing the result does not
	 * affect this row. uniqueId and uniqueFlag are not passed on, and the target gets whatever
	 * defaults its own class gives those values.
	 */
	public SingleStatisticsBean getSingleStatisticsBean() {
		SingleStatisticsBean singleStatisticsBean  = new SingleStatisticsBean();
		singleStatisticsBean.setDay(this.day);
		singleStatisticsBean.setFcCount(this.fcCount);
		singleStatisticsBean.setSuspectFcCount(this.suspectFcCount);
		singleStatisticsBean.setAbnormalCount(this.abnormalCount);
		singleStatisticsBean.setVaildCount(this.vaildCount);
		singleStatisticsBean.setMeanHr(this.meanHr);
		singleStatisticsBean.setPrematureCount(this.prematureCount);
		singleStatisticsBean.setHighCount(this.highCount);
		singleStatisticsBean.setLowCount(this.lowCount);
		// The nine counters in this group are copied in the same order as the table columns 11 to
		// 19.
		singleStatisticsBean.setNormalAllHeartBeat(this.normalAllHeartBeat);
		singleStatisticsBean.setNormalAbnormalHeartBeat(this.normalAbnormalHeartBeat);
		singleStatisticsBean.setNormalPremHeartBeat(this.normalPremHeartBeat);
		singleStatisticsBean.setAfAllHeartBeat(this.afAllHeartBeat);
		singleStatisticsBean.setAfAbnormalHeartBeat(this.afAbnormalHeartBeat);
		singleStatisticsBean.setAfPremHeartBeat(this.afPremHeartBeat);
		singleStatisticsBean.setPremAllHeartBeat(this.premAllHeartBeat);
		singleStatisticsBean.setPremAbnormalHeartBeat(this.premAbnormalHeartBeat);
		singleStatisticsBean.setPremPremHeartBeat(this.premPremHeartBeat);
		return singleStatisticsBean;
	}

	/**
	 * The DAO reads every value through these getters when it binds a statement, and a null day,
	 * uniqueId or uniqueFlag is left unbound, which stores SQL NULL.
	 */
	public String getDay() {
		return this.day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getFcCount() {
		return this.fcCount;
	}

	public void setFcCount(int fcCount) {
		this.fcCount = fcCount;
	}

	public int getAbnormalCount() {
		return this.abnormalCount;
	}

	public void setAbnormalCount(int abnormalCount) {
		this.abnormalCount = abnormalCount;
	}

	public int getSuspectFcCount() {
		return this.suspectFcCount;
	}

	public void setSuspectFcCount(int suspectFcCount) {
		this.suspectFcCount = suspectFcCount;
	}

	public int getVaildCount() {
		return this.vaildCount;
	}

	public void setVaildCount(int vaildCount) {
		this.vaildCount = vaildCount;
	}

	public int getMeanHr() {
		return this.meanHr;
	}

	public void setMeanHr(int meanHr) {
		this.meanHr = meanHr;
	}

	public int getPrematureCount() {
		return this.prematureCount;
	}

	public void setPrematureCount(int prematureCount) {
		this.prematureCount = prematureCount;
	}

	public int getHighCount() {
		return this.highCount;
	}

	public void setHighCount(int highCount) {
		this.highCount = highCount;
	}

	public int getLowCount() {
		return this.lowCount;
	}

	public void setLowCount(int lowCount) {
		this.lowCount = lowCount;
	}

	public String getUniqueId() {
		return this.uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

    public String getUniqueFlag() {
        return this.uniqueFlag;
    }

    public void setUniqueFlag(String uniqueFlag) {
        this.uniqueFlag = uniqueFlag;
    }

	public int getNormalAllHeartBeat() {
		return this.normalAllHeartBeat;
	}

	public void setNormalAllHeartBeat(int normalAllHeartBeat) {
		this.normalAllHeartBeat = normalAllHeartBeat;
	}

	public int getNormalAbnormalHeartBeat() {
		return this.normalAbnormalHeartBeat;
	}

	public void setNormalAbnormalHeartBeat(int normalAbnormalHeartBeat) {
		this.normalAbnormalHeartBeat = normalAbnormalHeartBeat;
	}

	public int getNormalPremHeartBeat() {
		return this.normalPremHeartBeat;
	}

	public void setNormalPremHeartBeat(int normalPremHeartBeat) {
		this.normalPremHeartBeat = normalPremHeartBeat;
	}

	public int getAfAllHeartBeat() {
		return this.afAllHeartBeat;
	}

	public void setAfAllHeartBeat(int afAllHeartBeat) {
		this.afAllHeartBeat = afAllHeartBeat;
	}

	public int getAfAbnormalHeartBeat() {
		return this.afAbnormalHeartBeat;
	}

	public void setAfAbnormalHeartBeat(int afAbnormalHeartBeat) {
		this.afAbnormalHeartBeat = afAbnormalHeartBeat;
	}

	public int getAfPremHeartBeat() {
		return this.afPremHeartBeat;
	}

	public void setAfPremHeartBeat(int afPremHeartBeat) {
		this.afPremHeartBeat = afPremHeartBeat;
	}

	public int getPremAllHeartBeat() {
		return this.premAllHeartBeat;
	}

	public void setPremAllHeartBeat(int premAllHeartBeat) {
		this.premAllHeartBeat = premAllHeartBeat;
	}

	public int getPremAbnormalHeartBeat() {
		return this.premAbnormalHeartBeat;
	}

	public void setPremAbnormalHeartBeat(int premAbnormalHeartBeat) {
		this.premAbnormalHeartBeat = premAbnormalHeartBeat;
	}

	public int getPremPremHeartBeat() {
		return this.premPremHeartBeat;
	}

	public void setPremPremHeartBeat(int premPremHeartBeat) {
		this.premPremHeartBeat = premPremHeartBeat;
	}

}
