/*
 * Plain report object filled field by field through setters, and only startTimestamp can be read
 * back through a getter. Nothing here checks that the end time follows the start or that the JSON
 * strings parse, so callers must supply consistent values.
 */
package com.study.heart.model.bean.request;

/**
 * Report of a measurement that ended with an error: its time range, the acceleration and
 * measurement buffers (JSON), the device and phone it ran on, and the error flag.
 */
public class ErrorMeasureDataBean {

    private long startTimestamp;
    private long endTimestamp;
    /**
     * Both activity buffers arrive as already-built strings, and this class never parses or
     * validates them.
     */
    private String sqiActiveData;
    private String measureActiveData;
    private String deviceVersion;
    /**
     * productType and errorFlag are plain ints that stay at 0 if their setters are never called.
     */
    private int productType;
    private String appVersion;
    private int errorFlag;
    private String systemModel;
    private String systemVersion;

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setSqiActiveData(String sqiActiveData) {
        this.sqiActiveData = sqiActiveData;
    }

    public void setMeasureActiveData(String measureActiveData) {
        this.measureActiveData = measureActiveData;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setErrorFlag(int errorFlag) {
        this.errorFlag = errorFlag;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
