/*
 * Carries one night's apnea figures as plain fields whose getters and setters only copy values in
 * and out. OsaAppOutputS holds one of these and reads its level, counts and durations into an
 * OsaItem.
 */
package com.study.apnea.model.bean.algorithm;

/**
 * Apnea part of the algorithm output: level (1 normal .. 4 high), event counts and durations (s), and the events counted per half hour (osaCntHalHourTime holds the start of each half hour, ms).
 */
public class OsaAppOutputOsaS {

    private int osaLevel;
    private int osaCntAllNight;
    /**
     * Kept as a float while the durations are ints, so the hourly average keeps its fraction on
     * its way into OsaItem.
     */
    private float osaAvgCntPerHour;
    private int osaDurationMax;
    private int osaDurationAvg;
    /**
     * Stored without a copy, and nothing here ties its length to osaCntPerHour, so a caller that
     * pairs the two arrays by position must set both together.
     */
    private long[] osaCntHalHourTime;
    private int[] osaCntPerHour;

    public int getOsaLevel() {
        return osaLevel;
    }

    public void setOsaLevel(int osaLevel) {
        this.osaLevel = osaLevel;
    }

    public int getOsaCntAllNight() {
        return osaCntAllNight;
    }

    public void setOsaCntAllNight(int osaCntAllNight) {
        this.osaCntAllNight = osaCntAllNight;
    }

    public float getOsaAvgCntPerHour() {
        return osaAvgCntPerHour;
    }

    public void setOsaAvgCntPerHour(float osaAvgCntPerHour) {
        this.osaAvgCntPerHour = osaAvgCntPerHour;
    }

    public int getOsaDurationMax() {
        return osaDurationMax;
    }

    public void setOsaDurationMax(int osaDurationMax) {
        this.osaDurationMax = osaDurationMax;
    }

    public int getOsaDurationAvg() {
        return osaDurationAvg;
    }

    public void setOsaDurationAvg(int osaDurationAvg) {
        this.osaDurationAvg = osaDurationAvg;
    }

    public long[] getOsaCntHalHourTime() {
        return osaCntHalHourTime;
    }

    public void setOsaCntHalHourTime(long[] osaCntHalHourTime) {
        this.osaCntHalHourTime = osaCntHalHourTime;
    }

    public int[] getOsaCntPerHour() {
        return osaCntPerHour;
    }

    public void setOsaCntPerHour(int[] osaCntPerHour) {
        this.osaCntPerHour = osaCntPerHour;
    }
}
