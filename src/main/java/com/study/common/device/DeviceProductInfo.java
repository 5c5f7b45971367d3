/*
 * Plain data holder for one supported product: numeric device code, name used for filtering,
 * display name, minimum version and image path.
 */
package com.study.common.device;

public class DeviceProductInfo {
    private int deviceCode;
    private String deviceFilterName;
    private String productName;
    /**
     * Kept as a String; no version comparison happens in this class.
     */
    private String minVersion;
    private String imgPath;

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

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
