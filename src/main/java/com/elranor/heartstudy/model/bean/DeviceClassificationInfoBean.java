package com.elranor.heartstudy.model.bean;

/**
 * One entry of the device list: its title and device type (1 band, 2 watch).
 */
public class DeviceClassificationInfoBean {
    private String deviceTitle;
    private int deviceType;

    public DeviceClassificationInfoBean(String deviceTitle, int deviceType) {
        this.deviceTitle = deviceTitle;
        this.deviceType = deviceType;
    }

    public String getDeviceTitle() {
        return deviceTitle;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
