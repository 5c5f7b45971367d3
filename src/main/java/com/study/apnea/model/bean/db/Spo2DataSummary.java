/*
 * Holds one row of SPO2_DATA_SUMMARY: a start time, an end time and a uuid string, plus an id that
 * Spo2DataSummaryDao fills in after insert. The two times are primitive longs stored in NOT NULL
 * columns, while uuid may be null.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "SPO2_DATA_SUMMARY" (greenDAO entity).
 */
public class Spo2DataSummary {

    private Long id;
    private long startTime;
    private long endTime;
    private String uuid;

    public Spo2DataSummary() {
    }

    /**
     * The arguments follow the column indexes 0 to 3 that the DAO's readEntity reads.
     */
    public Spo2DataSummary(Long id, long startTime, long endTime, String uuid) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
