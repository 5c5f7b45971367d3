/*
 * Typed response wrapper whose data payload is a CheckJoinInfo; the constructors only pass data,
 * error code, message, detail and success flag on to HttpMessageDataResponse.
 */
package com.study.apnea.rest.model.bean;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class CheckJoinInfoResp extends HttpMessageDataResponse<CheckJoinInfo> {

    public CheckJoinInfoResp() {
    }

    public CheckJoinInfoResp(int errorCode, String message, String detail, Boolean success) {
        super(errorCode, message, detail, success);
    }

    public CheckJoinInfoResp(CheckJoinInfo data, int errorCode, String message, String detail, Boolean success) {
        super(data, errorCode, message, detail, success);
    }

    /**
     * Returns this subclass type, so a chained call keeps the CheckJoinInfoResp type instead of
     * falling back to the base class.
     */
    @Override
    public CheckJoinInfoResp setData(CheckJoinInfo data) {
        super.setData(data);
        return CheckJoinInfoResp.this;
    }
}
