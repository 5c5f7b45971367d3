package com.study.common.http;

/**
 * 网络请求错误的统一抽象
 */

public interface ApiResponse {
    /**
     * 获取错误码
     */
    int getCode();

    /**
     * 获取错误提示信息
     */
    String getMsg();

    /**
     * 是否是网络异常
     */
    boolean isNetworkError();

    /**
     * 是否是Token失效
     * 一般返回的errorCode==403的时候为Token失效
     */
    boolean isTokenError();
}
