/*
 * Specializes HttpMessageDataResponse for a DataDownloadInfo payload. All three constructors
 * delegate directly to the parent, with the payload-free form leaving the data unset here.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.DataDownloadInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class DataDownloadInfoResp extends HttpMessageDataResponse<DataDownloadInfo> {
    public DataDownloadInfoResp() {
    }

    public DataDownloadInfoResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    public DataDownloadInfoResp(DataDownloadInfo data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * The parent keeps the value. This override only changes the return type to
     * DataDownloadInfoResp, so a chained call stays on this class.
     */
    public DataDownloadInfoResp setData(DataDownloadInfo data) {
        super.setData(data);
        return this;
    }
}
