/*
 * Status model holding a code and a message. It is used both for envelopes the server returns and
 * for locally created network and parse errors. It extends ErrorCodes to use the code constants
 * unqualified, and its ApiResponse checks compare errorCode against them.
 */
package com.study.common.http;

/**
 * 公共响应model
 */

public class BaseResponseBean extends ErrorCodes implements ApiResponse {

    private int errorCode;
    private String msg;

    public BaseResponseBean() {
    }

    public BaseResponseBean(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * 创建网络异常对象
     */
    public static ApiResponse createHttpErrorMsg(){
        BaseResponseBean response = new BaseResponseBean();
        // Code 10001 makes isNetworkError true for failures that never produced a parsed response.
        response.setErrorCode(HTTP_ERROR);
        response.setMsg("网络异常，请稍后重试");
        return response;
    }

    /**
     * 创建json解析异常
     */
    public static ApiResponse createJsonErrorMsg(){
        BaseResponseBean response = new BaseResponseBean();
        response.setErrorCode(JSON_ERROR);
        response.setMsg("数据解析出错");
        return response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResponseBean{" +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }

    @Override
    public boolean isNetworkError() {
        return errorCode == HTTP_ERROR;
    }

    @Override
    public boolean isTokenError() {
        // True only for 403; TOKEN_EMPTY_ERROR (401) does not count as a token error here.
        return errorCode == TOKEN_ERROR;
    }

    @Override
    public int getCode() {
        // Same value as getErrorCode, exposed through the ApiResponse interface.
        return errorCode;
    }

}
