/*
 * Types HttpMessageDataResponse to a plain String payload rather than a model class. Constructors
 * and setter only delegate to the parent.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class SpecifiedSportHealthResp extends HttpMessageDataResponse<String> {
    public SpecifiedSportHealthResp() {
    }

    public SpecifiedSportHealthResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * The String payload is passed to the parent as is, before the status fields.
     */
    public SpecifiedSportHealthResp(String data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Returns this SpecifiedSportHealthResp after the parent stores the string, so calls can chain
     * without a cast.
     */
    public SpecifiedSportHealthResp setData(String data) {
        super.setData(data);
        return this;
    }
}
