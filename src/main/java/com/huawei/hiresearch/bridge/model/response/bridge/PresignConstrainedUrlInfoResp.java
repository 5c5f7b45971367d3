/*
 * Specializes HttpMessageDataResponse for a PresignConstrainedUrlInfo payload. The class holds no
 * state of its own, and each constructor hands its arguments straight to the parent.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class PresignConstrainedUrlInfoResp extends HttpMessageDataResponse<PresignConstrainedUrlInfo> {
    public PresignConstrainedUrlInfoResp() {
    }

    public PresignConstrainedUrlInfoResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * The payload argument comes first, ahead of the four status fields, mirroring the parent
     * constructor it calls.
     */
    public PresignConstrainedUrlInfoResp(PresignConstrainedUrlInfo data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Returns this PresignConstrainedUrlInfoResp after delegating storage, so callers can chain
     * without casting.
     */
    public PresignConstrainedUrlInfoResp setData(PresignConstrainedUrlInfo data) {
        super.setData(data);
        return this;
    }
}
