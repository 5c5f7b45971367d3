/*
 * Holds one row of the RRI_RAW_DATA_DB table as a mutable bean. RriRawDataDbDao builds it from a
 * cursor when reading, and reads its getters when it binds insert or update statements.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "RRI_RAW_DATA_DB" (greenDAO entity).
 */
public class RriRawDataDb {

    /**
     * Boxed so it can be null. The DAO leaves a null id unbound on insert, SQLite assigns the key,
     * and the DAO then writes that key back here.
     */
    private Long id;
    private long startTimeStamp;
    private int featureCnt;
    private int dataLen;
    private String rriDataArray;
    private String sqiResultArray;

    public RriRawDataDb() {
    }

    /**
     * The arguments follow the table's column indexes 0 to 5, which is the order in which the
     * DAO's readEntity passes cursor values.
     */
    public RriRawDataDb(Long id, long startTimeStamp, int featureCnt, int dataLen, String rriDataArray, String sqiResultArray) {
        this.id = id;
        this.startTimeStamp = startTimeStamp;
        this.featureCnt = featureCnt;
        this.dataLen = dataLen;
        this.rriDataArray = rriDataArray;
        this.sqiResultArray = sqiResultArray;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public String getRriDataArray() {
        return rriDataArray;
    }

    public void setRriDataArray(String rriDataArray) {
        this.rriDataArray = rriDataArray;
    }

    public String getSqiResultArray() {
        return sqiResultArray;
    }

    public void setSqiResultArray(String sqiResultArray) {
        this.sqiResultArray = sqiResultArray;
    }
}
