/*
 * Holds one device measurement result, made of a start timestamp, a measure type and a result
 * string, tagged with an identifier created at construction.
 */
package com.study.heart.model.bean;

import java.util.UUID;

public class UploadDeviceRstBean {
    private long startTimestamp;
    private int measureType;
    private String deviceMeasureRst;
    private String uniqueId;


    public UploadDeviceRstBean(){
        // Each instance draws its own random UUID string here, and no method of this class reads
        // or changes it afterwards.
        this.uniqueId = UUID.randomUUID().toString();
    }
    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int getMeasureType() {
        return measureType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public String getDeviceMeasureRst() {
        return deviceMeasureRst;
    }

    public void setDeviceMeasureRst(String deviceMeasureRst) {
        this.deviceMeasureRst = deviceMeasureRst;
    }

}
