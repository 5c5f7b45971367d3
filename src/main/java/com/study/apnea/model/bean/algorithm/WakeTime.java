package com.study.apnea.model.bean.algorithm;

/**
 * A wake period inside the night's sleep, in ms.
 */
public class WakeTime {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
