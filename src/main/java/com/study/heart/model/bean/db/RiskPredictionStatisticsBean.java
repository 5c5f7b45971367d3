/*
 * A per-day summary of risk predictions, holding min, max and average risk plus counts per
 * outcome. It also acts as a RiskPredictionCalendarView.DateMarker by returning its day string
 * from getDate. Two getters derive values instead of returning fields directly: getAfRisk is
 * always the midpoint of min and max, and getAvgRisk falls back to that midpoint when the stored
 * average is not above the minimum.
 */
package com.study.heart.model.bean.db;

import com.study.heart.ui.view.RiskPredictionCalendarView;

public class RiskPredictionStatisticsBean implements RiskPredictionCalendarView.DateMarker {
    /**
     * 测量时间，日期格式
     */
    private String day;

    private String objectId;

    /**
     * 最小af风险
     */
    private double minAfRisk;

    /**
     * 最大af风险
     */
    private double maxAfRisk;

    /**
     * 预测次数
     */
    private int predictedCount;

    /**
     * 预警次数
     */
    private int warningCount;

    /**
     * 高危次数
     */
    private int highRiskCount;

    /**
     * 中危次数
     */
    private int middleRiskCount;

    /**
     * 低危次数
     */
    private int lowRiskCount;

    /**
     * 安全次数
     */
    private int securityRiskCount;

    /**
     * 当天预测结果
     */
    private int resultType;

    /**
     * 平均af风险
     */
    private double avgRisk;

    /**
     * 是否上传云端
     */
    private byte isupload;

    /**
     * Assigns all thirteen fields in the order given; avgRisk is stored as passed, and the
     * getAvgRisk fallback applies only when it is read.
     */
    public RiskPredictionStatisticsBean(String day, String objectId, double minAfRisk, double maxAfRisk, int predictedCount, int warningCount, int highRiskCount, int middleRiskCount, int lowRiskCount, int securityRiskCount, int resultType, double avgRisk, byte isupload) {
        this.day = day;
        this.objectId = objectId;
        this.minAfRisk = minAfRisk;
        this.maxAfRisk = maxAfRisk;
        this.predictedCount = predictedCount;
        this.warningCount = warningCount;
        this.highRiskCount = highRiskCount;
        this.middleRiskCount = middleRiskCount;
        this.lowRiskCount = lowRiskCount;
        this.securityRiskCount = securityRiskCount;
        this.resultType = resultType;
        this.avgRisk = avgRisk;
        this.isupload = isupload;
    }

    /**
     * Leaves counts and risks at zero, so getAvgRisk returns the midpoint until avgRisk is set
     * above minAfRisk.
     */
    public RiskPredictionStatisticsBean() {
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public double getMinAfRisk() {
        return minAfRisk;
    }

    public void setMinAfRisk(double minAfRisk) {
        this.minAfRisk = minAfRisk;
    }

    public double getMaxAfRisk() {
        return maxAfRisk;
    }

    public void setMaxAfRisk(double maxAfRisk) {
        this.maxAfRisk = maxAfRisk;
    }

    public double getAfRisk() {
        // There is no backing field; the value is the midpoint, and the float 2f is promoted to
        // double. For example, min 0.2 and max 0.6 give 0.4. setMinAfRisk and setMaxAfRisk
        // therefore change it.
        return (maxAfRisk + minAfRisk) / 2f;
    }

    public int getPredictedCount() {
        return predictedCount;
    }

    public void setPredictedCount(int predictedCount) {
        this.predictedCount = predictedCount;
    }

    public int getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(int warningCount) {
        this.warningCount = warningCount;
    }

    public double getAvgRisk() {
        // The stored average is used only when it is strictly greater than minAfRisk. With min 0.2
        // and max 0.6, an avgRisk of 0.3 is returned as 0.3, while 0 or exactly 0.2 gives the
        // midpoint 0.4.
        if (avgRisk > minAfRisk) {
            return avgRisk;
        } else {
            return (maxAfRisk + minAfRisk) / 2;
        }
    }

    public void setAvgRisk(double avgRisk) {
        this.avgRisk = avgRisk;
    }

    public byte getIsupload() {
        return isupload;
    }

    public void setIsupload(byte isupload) {
        this.isupload = isupload;
    }

    public int getHighRiskCount() {
        return highRiskCount;
    }

    public void setHighRiskCount(int highRiskCount) {
        this.highRiskCount = highRiskCount;
    }

    public int getMiddleRiskCount() {
        return middleRiskCount;
    }

    public void setMiddleRiskCount(int middleRiskCount) {
        this.middleRiskCount = middleRiskCount;
    }

    public int getLowRiskCount() {
        return lowRiskCount;
    }

    public void setLowRiskCount(int lowRiskCount) {
        this.lowRiskCount = lowRiskCount;
    }

    public int getSecurityRiskCount() {
        return securityRiskCount;
    }

    public void setSecurityRiskCount(int securityRiskCount) {
        this.securityRiskCount = securityRiskCount;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    @Override
    public String getDate() {
        // Returns the same day string as getDay, which the calendar view uses to place this
        // marker.
        return day;
    }
}
