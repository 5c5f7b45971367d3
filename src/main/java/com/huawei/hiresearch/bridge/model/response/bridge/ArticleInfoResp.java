/*
 * Binds HttpMessageDataResponse to an ArticleInfos payload. Each constructor passes its arguments
 * in the same order to the matching parent constructor.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class ArticleInfoResp extends HttpMessageDataResponse<ArticleInfos> {
    public ArticleInfoResp() {
    }

    public ArticleInfoResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    public ArticleInfoResp(ArticleInfos articleInfos, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(articleInfos, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Stores the payload through the parent, then returns this object typed as ArticleInfoResp so
     * further calls can chain.
     */
    public ArticleInfoResp setData(ArticleInfos data) {
        super.setData(data);
        return this;
    }
}
