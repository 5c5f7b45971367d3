/*
 * Specializes HttpMessageDataResponse for UploadDataTypeCheckResultInfo. The request id parameter
 * is named requestId here, but it fills the same position that httpRequestId fills in the parent
 * constructors.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class UploadDataTypeCheckResultResp extends HttpMessageDataResponse<UploadDataTypeCheckResultInfo> {
    public UploadDataTypeCheckResultResp() {
    }

    public UploadDataTypeCheckResultResp(int httpErrorCode, String httpErrorMsg, String requestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, requestId, success);
    }

    /**
     * Passes the payload, then error code, message, request id and success flag, in the order the
     * parent constructor takes them.
     */
    public UploadDataTypeCheckResultResp(UploadDataTypeCheckResultInfo data, int httpErrorCode, String httpErrorMsg,
        String requestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, requestId, success);
    }

    /**
     * Narrows the setter's return to UploadDataTypeCheckResultResp after the parent stores the
     * value.
     */
    public UploadDataTypeCheckResultResp setData(UploadDataTypeCheckResultInfo data) {
        super.setData(data);
        return this;
    }
}
