/*
 * Binds HttpMessageDataResponse to a TopicInfo payload. Each constructor passes its arguments
 * unchanged to the parent constructor with the same signature.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class TopicInfoResp extends HttpMessageDataResponse<TopicInfo> {
    public TopicInfoResp() {
    }

    public TopicInfoResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    public TopicInfoResp(TopicInfo data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Stores the TopicInfo through the parent, then returns this TopicInfoResp rather than the
     * parent type to keep chaining typed.
     */
    public TopicInfoResp setData(TopicInfo data) {
        super.setData(data);
        return this;
    }
}
