/*
 * Holds one row of the SPO2_RAW_DATA_DB table as a mutable bean. Spo2RawDataDbDao creates it from
 * cursor rows and reads its getters when binding inserts and updates.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "SPO2_RAW_DATA_DB" (greenDAO entity).
 */
public class Spo2RawDataDb {

    /**
     * Nullable so that a new entity can be inserted without a key. The DAO sets it to the
     * generated row id after the insert.
     */
    private Long id;
    private long startTimeStamp;
    private int featureCnt;
    private int dataLen;
    private String spo2DataArray;
    private String spo2SqiArray;

    public Spo2RawDataDb() {
    }

    /**
     * The parameter order matches column indexes 0 to 5, which is the order the DAO's readEntity
     * supplies.
     */
    public Spo2RawDataDb(Long id, long startTimeStamp, int featureCnt, int dataLen, String spo2DataArray, String spo2SqiArray) {
        this.id = id;
        this.startTimeStamp = startTimeStamp;
        this.featureCnt = featureCnt;
        this.dataLen = dataLen;
        this.spo2DataArray = spo2DataArray;
        this.spo2SqiArray = spo2SqiArray;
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

    public String getSpo2DataArray() {
        return spo2DataArray;
    }

    public void setSpo2DataArray(String spo2DataArray) {
        this.spo2DataArray = spo2DataArray;
    }

    public String getSpo2SqiArray() {
        return spo2SqiArray;
    }

    public void setSpo2SqiArray(String spo2SqiArray) {
        this.spo2SqiArray = spo2SqiArray;
    }
}
