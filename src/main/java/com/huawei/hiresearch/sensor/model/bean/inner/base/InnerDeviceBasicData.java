/*
 * Base for the inner data beans. It holds the source device, a data type code, and a start and an
 * end time as longs. The subclasses read these through the getters when they convert themselves or
 * compare by time.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.base;

/**
* Device basic data
*/
public class InnerDeviceBasicData {
    // Equipment information
    private InnerDeviceInfo deviceInfo;

    // Data type
    private int dataType;

    // Data start time
    private long dataStartTime;

    // End time of data
    private long dataEndTime;

    public InnerDeviceBasicData(InnerDeviceInfo deviceInfo, int dataType, long dataStartTime, long dataEndTime) {
        this.deviceInfo = deviceInfo;
        this.dataType = dataType;
        this.dataStartTime = dataStartTime;
        this.dataEndTime = dataEndTime;
    }

    /**
     * Leaves device info null and every number at 0; the subclasses call this and then fill the
     * fields through the setters.
     */
    public InnerDeviceBasicData() {
        super();
    }

    public InnerDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public int getDataType() {
        return dataType;
    }

    public long getDataStartTime() {
        return dataStartTime;
    }

    public long getDataEndTime() {
        return dataEndTime;
    }

    public void setDeviceInfo(InnerDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDataStartTime(long dataStartTime) {
        this.dataStartTime = dataStartTime;
    }

    public void setDataEndTime(long dataEndTime) {
        this.dataEndTime = dataEndTime;
    }
}
