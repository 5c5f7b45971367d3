/*
 * Response type whose data payload is a DataUploadAssumedInfo. It adds only constructors that
 * forward to the generic base and a setData override.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class AssumedResp extends HttpMessageDataResponse<DataUploadAssumedInfo> {

    public AssumedResp() {
    }

    public AssumedResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    public AssumedResp(DataUploadAssumedInfo dataUploadAssumedInfo, int code, String message, String description, Boolean success) {
        super(dataUploadAssumedInfo, code, message, description, success);
    }

    /**
     * The narrowed return type lets callers chain further calls on this subclass without casting.
     */
    @Override
    public AssumedResp setData(DataUploadAssumedInfo dataUploadAssumedInfo) {
        super.setData(dataUploadAssumedInfo);
        return this;
    }
}
