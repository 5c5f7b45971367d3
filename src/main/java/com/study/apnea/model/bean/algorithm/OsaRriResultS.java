package com.study.apnea.model.bean.algorithm;

/**
 * One buffer of RR intervals (ms) from the watch, with the signal quality of each interval; startTimeStamp in ms.
 */
public class OsaRriResultS {

    private long startTimeStamp;
    private int rriDataLen;
    private int[] rriData;
    private int[] sqiResult;

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public int[] getRriData() {
        return rriData;
    }

    public void setRriData(int[] rriData) {
        this.rriData = rriData;
    }

    public int[] getSqiResult() {
        return sqiResult;
    }

    public void setSqiResult(int[] sqiResult) {
        this.sqiResult = sqiResult;
    }
}
