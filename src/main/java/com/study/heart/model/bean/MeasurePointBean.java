/*
 * Plain mutable holder for one measurement point: a timestamp, a byte RRI result type, a mean
 * heart rate, a flag marking the point as ECG, and a byte ECG result type. The setters store
 * values as given with no range or consistency checks, and every field starts at zero or false.
 */
package com.study.heart.model.bean;

public class MeasurePointBean {

    private long timeStamp;
    private byte rriTypeRst;
    private int meanHr;
    private boolean isEcg;
    private byte ecgTypeRst;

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

    public boolean isEcg() {
        return isEcg;
    }

    public void setEcg(boolean ecg) {
        isEcg = ecg;
    }

    public byte getEcgTypeRst() {
        return ecgTypeRst;
    }

    public void setEcgTypeRst(byte ecgTypeRst) {
        this.ecgTypeRst = ecgTypeRst;
    }
}
