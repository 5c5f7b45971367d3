/*
 * Holds one day's heart-rate statistics as plain int counts keyed by a day string, and exposes
 * most of them through HeartRateStats overrides. A bean is either filled in one call with the
 * 18-argument constructor or created empty and then filled through setters. toOtherBean copies
 * every count into a fresh OtherSingleStatisticsBean and tags it with a caller-supplied id and an
 * "id:day" flag. No setter or constructor checks its values, so negative or inconsistent counts
 * are stored as given.
 */
package com.study.heart.model.bean.db;

import com.study.heart.model.listener.HeartRateStats;

public class SingleStatisticsBean implements HeartRateStats{

    /**
     * This is the only reference field, and it stays null when the no-argument constructor is
     * used. It is also the day half of the flag built in toOtherBean.
     */
    private String day;
    private int fcCount;
    private int abnormalCount;
    private int suspectFcCount;
    /**
     * The spelling vaildCount is used consistently in the field, the getter and the setter, and
     * the getter overrides HeartRateStats. Renaming it would therefore reach beyond this class.
     */
    private int vaildCount;
    private int meanHr;
    private int prematureCount;
    private int highCount;
    private int lowCount;



    /**
     * Three parallel groups of three counts follow (normal, af, prem), each with All, Abnormal and
     * Prem variants. toOtherBean copies all nine one-to-one.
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
     * The parameters are positional and almost all of them are int, so swapping two arguments at a
     * call site compiles silently and stores the counts in the wrong fields.
     */
    public SingleStatisticsBean(String day, int fcCount, int abnormalCount, int suspectFcCount, int vaildCount, int meanHr, int prematureCount, int highCount, int lowCount, int normalAllHeartBeat, int normalAbnormalHeartBeat, int normalPremHeartBeat, int afAllHeartBeat, int afAbnormalHeartBeat, int afPremHeartBeat, int premAllHeartBeat, int premAbnormalHeartBeat, int premPremHeartBeat) {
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
     * This leaves every count at 0 and day at null until setters are called.
     */
    public SingleStatisticsBean() {

    }

    /**
     * Each call returns a new object filled from the current field values, so later changes to
     * this bean do not reach it. uniqueId is stored as given and also prefixed onto the flag.
     */
    public OtherSingleStatisticsBean toOtherBean(String uniqueId){
        OtherSingleStatisticsBean other = new OtherSingleStatisticsBean();
        other.setDay(day);
        other.setFcCount(fcCount);
        other.setSuspectFcCount(suspectFcCount);
        other.setAbnormalCount(abnormalCount);
        other.setVaildCount(vaildCount);
        other.setMeanHr(meanHr);
        other.setPrematureCount(prematureCount);
        other.setHighCount(highCount);
        other.setLowCount(lowCount);
        other.setNormalAllHeartBeat(normalAllHeartBeat);
        other.setNormalAbnormalHeartBeat(normalAbnormalHeartBeat);
        other.setNormalPremHeartBeat(normalPremHeartBeat);
        other.setAfAllHeartBeat(afAllHeartBeat);
        other.setAfAbnormalHeartBeat(afAbnormalHeartBeat);
        other.setAfPremHeartBeat(afPremHeartBeat);
        other.setPremAllHeartBeat(premAllHeartBeat);
        other.setPremAbnormalHeartBeat(premAbnormalHeartBeat);
        other.setPremPremHeartBeat(premPremHeartBeat);
        other.setUniqueId(uniqueId);
        // Java string concatenation turns nulls into "null": uniqueId "u1" with day "d1" gives
        // "u1:d1", and a null day gives "u1:null".
        other.setUniqueFlag(uniqueId+":"+this.day);
        return other;

    }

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

    /**
     * Like every setter here, this stores the value without a range check.
     */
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

    @Override
    public int getPremPremHeartBeat() {
        return premPremHeartBeat;
    }

    /**
     * This is the last of the nine grouped counts, and it is copied by toOtherBean like the
     * others.
     */
    @Override
    public void setPremPremHeartBeat(int premPremHeartBeat) {
        this.premPremHeartBeat = premPremHeartBeat;
    }
}
