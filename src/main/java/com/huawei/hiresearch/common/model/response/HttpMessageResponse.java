/*
 * Extends MessageResponse with an HTTP status code that defaults to 200. Only the four-argument
 * constructor and setStatusCode change it; the other constructors leave it at 200 alongside the
 * parent's code, message and success values.
 */
package com.huawei.hiresearch.common.model.response;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class HttpMessageResponse extends MessageResponse {
    private int httpMsgcodeStatusCode = 200;

    public HttpMessageResponse() {
        super();
    }

    public HttpMessageResponse(int httpMsgcodeStatusCode, String code, String message, Boolean success) {
        super(code, message, success);
        this.httpMsgcodeStatusCode = httpMsgcodeStatusCode;
    }

    /**
     * The success flag keeps the parent's default of true, and the status stays at 200.
     */
    public HttpMessageResponse(String code, String message) {
        super(code, message);
    }

    public HttpMessageResponse(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public void setStatusCode(int httpMsgcodeStatusCode) {
        this.httpMsgcodeStatusCode = httpMsgcodeStatusCode;
    }

    public int getStatusCode() {
        return this.httpMsgcodeStatusCode;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
