/*
 * Shared numeric codes: local codes for network and JSON failures, server codes for token
 * problems.
 */
package com.study.common.http;

public class ErrorCodes {
    /**网络异常*/
    public static final int HTTP_ERROR = 10001;
    /**解析json异常*/
    public static final int JSON_ERROR = 10000;

    /**Token失效*/
    public static final int TOKEN_ERROR = 403;
    /**Token为空*/
    public static final int TOKEN_EMPTY_ERROR = 401;
    protected ErrorCodes() {
    }
}
