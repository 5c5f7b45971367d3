/*
 * Mutable holder pairing a heart rate with an integer prediction result. The no-argument
 * constructor leaves both at 0, and setters can change either later.
 */
package com.example.createecgalg.bean;

public class EcgAlgRst {
    private int heartRate;
    private int predictRes;

    public EcgAlgRst(){}

    public EcgAlgRst(int heartRate, int predictRes) {
        this.heartRate = heartRate;
        this.predictRes = predictRes;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getPredictRes() {
        return predictRes;
    }

    public void setPredictRes(int predictRes) {
        this.predictRes = predictRes;
    }
}
