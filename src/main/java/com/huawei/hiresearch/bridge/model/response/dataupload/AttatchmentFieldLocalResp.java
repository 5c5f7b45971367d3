/*
 * Response wrapping a single AttatchmentFieldLocalInfo. AttatchmentFieldsLocalResp wraps a list of
 * the same type. Construction and setData both pass everything straight to the generic base.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

/**
 * 获取附件本地文件请求响应
 */
public class AttatchmentFieldLocalResp extends HttpMessageDataResponse<AttatchmentFieldLocalInfo> {
    public AttatchmentFieldLocalResp() {
    }

    public AttatchmentFieldLocalResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    public AttatchmentFieldLocalResp(AttatchmentFieldLocalInfo attatchmentFieldLocalInfo, int code, String message, String description, Boolean success) {
        super(attatchmentFieldLocalInfo, code, message, description, success);
    }

    /**
     * Returns this instance rather than the base type, so calls can be chained without a cast.
     */
    @Override
    public AttatchmentFieldLocalResp setData(AttatchmentFieldLocalInfo attatchmentFieldLocalInfo) {
        super.setData(attatchmentFieldLocalInfo);
        return this;
    }
}
