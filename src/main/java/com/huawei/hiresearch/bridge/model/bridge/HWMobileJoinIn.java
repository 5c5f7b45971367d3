/*
 * Request body for joining a study with a mobile number, an hwOpenId and a verification code. Gson
 * maps each of these to a JSON key of the same name, on top of the fields inherited from JoinReq.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * request info of join in a study
 */
public class HWMobileJoinIn extends JoinReq {

    public HWMobileJoinIn() {
    }

    /**
     * Arguments run mobile, hwOpenId, verificationCode; all three are strings, so swapped
     * arguments compile unnoticed.
     */
    public HWMobileJoinIn(String mobile, String hwOpenId, String verificationCode) {
        this.mobile = mobile;
        this.hwOpenId = hwOpenId;
        this.verificationCode = verificationCode;
    }

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("hwOpenId")
    private String hwOpenId;

    @SerializedName("verificationCode")
    private String verificationCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode(String verificationCode) {
        return this.verificationCode;
    }
}
