/*
 * Response type whose data payload is a PackagingEncrypteInfo. It only forwards constructor
 * arguments and setData to the generic base, and setData is narrowed to return this class.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class PackagingEncrypteResp extends HttpMessageDataResponse<PackagingEncrypteInfo> {

    public PackagingEncrypteResp() {
    }

    public PackagingEncrypteResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    /**
     * The same PackagingEncrypteInfo type is also held as a plain field in
     * AttachmentBatchUploadResp.
     */
    public PackagingEncrypteResp(PackagingEncrypteInfo packagingEncrypteInfo, int code, String message, String description, Boolean success) {
        super(packagingEncrypteInfo, code, message, description, success);
    }

    @Override
    public PackagingEncrypteResp setData(PackagingEncrypteInfo packagingEncrypteInfo) {
        super.setData(packagingEncrypteInfo);
        return this;
    }
}
