/*
 * Request body for joining a study that adds an hwOpenId, sent under the JSON key hwOpenId, to the
 * fields inherited from JoinReq.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * request info of join in a study
 */
public class HWJoinInfo extends JoinReq {

    public HWJoinInfo() {
    }

    public HWJoinInfo(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    @SerializedName("hwOpenId")
    private String hwOpenId;

    public String getHwOpenId() {
        return hwOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

}
