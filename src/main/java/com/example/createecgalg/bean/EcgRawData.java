package com.example.createecgalg.bean;

import java.util.List;

/**
 * One chunk of the algorithms' input, sent to them as JSON: ECG samples and acceleration
 * samples, each with its length and time stamp.
 */
public class EcgRawData {
    private List<Double> ecgData;
    private int ecgLen;
    private long ecgTimeStamp;
    private List<AccSignal> accData;
    private int accLen;
    private long accTimeStamp;

    public void setEcgData(List<Double> ecgData) {
        this.ecgData = ecgData;
    }

    public void setEcgLen(int ecgLen) {
        this.ecgLen = ecgLen;
    }

    public void setEcgTimeStamp(long ecgTimeStamp) {
        this.ecgTimeStamp = ecgTimeStamp;
    }

    public void setAccData(List<AccSignal> accData) {
        this.accData = accData;
    }

    public void setAccLen(int accLen) {
        this.accLen = accLen;
    }

    public void setAccTimeStamp(long accTimeStamp) {
        this.accTimeStamp = accTimeStamp;
    }
}
