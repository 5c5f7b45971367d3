/*
 * Device details filled through setters only. The bind time is held as a string, so its format is
 * whatever the caller passes.
 */
package com.study.heart.model.bean.request;

/**
 * 上传的设备信息
 */
public class UploadDeviceInfo {
    private String mac;
    private String deviceVersion;
    private int productType;
    private String macBindTime;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setMacBindTime(String macBindTime) {
        this.macBindTime = macBindTime;
    }
}
