/*
 * Types HttpMessageDataResponse to carry an AssumeRoleInfo payload. It lives in the common
 * package, unlike the other response classes, but uses the same pattern of constructors that
 * delegate to the parent.
 */
package com.huawei.hiresearch.bridge.model.response.common;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class AssumeRoleResp extends HttpMessageDataResponse<AssumeRoleInfo> {
    public AssumeRoleResp() {
    }

    public AssumeRoleResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    public AssumeRoleResp(AssumeRoleInfo data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * The parent stores the AssumeRoleInfo. This override only returns the concrete AssumeRoleResp
     * so calls can be chained.
     */
    public AssumeRoleResp setData(AssumeRoleInfo data) {
        super.setData(data);
        return this;
    }
}
