package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.a.c_2;

/**
 * request info of join in a study
 */
public class HWMobileJoinIn extends JoinReq {

    /**
     * All three fields stay null until their setters are called.
     */
    public HWMobileJoinIn() {
    }

    /**
     * Arguments follow the order mobile, hwOpenId, verificationCode. Swapping two String arguments
     * still compiles, so check the order at call sites.
     */
    public HWMobileJoinIn(String mobile, String hwOpenId, String verificationCode) {
        this.mobile = mobile;
        this.hwOpenId = hwOpenId;
        this.verificationCode = verificationCode;
    }

    @c_2(a = "mobile")
    private String mobile;

    @c_2(a = "hwOpenId")
    private String hwOpenId;

    @c_2(a = "verificationCode")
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
        return verificationCode;
    }
}
