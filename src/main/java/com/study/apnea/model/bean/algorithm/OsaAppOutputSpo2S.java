/*
 * Plain holder for the SpO2 part of one output, filled and read only through its setters and
 * getters. Each array setter stores the reference it is given, so the caller and this object share
 * the same array, and later writes through either one are seen by both.
 */
package com.study.apnea.model.bean.algorithm;

/**
 * SpO2 part of the algorithm output: min, max and mean of each minute from spo2StartMin (ms), the night's mean and min, and the highest oxygen desaturation count of one hour.
 */
public class OsaAppOutputSpo2S {

    private long spo2StartMin;
    /**
     * The three per-minute arrays are set separately, and nothing here checks that they are
     * non-null or have equal lengths.
     */
    private int[] spo2MinAllNight;
    private int[] spo2MaxAllNight;
    private float[] spo2MeanAllNight;
    /**
     * The night-level figures are floats, even though the per-minute min and max arrays hold ints.
     */
    private float spo2Avg;
    private float spo2Min;
    private float spo2ODIPerHourMax;

    public long getSpo2StartMin() {
        return spo2StartMin;
    }

    public void setSpo2StartMin(long spo2StartMin) {
        this.spo2StartMin = spo2StartMin;
    }

    public int[] getSpo2MinAllNight() {
        return spo2MinAllNight;
    }

    public void setSpo2MinAllNight(int[] spo2MinAllNight) {
        this.spo2MinAllNight = spo2MinAllNight;
    }

    public int[] getSpo2MaxAllNight() {
        return spo2MaxAllNight;
    }

    public void setSpo2MaxAllNight(int[] spo2MaxAllNight) {
        this.spo2MaxAllNight = spo2MaxAllNight;
    }

    public float[] getSpo2MeanAllNight() {
        return spo2MeanAllNight;
    }

    public void setSpo2MeanAllNight(float[] spo2MeanAllNight) {
        this.spo2MeanAllNight = spo2MeanAllNight;
    }

    public float getSpo2Avg() {
        return spo2Avg;
    }

    public void setSpo2Avg(float spo2Avg) {
        this.spo2Avg = spo2Avg;
    }

    public float getSpo2Min() {
        return spo2Min;
    }

    public void setSpo2Min(float spo2Min) {
        this.spo2Min = spo2Min;
    }

    public float getSpo2ODIPerHourMax() {
        return spo2ODIPerHourMax;
    }

    public void setSpo2ODIPerHourMax(float spo2ODIPerHourMax) {
        this.spo2ODIPerHourMax = spo2ODIPerHourMax;
    }
}
