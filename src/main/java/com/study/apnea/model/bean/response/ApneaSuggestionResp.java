/*
 * A typed HTTP response whose data payload is an ApneaSuggestion. Every constructor passes its
 * arguments straight to the bridge base class, with or without data.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.study.apnea.model.bean.suggestion.ApneaSuggestion;

public class ApneaSuggestionResp extends HttpMessageDataResponse<ApneaSuggestion> {

    public ApneaSuggestionResp() {
        super();
    }

    public ApneaSuggestionResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public ApneaSuggestionResp(ApneaSuggestion data, int statusCode, String code, String message, Boolean success) {
        super(data, statusCode, code, message, success);
    }

    /**
     * Narrows the return type, so a caller can chain setData on this class and get an
     * ApneaSuggestionResp back without a cast.
     */
    @Override
    public ApneaSuggestionResp setData(ApneaSuggestion data) {
        super.setData(data);
        return this;
    }
}
