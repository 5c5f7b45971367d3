/*
 * Holds a segment as four int fields and a reserved int array. The getters and setters only read
 * and write these fields and check nothing, such as whether endTime comes before startTime.
 */
package com.study.apnea.model.bean.algorithm;

/**
 * One sleep segment of the night, times in seconds since the epoch.
 */
public class DsStateT {

    private int startTime;
    private int endTime;
    private int endType;
    private int index;
    /**
     * Stored and returned as the same array reference, so a caller's later writes to that array
     * show here.
     */
    private int[] reserved;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int[] getReserved() {
        return reserved;
    }

    public void setReserved(int[] reserved) {
        this.reserved = reserved;
    }
}
