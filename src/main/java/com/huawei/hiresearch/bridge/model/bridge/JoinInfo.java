/*
 * Response of a study join holding a single healthCode, filled by Gson via the no-argument
 * constructor or built directly with a known code.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * Response info of join in a study
 */
public class JoinInfo {

    public JoinInfo() {
    }

    public JoinInfo(String healthCode) {
        this.healthCode = healthCode;
    }

    @SerializedName("healthCode")
    private String healthCode;

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }
}
