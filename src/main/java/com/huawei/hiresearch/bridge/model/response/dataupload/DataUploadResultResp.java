/*
 * Response type carrying a DataUploadResultInfo as its data. Constructors and setData do nothing
 * beyond forwarding to the generic base, and setData returns this class for chaining.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class DataUploadResultResp extends HttpMessageDataResponse<DataUploadResultInfo> {

    public DataUploadResultResp() { }

    public DataUploadResultResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    /**
     * The payload comes first, followed by the same status fields that the four-argument
     * constructor takes.
     */
    public DataUploadResultResp(DataUploadResultInfo dataUploadResultInfo, int code, String message, String description, Boolean success) {
        super(dataUploadResultInfo, code, message, description, success);
    }

    @Override
    public DataUploadResultResp setData(DataUploadResultInfo dataUploadResultInfo) {
        super.setData(dataUploadResultInfo);
        return this;
    }
}
