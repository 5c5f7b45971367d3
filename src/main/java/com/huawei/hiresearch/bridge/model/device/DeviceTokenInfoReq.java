/*
 * Request body that Gson serializes with the device's push token under the key "deviceToken".
 */
package com.huawei.hiresearch.bridge.model.device;

import com.google.gson.annotations.SerializedName;

/** 设备推送token上报请求 */
public class DeviceTokenInfoReq {
    @SerializedName("deviceToken")
    private String deviceToken;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
