/*
 * Adds a generic payload to the HTTP-status response, so one object carries a status code, result
 * code, message and typed data. setData returns the same instance for chaining, and toString
 * delegates to GsonUtils.
 */
package com.huawei.hiresearch.common.model.response;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class HttpMessageDataResponse<T> extends HttpMessageResponse {

    /**
     * Stays null until it is set by the five-argument constructor or by setData.
     */
    private T httpMsgdata;

    public HttpMessageDataResponse() {
        super();
    }

    public HttpMessageDataResponse(int httpCode, String code, String message, Boolean success) {
        super(httpCode, code, message, success);
    }

    public HttpMessageDataResponse(String code, String message) {
        super(code, message);
    }

    public HttpMessageDataResponse(T httpMsgdata, int httpCode, String code, String message, Boolean success) {
        super(httpCode, code, message, success);
        this.httpMsgdata = httpMsgdata;
    }

    public T getData() {
        return this.httpMsgdata;
    }

    public HttpMessageDataResponse<T> setData(T httpMsgdata) {
        this.httpMsgdata = httpMsgdata;
        return this;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
