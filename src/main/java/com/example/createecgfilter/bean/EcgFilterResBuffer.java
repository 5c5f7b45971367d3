/*
 * Mutable container for one filter result: a heart rate, a list of filtered values and a quality
 * score. Its fields are package-private, so classes in this package can reach them without the
 * accessors.
 */
package com.example.createecgfilter.bean;

import java.util.List;

public class EcgFilterResBuffer {

    int runTimeHeartRate;
    /**
     * The list reference is stored and returned as given, so changes made through either side show
     * in the other.
     */
    List<Double> ecgFilterRes;
    int ecgFilterQuality;

    public EcgFilterResBuffer(){}

    public EcgFilterResBuffer(int runTimeHeartRate, List<Double> ecgFilterRes, int ecgFilterQuality) {
        this.runTimeHeartRate = runTimeHeartRate;
        this.ecgFilterRes = ecgFilterRes;
        this.ecgFilterQuality = ecgFilterQuality;
    }

    public int getRunTimeHeartRate() {
        return runTimeHeartRate;
    }

    public void setRunTimeHeartRate(int runTimeHeartRate) {
        this.runTimeHeartRate = runTimeHeartRate;
    }

    public List<Double> getEcgFilterRes() {
        return ecgFilterRes;
    }

    public void setEcgFilterRes(List<Double> ecgFilterRes) {
        this.ecgFilterRes = ecgFilterRes;
    }

    public int getEcgFilterQuality() {
        return ecgFilterQuality;
    }

    public void setEcgFilterQuality(int ecgFilterQuality) {
        this.ecgFilterQuality = ecgFilterQuality;
    }

}
