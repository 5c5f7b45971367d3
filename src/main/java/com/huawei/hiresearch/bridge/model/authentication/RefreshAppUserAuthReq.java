package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/** 刷新会话请求: the reauth token of the session to renew */
public class RefreshAppUserAuthReq {
    @SerializedName("refreshToken")
    private String refreshToken;

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
