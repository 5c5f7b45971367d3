/*
 * Response type whose data is a list of InformedConsent. The second constructor passes the HTTP
 * error code, message, request id and success flag straight to HttpMessageDataResponse.
 */
package com.huawei.hiresearch.bridge.model.response.consent;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

import java.util.List;

/** The latest informed consents, or the failure of fetching them */
public class InformedConsentResp extends HttpMessageDataResponse<List<InformedConsent>> {
    public InformedConsentResp() {
    }

    public InformedConsentResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }
}
