/*
 * Request naming a table plus a time range held as two longs. It has no serialization annotations,
 * so JSON keys match the field names.
 */
package com.huawei.hiresearch.bridge.model.bridge;

public class SpecifiedSportHealthReq {
    private String tableName;
    private long startTime;
    private long endTime;

    public SpecifiedSportHealthReq() {
    }

    /**
     * Leaves startTime and endTime at 0.
     */
    public SpecifiedSportHealthReq(String tableName) {
        this.tableName = tableName;
    }

    public SpecifiedSportHealthReq(String tableName, long startTime, long endTime) {
        this.tableName = tableName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getTableName() {
        return tableName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
