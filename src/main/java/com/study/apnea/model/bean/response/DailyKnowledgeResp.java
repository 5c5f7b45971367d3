/*
 * A typed HTTP response whose data payload is a DailyKnowledgeList. Its constructors either copy
 * the status fields of another response or pass status and optional data straight to the base
 * class.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.study.apnea.model.bean.DailyKnowledgeList;

/**
 * 每日一知返回response
 */
public class DailyKnowledgeResp extends HttpMessageDataResponse<DailyKnowledgeList> {
    public DailyKnowledgeResp() {
        super();
    }

    /**
     * Copies only the status code, code, message and success flag, so data stays unset; passing
     * null throws a NullPointerException.
     */
    public DailyKnowledgeResp(HttpMessageResponse httpMessageResponse) {
        super(httpMessageResponse.getStatusCode(),
                httpMessageResponse.getCode(),
                httpMessageResponse.getMessage(),
                httpMessageResponse.getSuccess());
    }

    public DailyKnowledgeResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public DailyKnowledgeResp(DailyKnowledgeList data, int statusCode, String code, String message, Boolean success) {
        super(data, statusCode, code, message, success);
    }

    /**
     * Narrows the return type, so a caller can chain setData on this class without a cast.
     */
    @Override
    public DailyKnowledgeResp setData(DailyKnowledgeList data) {
        super.setData(data);
        return this;
    }
}
