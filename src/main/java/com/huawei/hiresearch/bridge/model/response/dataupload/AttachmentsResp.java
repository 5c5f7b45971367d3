/*
 * Response type carrying a BinaryDataUploadAssumedInfo as its data. Constructors pass the status
 * fields, and optionally the payload, to the generic base, and setData is narrowed to return this
 * class.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class AttachmentsResp extends HttpMessageDataResponse<BinaryDataUploadAssumedInfo> {

    public AttachmentsResp() { }

    public AttachmentsResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    public AttachmentsResp(BinaryDataUploadAssumedInfo binaryDataUploadAssumedInfo, int code, String message, String description, Boolean success) {
        super(binaryDataUploadAssumedInfo, code, message, description, success);
    }

    /**
     * Stores the payload through the base, then returns this same instance so chained calls keep
     * the concrete type.
     */
    @Override
    public AttachmentsResp setData(BinaryDataUploadAssumedInfo binaryDataUploadAssumedInfo) {
        super.setData(binaryDataUploadAssumedInfo);
        return this;
    }
}
