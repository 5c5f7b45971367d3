/*
 * Holds the values gathered when the combined risk is computed: the risk score, when it was
 * computed, when questionnaire and device data last changed, the app version and the user's
 * mafaId. It is a plain mutable holder whose setters store each argument as given, with no checks
 * or conversion. Its toString gives a one-line dump for logging.
 */
package com.study.apnea.model.bean;

/**
 * 计算综合风险时的参数
 */

public class ApneaCalculateRiskToHiresearchBean {
    /**
     * A primitive int, so a bean whose risk was never set reports 0 rather than null.
     */
    private int userComprehensiveRisk;
    private String calculationRiskTime;//计算综合风险时的时间
    private String lastDataDate;//最近量表和设备数据更新时间
    /**
     * Kept as a String and set apart from lastDataDate; nothing in this bean keeps the two values
     * in step.
     */
    private String lastDataDateStamp;// 最近量表和设备数据更新时间时间戳
    private String appVersion;// app版本号
    private String mafaId;//用户 id

    public String getMafaId() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }

    public int getUserComprehensiveRisk() {
        return userComprehensiveRisk;
    }

    public void setUserComprehensiveRisk(int userComprehensiveRisk) {
        this.userComprehensiveRisk = userComprehensiveRisk;
    }

    public String getCalculationRiskTime() {
        return calculationRiskTime;
    }

    public void setCalculationRiskTime(String calculationRiskTime) {
        this.calculationRiskTime = calculationRiskTime;
    }

    public String getLastDataDate() {
        return lastDataDate;
    }

    public void setLastDataDate(String lastDataDate) {
        this.lastDataDate = lastDataDate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLastDataDateStamp() {
        return lastDataDateStamp;
    }

    public void setLastDataDateStamp(String lastDataDateStamp) {
        this.lastDataDateStamp = lastDataDateStamp;
    }

    @Override
    public String toString() {
        return "ApneaCalculateRiskToHiresearchBean{" +
                " userComprehensiveRisk=" + userComprehensiveRisk +
                ", calculationRiskTime='" + calculationRiskTime + '\'' +
                ", lastDataDate='" + lastDataDate + '\'' +
                ", lastDataDateStamp='" + lastDataDateStamp + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
