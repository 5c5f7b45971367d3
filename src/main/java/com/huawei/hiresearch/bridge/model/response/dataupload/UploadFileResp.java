/*
 * Response type carrying one LocalUploadFileMetadata as its data. Constructors pass the status
 * fields, and optionally the payload, to the generic base, and setData returns this class.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

/**
 * 上传文件请求响应
 */
public class UploadFileResp extends HttpMessageDataResponse<LocalUploadFileMetadata> {
    public UploadFileResp() {
    }

    public UploadFileResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    public UploadFileResp(LocalUploadFileMetadata uploadAttatchmentsField, int code, String message, String description, Boolean success) {
        super(uploadAttatchmentsField, code, message, description, success);
    }

    /**
     * The parameter is named uploadAttatchmentsField but holds a LocalUploadFileMetadata; it is
     * stored through the base unchanged.
     */
    @Override
    public UploadFileResp setData(LocalUploadFileMetadata uploadAttatchmentsField) {
        super.setData(uploadAttatchmentsField);
        return this;
    }
}
