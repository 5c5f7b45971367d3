/*
 * Holds the result for one measurement interval: its timestamp, an RRI type result stored as a
 * byte, the mean heart rate and a sport status.
 */
package com.study.apnea.model.bean;

/**
 * 单个测量区间计算结果
 */

public class PeriodRriRstBean {
    private long timeStamp;

    private byte rriTypeRst;//RRI类型结果

    private int meanHr;//平均心率
    private int sportStatus;//运动状态

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public byte getRriTypeRst() {
        return rriTypeRst;
    }

    public void setRriTypeRst(byte rriTypeRst) {
        this.rriTypeRst = rriTypeRst;
    }

    public int getMeanHr() {
        return meanHr;
    }

    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }

    /**
     * There is no no-argument constructor, so every instance starts with a timestamp, type and
     * heart rate; this form leaves sportStatus at 0.
     */
    public PeriodRriRstBean(long timeStamp, byte rriTypeRst, int meanHr) {
        this.timeStamp = timeStamp;
        this.rriTypeRst = rriTypeRst;
        this.meanHr = meanHr;
    }

    public PeriodRriRstBean(long timeStamp, byte rriTypeRst, int meanHr, int sportStatus) {
        this.timeStamp = timeStamp;
        this.rriTypeRst = rriTypeRst;
        this.meanHr = meanHr;
        this.sportStatus = sportStatus;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }
}
