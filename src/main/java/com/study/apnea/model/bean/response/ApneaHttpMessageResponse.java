/*
 * Wraps the bridge library's base HTTP response. The copy constructor takes the status code, code,
 * message and success flag from another response, so an existing response can be re-typed as this
 * class.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

public class ApneaHttpMessageResponse extends HttpMessageResponse {

    public ApneaHttpMessageResponse() {
        super();
    }

    public ApneaHttpMessageResponse(HttpMessageResponse httpMessageResponse) {
        super(httpMessageResponse.getStatusCode(),
                httpMessageResponse.getCode(),
                httpMessageResponse.getMessage(),
                httpMessageResponse.getSuccess());
    }
}
