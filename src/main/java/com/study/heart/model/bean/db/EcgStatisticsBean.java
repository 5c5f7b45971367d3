/*
 * Carries one set of ECG counts labelled by a day string: a valid total, counts per result
 * category and a mean heart rate, plus an upload marker, linked by uniqueId and uniqueFlag. Values
 * are stored exactly as given. Nothing here checks the category counts against validCount or
 * computes meanHr.
 */
package com.study.heart.model.bean.db;

public class EcgStatisticsBean {
    private String uniqueId;
    private String uniqueFlag;
    /**
     * Free-form text; no date format is checked here.
     */
    private String day;
    private int validCount;
    private int normalCount;
    private int atrialPremCount;
    private int venPremCount;
    private int atrialCount;
    private int highRateCount;
    private int lowRateCount;
    private int uncertainCount;
    private int signalBadCount;
    /**
     * Set directly as an int; no averaging happens in this class.
     */
    private int meanHr;//心脏平均频率
    /**
     * Unlike the detect result's byte of bit flags, this is an int with no helpers to set or test
     * bits.
     */
    private int isUpload;
    /**
     * Arguments are assigned one to one in field order. Nine int counts sit next to each other, so
     * a swapped argument still compiles.
     */
    public EcgStatisticsBean(String uniqueId, String uniqueFlag, String day,
            int validCount, int normalCount, int atrialPremCount,
            int venPremCount, int atrialCount, int highRateCount,
            int lowRateCount, int uncertainCount, int signalBadCount, int meanHr,
            int isUpload) {
        this.uniqueId = uniqueId;
        this.uniqueFlag = uniqueFlag;
        this.day = day;
        this.validCount = validCount;
        this.normalCount = normalCount;
        this.atrialPremCount = atrialPremCount;
        this.venPremCount = venPremCount;
        this.atrialCount = atrialCount;
        this.highRateCount = highRateCount;
        this.lowRateCount = lowRateCount;
        this.uncertainCount = uncertainCount;
        this.signalBadCount = signalBadCount;
        this.meanHr = meanHr;
        this.isUpload = isUpload;
    }
    /**
     * Leaves every count, meanHr and isUpload at 0 and the strings null until the setters run.
     */
    public EcgStatisticsBean() {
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
    public String getDay() {
        return this.day;
    }
    public void setDay(String day) {
        this.day = day;
    }
    public int getValidCount() {
        return this.validCount;
    }
    public void setValidCount(int validCount) {
        this.validCount = validCount;
    }
    public int getNormalCount() {
        return this.normalCount;
    }
    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }
    public int getAtrialPremCount() {
        return this.atrialPremCount;
    }
    public void setAtrialPremCount(int atrialPremCount) {
        this.atrialPremCount = atrialPremCount;
    }
    public int getVenPremCount() {
        return this.venPremCount;
    }
    public void setVenPremCount(int venPremCount) {
        this.venPremCount = venPremCount;
    }
    public int getAtrialCount() {
        return this.atrialCount;
    }
    public void setAtrialCount(int atrialCount) {
        this.atrialCount = atrialCount;
    }
    public int getHighRateCount() {
        return this.highRateCount;
    }
    public void setHighRateCount(int highRateCount) {
        this.highRateCount = highRateCount;
    }
    public int getLowRateCount() {
        return this.lowRateCount;
    }
    public void setLowRateCount(int lowRateCount) {
        this.lowRateCount = lowRateCount;
    }
    public int getUncertainCount() {
        return this.uncertainCount;
    }
    public void setUncertainCount(int uncertainCount) {
        this.uncertainCount = uncertainCount;
    }
    public int getSignalBadCount() {
        return this.signalBadCount;
    }
    public void setSignalBadCount(int signalBadCount) {
        this.signalBadCount = signalBadCount;
    }
    public int getMeanHr() {
        return this.meanHr;
    }
    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }
    public int getIsUpload() {
        return this.isUpload;
    }
    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }


}
