/*
 * Response type whose data payload is a BinaryCompressResultInfo. Constructors forward the status
 * fields, and optionally the payload, to the generic base, and setData is overridden only to
 * return this class.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

// 响应压缩最终结果的bean
public class BinaryCompressResultResp extends HttpMessageDataResponse<BinaryCompressResultInfo> {

    public BinaryCompressResultResp() { }

    public BinaryCompressResultResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    public BinaryCompressResultResp(BinaryCompressResultInfo binaryCompressResultInfo, int code, String message, String description, Boolean success) {
        super(binaryCompressResultInfo, code, message, description, success);
    }

    /**
     * Delegates storage to the base and returns this, so a chain such as new
     * BinaryCompressResultResp().setData(info) keeps the subclass type.
     */
    @Override
    public BinaryCompressResultResp setData(BinaryCompressResultInfo binaryCompressResultInfo) {
        super.setData(binaryCompressResultInfo);
        return this;
    }
}
