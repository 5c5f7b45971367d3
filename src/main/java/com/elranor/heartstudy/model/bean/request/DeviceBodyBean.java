/*
 * Pairs a device id with a device token, both fixed at construction. Only the token can be read
 * back.
 */
package com.elranor.heartstudy.model.bean.request;

public class DeviceBodyBean {
    private String deviceId;
    private String deviceToken;

    public DeviceBodyBean(String deviceId, String deviceToken) {
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
