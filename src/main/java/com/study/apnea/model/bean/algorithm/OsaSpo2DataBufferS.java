package com.study.apnea.model.bean.algorithm;

/**
 * One buffer of SpO2 samples (one a second, percent) from the watch, with the signal quality of each sample; startTimeStamp in ms.
 */
public class OsaSpo2DataBufferS {

    private long startTimeStamp;
    private int spo2DataLen;
    private int[] spo2Data;
    private int[] spo2Sqi;

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public int[] getSpo2Data() {
        return spo2Data;
    }

    public void setSpo2Data(int[] spo2Data) {
        this.spo2Data = spo2Data;
    }

    public int[] getSpo2Sqi() {
        return spo2Sqi;
    }

    public void setSpo2Sqi(int[] spo2Sqi) {
        this.spo2Sqi = spo2Sqi;
    }
}
