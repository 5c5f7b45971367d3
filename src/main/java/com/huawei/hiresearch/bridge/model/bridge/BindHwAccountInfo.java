/*
 * Holds the three strings Gson maps to hwOpenId, hwAccessToken and hwAuthCode. There are no
 * setters, so values come from the three-argument constructor or from Gson, and each one is null
 * when not supplied.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

public class BindHwAccountInfo {
    @SerializedName("hwOpenId")
    private String hwOpenId = null;

    @SerializedName("hwAccessToken")
    private String hwAccessToken = null;

    @SerializedName("hwAuthCode")
    private String hwAuthCode = null;

    public BindHwAccountInfo() {
    }

    public BindHwAccountInfo(String hwOpenId, String hwAccessToken, String hwAuthCode) {
        this.hwOpenId = hwOpenId;
        this.hwAccessToken = hwAccessToken;
        this.hwAuthCode = hwAuthCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getHwAccessToken() {
        return hwAccessToken;
    }

    public String getHwAuthCode() {
        return hwAuthCode;
    }
}
