/*
 * Holds one day's heart-rate summary as plain mutable counters, reached through getters and
 * setters, most of them marked as HeartRateStats overrides. Values arrive either all at once
 * through the full constructor, or one by one through the setters after the empty constructor.
 * toOtherBean copies the day and every counter into a new OtherDailyStatisticsBean. It also tags
 * that copy with a caller-supplied id, so the copy can be stored or sent apart from this object.
 */
package com.study.heart.model.bean.db;

import com.study.heart.model.listener.HeartRateStats;

/**
 * No field has a range check, so negative or mutually inconsistent counts are accepted and passed
 * on unchanged.
 */
public class DailyStatisticsBean implements HeartRateStats {
    /**
     * 当天日期
     */
    private String day;
    /**
     * 房颤次数
     */
    private int fcCount;

    /**
     *异常次数
     */
    private int abnormalCount;

    /**
     * 疑似房颤次数
     */
    private int suspectFcCount;
    /**
     * 有效测量次数
     */
    private int vaildCount;
    /**
     * 平均心率
     */
    private int meanHr;
    /**
     * 早搏次数
     */
    private int prematureCount;
    /**
     * 心率偏高次数
     */
    private int highCount;
    /**
     * 心率偏低次数
     */
    private int lowCount;

    /*正常心搏总数*/
    private int normalAllHeartBeat;
    /*正常心搏异常数*/
    private int normalAbnormalHeartBeat;
    /*正常心搏早搏数*/
    private int normalPremHeartBeat;

    /*房颤心搏总数*/
    private int afAllHeartBeat;
    /*房颤心搏异常数*/
    private int afAbnormalHeartBeat;
    /*房颤心搏早搏数*/
    private int afPremHeartBeat;

    /*早搏心搏总数*/
    private int premAllHeartBeat;
    /*早搏心搏异常数*/
    private int premAbnormalHeartBeat;
    /*早搏心搏早搏数*/
    private int premPremHeartBeat;



    /**
     * Parameters follow the field declaration order: first day, then eight daily counts from
     * fcCount to lowCount. Last come nine per-category beat counts, grouped as normal, af, prem,
     * each as all, abnormal, prem. Seventeen of the eighteen are int, so swapping two arguments
     * compiles without error and silently misfiles a count.
     */
    public DailyStatisticsBean(String day, int fcCount, int abnormalCount, int suspectFcCount, int vaildCount, int meanHr, int prematureCount, int highCount, int lowCount, int normalAllHeartBeat, int normalAbnormalHeartBeat, int normalPremHeartBeat, int afAllHeartBeat, int afAbnormalHeartBeat, int afPremHeartBeat, int premAllHeartBeat, int premAbnormalHeartBeat, int premPremHeartBeat) {
        this.day = day;
        this.fcCount = fcCount;
        this.abnormalCount = abnormalCount;
        this.suspectFcCount = suspectFcCount;
        this.vaildCount = vaildCount;
        this.meanHr = meanHr;
        this.prematureCount = prematureCount;
        this.highCount = highCount;
        this.lowCount = lowCount;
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
     * Leaves day null and every count at 0 until the setters are called.
     */
    public DailyStatisticsBean() {
    }

    /**
     * Each value is copied at call time: the counts are ints and day is an immutable String, so
     * later changes to this bean do not reach the returned one.
     */
    public OtherDailyStatisticsBean toOtherBean(String uniqueId) {
        OtherDailyStatisticsBean bean = new OtherDailyStatisticsBean();
        bean.setDay(day);
        bean.setFcCount(fcCount);
        bean.setSuspectFcCount(suspectFcCount);
        bean.setAbnormalCount(abnormalCount);
        bean.setVaildCount(vaildCount);
        bean.setMeanHr(meanHr);
        bean.setPrematureCount(prematureCount);
        bean.setHighCount(highCount);
        bean.setLowCount(lowCount);
        bean.setNormalAllHeartBeat(normalAllHeartBeat);
        bean.setNormalAbnormalHeartBeat(normalAbnormalHeartBeat);
        bean.setNormalPremHeartBeat(normalPremHeartBeat);
        bean.setAfAllHeartBeat(afAllHeartBeat);
        bean.setAfAbnormalHeartBeat(afAbnormalHeartBeat);
        bean.setAfPremHeartBeat(afPremHeartBeat);
        bean.setPremAllHeartBeat(premAllHeartBeat);
        bean.setPremAbnormalHeartBeat(premAbnormalHeartBeat);
        bean.setPremPremHeartBeat(premPremHeartBeat);
        // uniqueId is stored as given and is also joined with day in the next line.
        bean.setUniqueId(uniqueId);
        // The flag is uniqueId, a colon, then day: with uniqueId "A7" and day "D1" it is "A7:D1".
        // A null uniqueId or day is concatenated as the text "null", e.g. "null:D1", rather than
        // causing an error.
        bean.setUniqueFlag(uniqueId + ":" + day);
        return bean;
    }

    /**
     * day is kept as a String and never parsed in this class, so whatever format the constructor
     * or setDay received is passed on as is.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public int getFcCount() {
        return fcCount;
    }

    @Override
    public void setFcCount(int fcCount) {
        this.fcCount = fcCount;
    }

    @Override
    public int getAbnormalCount() {
        return abnormalCount;
    }

    @Override
    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    @Override
    public int getSuspectFcCount() {
        return suspectFcCount;
    }

    @Override
    public void setSuspectFcCount(int suspectFcCount) {
        this.suspectFcCount = suspectFcCount;
    }

    @Override
    public int getVaildCount() {
        return vaildCount;
    }

    public void setVaildCount(int vaildCount) {
        this.vaildCount = vaildCount;
    }

    @Override
    public int getMeanHr() {
        return meanHr;
    }

    /**
     * Stored as a plain int; this class does no averaging, so callers must set a mean they have
     * already computed.
     */
    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }

