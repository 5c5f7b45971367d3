/*
 * Binds HttpMessageDataResponse to a single ArticleInfo, as opposed to the ArticleInfos payload of
 * ArticleInfoResp. Constructors forward to the parent unchanged.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class SingleArticleInfoResp extends HttpMessageDataResponse<ArticleInfo> {
    public SingleArticleInfoResp() {
    }

    public SingleArticleInfoResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Payload first, then error code, message, request id and success flag, the same order the
     * parent uses.
     */
    public SingleArticleInfoResp(ArticleInfo articleInfo, int httpErrorCode, String httpErrorMsg, String httpRequestId,
        Boolean success) {
        super(articleInfo, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Delegates storage to the parent and returns this SingleArticleInfoResp, keeping chained
     * calls typed.
     */
    public SingleArticleInfoResp setData(ArticleInfo data) {
        super.setData(data);
        return this;
    }
}
