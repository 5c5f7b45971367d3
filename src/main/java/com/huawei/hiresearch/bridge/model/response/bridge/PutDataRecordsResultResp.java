/*
 * Types HttpMessageDataResponse to carry a PutDataRecordsResult. No fields are added here, and
 * every constructor simply delegates to the parent with the same argument order.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.PutDataRecordsResult;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class PutDataRecordsResultResp extends HttpMessageDataResponse<PutDataRecordsResult> {
    public PutDataRecordsResultResp() {
    }

    public PutDataRecordsResultResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Builds the response with its result payload already set, alongside the error code, message,
     * request id and success flag.
     */
    public PutDataRecordsResultResp(PutDataRecordsResult data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Stores the result via the parent and returns this PutDataRecordsResultResp, which keeps
     * chained calls on the concrete type.
     */
    public PutDataRecordsResultResp setData(PutDataRecordsResult data) {
        super.setData(data);
        return this;
    }
}
