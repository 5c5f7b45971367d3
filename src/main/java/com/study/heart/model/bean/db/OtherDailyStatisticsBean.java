/*
 * Holds one day's heart statistics: event counts, a mean heart rate, and nine beat counts split by
 * rhythm group (normal, AF, premature) and by beat kind, plus uniqueId and uniqueFlag. Values come
 * in through the all-field constructor or the setters, with no checks, and go out through the
 * getters or through getDailyStatisticsBean, which copies everything except the two unique fields
 * into a new DailyStatisticsBean.
 */
package com.study.heart.model.bean.db;

public class OtherDailyStatisticsBean {
    // 日期
    private String day;

    // 房颤次数
    private int fcCount;

    // 异常心跳次数
    private int abnormalCount;

    // 疑似房颤次数
    private int suspectFcCount;

    // 有效次数
    private int vaildCount;

    // 平均心率
    private int meanHr;

    // 早搏次数
    private int prematureCount;

    // 心率快次数
    private int highCount;

    // 心率慢次数
    private int lowCount;

    /**
     * uniqueId and uniqueFlag are not carried over by getDailyStatisticsBean, so their getters are
     * the only way to read them back.
     */
    private String uniqueId;

    private String uniqueFlag;

    // 正常的所有心跳
    private int normalAllHeartBeat;

    // 正常的异常心跳
    private int normalAbnormalHeartBeat;

    // 正常的早搏心跳
    private int normalPremHeartBeat;

    // AF的所有心跳
    private int afAllHeartBeat;

    // AF的异常心跳
    private int afAbnormalHeartBeat;

    // AF的早搏心跳
    private int afPremHeartBeat;
    // 早搏所有心跳
    private int premAllHeartBeat;

    // 早搏异常心跳
    private int premAbnormalHeartBeat;

    // 早搏早搏心跳
    private int premPremHeartBeat;

    /**
     * 转换为DailyStatisticsBean（不含uniqueId和uniqueFlag）
     */
    public DailyStatisticsBean getDailyStatisticsBean(){
        // A new object is built on each call and filled field by field; ints are copied and the
        // day String is immutable, so later setter calls on either object do not affect the other.
        DailyStatisticsBean tempDailyStatisticsBean = new DailyStatisticsBean() ;
        tempDailyStatisticsBean.setDay(day);
        tempDailyStatisticsBean.setFcCount(fcCount);
        tempDailyStatisticsBean.setAbnormalCount(abnormalCount);
        tempDailyStatisticsBean.setSuspectFcCount(suspectFcCount);
        tempDailyStatisticsBean.setVaildCount(vaildCount);
        tempDailyStatisticsBean.setMeanHr(meanHr);
        tempDailyStatisticsBean.setPrematureCount(prematureCount);
        tempDailyStatisticsBean.setHighCount(highCount);
        tempDailyStatisticsBean.setLowCount(lowCount);

        //正常的所有心跳
        tempDailyStatisticsBean.setNormalAllHeartBeat(normalAllHeartBeat);

        //正常的异常心跳
        tempDailyStatisticsBean.setNormalAbnormalHeartBeat(normalAbnormalHeartBeat);

        //正常的早搏心跳
        tempDailyStatisticsBean.setNormalPremHeartBeat(normalPremHeartBeat);

        //心房颤动的所有心跳
        tempDailyStatisticsBean.setAfAllHeartBeat(afAllHeartBeat);

        //心房颤动的异常心跳
        tempDailyStatisticsBean.setAfAbnormalHeartBeat(afAbnormalHeartBeat);

        //心房颤动的早搏心跳
        tempDailyStatisticsBean.setAfPremHeartBeat(afPremHeartBeat);

        //早搏的所有心跳
        tempDailyStatisticsBean.setPremAllHeartBeat(premAllHeartBeat);

        //早搏的异常心跳
        tempDailyStatisticsBean.setPremAbnormalHeartBeat(premAbnormalHeartBeat);

        //早搏的早搏心跳
        tempDailyStatisticsBean.setPremPremHeartBeat(premPremHeartBeat);

        // For an instance made with the no-arg constructor and no setters, the result has a null
        // day and zero in every count.
        return tempDailyStatisticsBean;
    }

