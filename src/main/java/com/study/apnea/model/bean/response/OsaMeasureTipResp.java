/*
 * A typed HTTP response whose data payload is an OsaMeasureTipInfo. Its constructors copy another
 * response's status fields, or they pass status and optional data straight to the base class.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.study.apnea.model.bean.OsaMeasureTipInfo;

public class OsaMeasureTipResp extends HttpMessageDataResponse<OsaMeasureTipInfo> {
    public OsaMeasureTipResp() {
        super();
    }

    /**
     * Copies only the status code, code, message and success flag, so data stays unset until
     * setData is called; a null argument throws a NullPointerException.
     */
    public OsaMeasureTipResp(HttpMessageResponse httpMessageResponse) {
        super(httpMessageResponse.getStatusCode(),
                httpMessageResponse.getCode(),
                httpMessageResponse.getMessage(),
                httpMessageResponse.getSuccess());
    }

    public OsaMeasureTipResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public OsaMeasureTipResp(OsaMeasureTipInfo data, int statusCode, String code, String message, Boolean success) {
        super(data, statusCode, code, message, success);
    }

    /**
     * Narrows the return type, so a caller can chain setData on this class without a cast.
     */
    @Override
    public OsaMeasureTipResp setData(OsaMeasureTipInfo data) {
        super.setData(data);
        return this;
    }
}
