package com.study.apnea.model.bean;

/**
 * Links a numeric device model code to a filter name and a product name; the three are set
 * independently and start as 0, null and null.
 */
public class DeviceProductInfo {
    private int deviceCode;//设备型号
    private String deviceFilterName;//名称
    private String productName;//产品名称

    public int getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(int deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceFilterName() {
        return deviceFilterName;
    }

    public void setDeviceFilterName(String deviceFilterName) {
        this.deviceFilterName = deviceFilterName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
