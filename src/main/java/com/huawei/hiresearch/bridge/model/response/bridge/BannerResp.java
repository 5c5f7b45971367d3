/*
 * Binds HttpMessageDataResponse to ArticleInfos, the same payload type ArticleInfoResp uses, as a
 * separate class. Constructors forward unchanged to the parent.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class BannerResp extends HttpMessageDataResponse<ArticleInfos> {
    public BannerResp() {
    }

    public BannerResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Parameter order matches the parent: payload first, then code, message, request id and
     * success flag.
     */
    public BannerResp(ArticleInfos articleInfos, int httpErrorCode, String httpErrorMsg, String httpRequestId,
        Boolean success) {
        super(articleInfos, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Returns this BannerResp after the parent stores the payload, so setters can be chained.
     */
    public BannerResp setData(ArticleInfos data) {
        super.setData(data);
        return this;
    }
}
