/*
 * Holds three strings about a source device; they are set once in the constructor and never
 * change, since every field is final.
 */
package com.huawei.hihealth.device;

/**
 * The device a health record came from.
 */
public class HiHealthDeviceInfo {
    /**
     * No null or format check is made on any of these values.
     */
    private final String deviceUniqueCode;
    private final String deviceName;
    private final String deviceModel;

    public HiHealthDeviceInfo(String deviceUniqueCode, String deviceName, String deviceModel) {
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
