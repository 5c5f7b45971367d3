/*
 * Binds HttpMessageDataResponse to a QuestionnaireInfos payload. Its constructors mirror the
 * parent's, with the payload-free form for responses built from status fields alone.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class QuestionnaireInfosResp extends HttpMessageDataResponse<QuestionnaireInfos> {
    public QuestionnaireInfosResp() {
    }

    public QuestionnaireInfosResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    public QuestionnaireInfosResp(QuestionnaireInfos data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Only the return type differs from the parent setter. The payload is stored there and this
     * QuestionnaireInfosResp is returned for chaining.
     */
    public QuestionnaireInfosResp setData(QuestionnaireInfos data) {
        super.setData(data);
        return this;
    }
}