    /**
     * The twenty arguments are positional, in this order: day, the eight event and rate values,
     * uniqueId, uniqueFlag, then the nine beat counts. Because seventeen of them are ints,
     * swapping two count arguments still compiles and silently stores the values in the wrong
     * fields.
     */
    public OtherDailyStatisticsBean(String day, int fcCount, int abnormalCount, int suspectFcCount, int vaildCount, int meanHr, int prematureCount, int highCount, int lowCount, String uniqueId, String uniqueFlag, int normalAllHeartBeat, int normalAbnormalHeartBeat, int normalPremHeartBeat, int afAllHeartBeat, int afAbnormalHeartBeat, int afPremHeartBeat, int premAllHeartBeat, int premAbnormalHeartBeat, int premPremHeartBeat) {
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
     * Leaves every count at 0 and every String at null until a setter is called.
     */
    public OtherDailyStatisticsBean() {
    }

    /**
     * This and the other accessors store and return values exactly as given; negative counts and a
     * null day are accepted.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getFcCount() {
        return fcCount;
    }

    public void setFcCount(int fcCount) {
        this.fcCount = fcCount;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    public int getSuspectFcCount() {
        return suspectFcCount;
    }

    public void setSuspectFcCount(int suspectFcCount) {
        this.suspectFcCount = suspectFcCount;
    }

    public int getVaildCount() {
        return vaildCount;
    }

    public void setVaildCount(int vaildCount) {
        this.vaildCount = vaildCount;
    }

    public int getMeanHr() {
        return meanHr;
    }

    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }

    public int getPrematureCount() {
        return prematureCount;
    }

    public void setPrematureCount(int prematureCount) {
        this.prematureCount = prematureCount;
    }

    public int getHighCount() {
        return highCount;
    }

    public void setHighCount(int highCount) {
        this.highCount = highCount;
    }

    public int getLowCount() {
        return lowCount;
    }

    public void setLowCount(int lowCount) {
        this.lowCount = lowCount;
    }

    /**
     * Because the conversion skips this field, the getter is the only way the value leaves the
     * object.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueFlag() {
        return uniqueFlag;
    }

    public void setUniqueFlag(String uniqueFlag) {
        this.uniqueFlag = uniqueFlag;
    }

    /**
     * Each heart-beat count maps one-to-one to a setter call in getDailyStatisticsBean. A new
     * count field therefore also needs a line there, or it is lost on conversion.
     */
    public int getNormalAllHeartBeat() {
        return normalAllHeartBeat;
    }

    public void setNormalAllHeartBeat(int normalAllHeartBeat) {
        this.normalAllHeartBeat = normalAllHeartBeat;
    }

    public int getNormalAbnormalHeartBeat() {
        return normalAbnormalHeartBeat;
    }

    public void setNormalAbnormalHeartBeat(int normalAbnormalHeartBeat) {
        this.normalAbnormalHeartBeat = normalAbnormalHeartBeat;
    }

    public int getNormalPremHeartBeat() {
        return normalPremHeartBeat;
    }

    public void setNormalPremHeartBeat(int normalPremHeartBeat) {
        this.normalPremHeartBeat = normalPremHeartBeat;
    }

    public int getAfAllHeartBeat() {
        return afAllHeartBeat;
    }

    public void setAfAllHeartBeat(int afAllHeartBeat) {
        this.afAllHeartBeat = afAllHeartBeat;
    }

    public int getAfAbnormalHeartBeat() {
        return afAbnormalHeartBeat;
    }

    public void setAfAbnormalHeartBeat(int afAbnormalHeartBeat) {
        this.afAbnormalHeartBeat = afAbnormalHeartBeat;
    }

    public int getAfPremHeartBeat() {
        return afPremHeartBeat;
    }

    public void setAfPremHeartBeat(int afPremHeartBeat) {
        this.afPremHeartBeat = afPremHeartBeat;
    }

    public int getPremAllHeartBeat() {
        return premAllHeartBeat;
    }

    public void setPremAllHeartBeat(int premAllHeartBeat) {
        this.premAllHeartBeat = premAllHeartBeat;
    }

    public int getPremAbnormalHeartBeat() {
        return premAbnormalHeartBeat;
    }

    public void setPremAbnormalHeartBeat(int premAbnormalHeartBeat) {
        this.premAbnormalHeartBeat = premAbnormalHeartBeat;
    }

    public int getPremPremHeartBeat() {
        return premPremHeartBeat;
    }

    /**
     * Because this is a plain set, a caller that accumulates counts must read, add and write back
     * itself.
     */
    public void setPremPremHeartBeat(int premPremHeartBeat) {
        this.premPremHeartBeat = premPremHeartBeat;
    }
}
