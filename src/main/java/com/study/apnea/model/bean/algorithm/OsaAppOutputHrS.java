package com.study.apnea.model.bean.algorithm;

/**
 * Heart-rate part of the algorithm output: one value a minute from hrStartMin (ms), and the night's mean, min and max.
 */
public class OsaAppOutputHrS {

    private long hrStartMin;
    private int[] hrAllNight;
    private float hrMean;
    private int hrMin;
    private int hrMax;

    public long getHrStartMin() {
        return hrStartMin;
    }

    public void setHrStartMin(long hrStartMin) {
        this.hrStartMin = hrStartMin;
    }

    public int[] getHrAllNight() {
        return hrAllNight;
    }

    public void setHrAllNight(int[] hrAllNight) {
        this.hrAllNight = hrAllNight;
    }

    public float getHrMean() {
        return hrMean;
    }

    public void setHrMean(float hrMean) {
        this.hrMean = hrMean;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public int getHrMax() {
        return hrMax;
    }

    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }
}
