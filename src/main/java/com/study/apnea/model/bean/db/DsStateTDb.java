/*
 * Holds one state row as plain fields, with an empty constructor and an all-fields constructor;
 * the accessors only read and write the fields.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "DS_STATE_TDB" (greenDAO entity).
 */
public class DsStateTDb {

    private int endType;
    private String reserved;
    private int index;
    /**
     * Start and end are ints here, not the longs used for times in the other row classes, so
     * values beyond the int range cannot be held.
     */
    private int startTime;
    private int endTime;
    private Long id;

    public DsStateTDb() {
    }

    /**
     * The id comes last in this constructor, while the other row classes take it first, so callers
     * must pass it in this position.
     */
    public DsStateTDb(int endType, String reserved, int index, int startTime, int endTime, Long id) {
        this.endType = endType;
        this.reserved = reserved;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = id;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
