/*
 * Holds one row of the DEVICE_INFO_BEAN table: a mac string, a version string, a product type, an
 * upload flag kept as a byte and a bind time kept as a string. DeviceInfoBeanDao fills it through
 * the five-argument constructor or the setters and reads it back through the getters.
 */
package com.study.heart.model.bean.db;

public class DeviceInfoBean {
    private String mac;
    private String deviceVersion;
    private int productType;
    /**
     * Stored in an INTEGER NOT NULL column; it is read back through getShort and cast to byte.
     */
    private byte isUpload;
    private String macBindTime;

    public DeviceInfoBean(String mac, String deviceVersion, int productType, byte isUpload, String macBindTime) {
        this.mac = mac;
        this.deviceVersion = deviceVersion;
        this.productType = productType;
        this.isUpload = isUpload;
        this.macBindTime = macBindTime;
    }

    /**
     * Leaves the strings null and the two numbers 0 until the setters run.
     */
    public DeviceInfoBean() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public byte getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(byte isUpload) {
        this.isUpload = isUpload;
    }

    public String getMacBindTime() {
        return macBindTime;
    }

    public void setMacBindTime(String macBindTime) {
        this.macBindTime = macBindTime;
    }

}
