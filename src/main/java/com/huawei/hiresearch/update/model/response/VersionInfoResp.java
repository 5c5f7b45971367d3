package com.huawei.hiresearch.update.model.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.update.model.bean.VersionInfo;

/** The latest package published for the project, or why it could not be had */
public class VersionInfoResp extends HttpMessageDataResponse<VersionInfo> {
    public VersionInfoResp() {
    }

    public VersionInfoResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    @Override
    public VersionInfoResp setData(VersionInfo data) {
        super.setData(data);
        return this;
    }
}
