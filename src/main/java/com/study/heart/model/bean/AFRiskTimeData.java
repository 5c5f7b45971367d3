package com.study.heart.model.bean;

import com.study.heart.util.RiskHelper;

/**
 * One labelled point of a risk graph: x is the label and y the rounded risk share.
 */
public class AFRiskTimeData {
    // 时间标签
    private String x;
    // 风险占比
    private double y;

    public AFRiskTimeData() {}

    /**
     * @param timeLabel 时间标签
     * @param risk      风险占比
     */
    public AFRiskTimeData(String timeLabel, double risk) {
        this.x = timeLabel;
        this.y = RiskHelper.roundRisk(risk);
    }

    /**
     * @param timeLabel 时间标签
     * @param value     风险占比
     */
    public AFRiskTimeData(String timeLabel, float value) {
        // A float argument selects this overload and is widened to double before rounding.
        this.x = timeLabel;
        this.y = RiskHelper.roundRisk(value);
    }

    /**
     * @return 时间标签
     */
    public String getX() {
        return x;
    }

    /**
     * @param x 时间标签
     */
    public void setX(String x) {
        this.x = x;
    }

    /**
     * @return 风险占比
     */
    public double getY() {
        return y;
    }

    /**
     * @param y 风险占比
     */
    public void setY(double y) {
        // Rounds so that y matches what the constructors store.
        this.y = RiskHelper.roundRisk(y);
    }
}
