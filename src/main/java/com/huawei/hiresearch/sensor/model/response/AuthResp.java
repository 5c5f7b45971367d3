/*
 * Response that carries an AuthList payload next to a code, a message and a success flag. Every
 * constructor passes its arguments straight to MessageDataResponse.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.model.bean.auth.AuthList;

/**
 * 授权健康数据的返回结果
 */
public class AuthResp extends MessageDataResponse<AuthList> {
    public AuthResp() {
    }

    public AuthResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public AuthResp(AuthList result, String code, String message, Boolean success) {
        super(result, code, message, success);
    }

    /**
     * Returns this as AuthResp rather than the parent type, so chained calls keep the subtype.
     */
    @Override
    public AuthResp setData(AuthList result) {
        super.setData(result);
        return this;
    }
}
