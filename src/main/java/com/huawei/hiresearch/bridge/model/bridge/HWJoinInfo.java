package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.a.c_2;

/**
 * request info of join in a study
 */
public class HWJoinInfo extends JoinReq {

    /**
     * Leaves hwOpenId null until the setter is called.
     */
    public HWJoinInfo() {
    }

    public HWJoinInfo(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    @c_2(a = "hwOpenId")
    private String hwOpenId;

    public String getHwOpenId() {
        return hwOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

}
