/*
 * Types HttpMessageDataResponse to a JoinInfo payload. The constructors carry no logic of their
 * own and hand every argument to the parent.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class JoinInfoResp extends HttpMessageDataResponse<JoinInfo> {
    public JoinInfoResp() {
    }

    public JoinInfoResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    public JoinInfoResp(JoinInfo joinInfo, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(joinInfo, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Sets the payload via the parent and returns this JoinInfoResp for chaining instead of the
     * parent type.
     */
    public JoinInfoResp setData(JoinInfo data) {
        super.setData(data);
        return this;
    }
}
