/*
 * Holds a start and an end time as boxed Longs, where null means that bound has not been set.
 */
package com.study.apnea.model.bean;

public class TimeStampInfo {
    /**
     * Both start as null; unboxing a null value into a long throws NullPointerException, so
     * readers must check before using them.
     */
    private Long startTimeStamp = null;
    private Long endTimeStamp = null;

    public TimeStampInfo() {

    }

    public TimeStampInfo(Long startTimeStamp, Long endTimeStamp) {
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
    }

    public Long getStartTimeStamp() {
        return startTimeStamp;
    }

    public Long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setStartTimeStamp(Long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setEndTimeStamp(Long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }
}
