package com.study.common.device;

import java.util.List;

/**
 * A device model that can take part in the heart study: its product type, name, picture, the
 * lowest firmware version it needs and, per device name, newer minimum versions.
 */
public class HeartDeviceBean {

    private int productType;

    private String name;

    private String imgPath;

    private String version;

    private List<VersionBean> newVersion;

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<VersionBean> getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(List<VersionBean> newVersion) {
        this.newVersion = newVersion;
    }
}