    @Override
    public int getPrematureCount() {
        return prematureCount;
    }

    @Override
    public void setPrematureCount(int prematureCount) {
        this.prematureCount = prematureCount;
    }

    @Override
    public int getHighCount() {
        return highCount;
    }

    @Override
    public void setHighCount(int highCount) {
        this.highCount = highCount;
    }

    @Override
    public int getLowCount() {
        return lowCount;
    }

    @Override
    public void setLowCount(int lowCount) {
        this.lowCount = lowCount;
    }

    /**
     * The per-category beat accessors from here to the end each read or write only their own
     * field; no total is recomputed when one count in a category changes.
     */
    @Override
    public int getNormalAllHeartBeat() {
        return normalAllHeartBeat;
    }

    @Override
    public void setNormalAllHeartBeat(int normalAllHeartBeat) {
        this.normalAllHeartBeat = normalAllHeartBeat;
    }

    @Override
    public int getNormalAbnormalHeartBeat() {
        return normalAbnormalHeartBeat;
    }

    @Override
    public void setNormalAbnormalHeartBeat(int normalAbnormalHeartBeat) {
        this.normalAbnormalHeartBeat = normalAbnormalHeartBeat;
    }

    @Override
    public int getNormalPremHeartBeat() {
        return normalPremHeartBeat;
    }

    @Override
    public void setNormalPremHeartBeat(int normalPremHeartBeat) {
        this.normalPremHeartBeat = normalPremHeartBeat;
    }

    @Override
    public int getAfAllHeartBeat() {
        return afAllHeartBeat;
    }

    @Override
    public void setAfAllHeartBeat(int afAllHeartBeat) {
        this.afAllHeartBeat = afAllHeartBeat;
    }

    @Override
    public int getAfAbnormalHeartBeat() {
        return afAbnormalHeartBeat;
    }

    @Override
    public void setAfAbnormalHeartBeat(int afAbnormalHeartBeat) {
        this.afAbnormalHeartBeat = afAbnormalHeartBeat;
    }

    @Override
    public int getAfPremHeartBeat() {
        return afPremHeartBeat;
    }

    @Override
    public void setAfPremHeartBeat(int afPremHeartBeat) {
        this.afPremHeartBeat = afPremHeartBeat;
    }

    @Override
    public int getPremAllHeartBeat() {
        return premAllHeartBeat;
    }

    @Override
    public void setPremAllHeartBeat(int premAllHeartBeat) {
        this.premAllHeartBeat = premAllHeartBeat;
    }

    @Override
    public int getPremAbnormalHeartBeat() {
        return premAbnormalHeartBeat;
    }

    @Override
    public void setPremAbnormalHeartBeat(int premAbnormalHeartBeat) {
        this.premAbnormalHeartBeat = premAbnormalHeartBeat;
    }

    /**
     * Last of the prem group; toOtherBean copies it along with the other eight per-category beat
     * counts.
     */
    @Override
    public int getPremPremHeartBeat() {
        return premPremHeartBeat;
    }

    @Override
    public void setPremPremHeartBeat(int premPremHeartBeat) {
        this.premPremHeartBeat = premPremHeartBeat;
    }
}
