/*
 * One analytics point: a type, a short label value, a time in milliseconds and optional JSON
 * extras, built by PointReporter.report or by callers of reportPoint and passed on to a PointSink.
 */
package com.study.common.statistics;

/**
 * 类描述  自定义事件
 */
public class StatisticsPoint {
    private int biType;         //自定义指标类型
    /**
     * As a short, the label is limited to -32768..32767.
     */
    private short biValue;      //自定义指标标签
    /**
     * PointReporter.report sets this from System.currentTimeMillis.
     */
    private long biTime;        //指标发生时间
    /**
     * Stays null unless report had a non-empty code or a positive biFrom.
     */
    private String biCode;      //扩展信息(JSON)

    public StatisticsPoint() {
    }

    public StatisticsPoint(int biType, short biValue, long biTime) {
        this.biType = biType;
        this.biValue = biValue;
        this.biTime = biTime;
    }

    public int getBiType() {
        return biType;
    }

    public void setBiType(int biType) {
        this.biType = biType;
    }

    public short getBiValue() {
        return biValue;
    }

    public void setBiValue(short biValue) {
        this.biValue = biValue;
    }

    public long getBiTime() {
        return biTime;
    }

    public void setBiTime(long biTime) {
        this.biTime = biTime;
    }

    public String getBiCode() {
        return biCode;
    }

    public void setBiCode(String biCode) {
        this.biCode = biCode;
    }
}
