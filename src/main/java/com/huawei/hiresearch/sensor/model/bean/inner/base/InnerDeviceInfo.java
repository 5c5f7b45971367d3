/*
 * Holds the unique code, name and model of the device a record was measured on; the three values
 * are set only in the constructor and exposed through getters.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.base;

/**
 * The device a record was measured on.
 */
public class InnerDeviceInfo {
    private String deviceUniqueCode;
    private String deviceName;
    private String deviceModel;

    public InnerDeviceInfo(String deviceUniqueCode, String deviceName, String deviceModel) {
        this.deviceUniqueCode = deviceUniqueCode;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
    }

    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}
