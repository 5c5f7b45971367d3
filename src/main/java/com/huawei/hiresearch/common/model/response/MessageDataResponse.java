package com.huawei.hiresearch.common.model.response;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * 带有数据的返回信息
 */
public class MessageDataResponse<T> extends MessageResponse {
    /**
     * 返回数据
     */
    private T data;

    /**
     * Starts with code "0", message "ok", success true and data null.
     */
    public MessageDataResponse() {
    }

    /**
     * 构造函数
     *
     * @param data 数据
     * @param code 状态码
     * @param message 描述信息
     * @param success 是否成功
     */
    public MessageDataResponse(T data, String code, String message, Boolean success) {
        super(code, message, success);
        this.data = data;
    }

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param message 描述信息
     */
    public MessageDataResponse(String code, String message) {
        // Message is replaced, but success stays true unless set afterwards.
        super(code, message);
    }

    /**
     * 构造函数
     *
     * @param code 状态码
     */
    public MessageDataResponse(String code) {
        // Only the code changes. Message stays "ok" and success stays true, so a failure code
        // alone still reads as success.
        super(code);
    }

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param message 描述信息
     * @param success 是否成功
     */
    public MessageDataResponse(String code, String message, Boolean success) {
        super(code, message, success);
    }

    /**
     * 数据
     *
     * @param data 数据
     * @return 返回数据
     */
    public MessageDataResponse<T> setData(T data) {
        // Returns this so a response can be built and filled in one expression.
        this.data = data;
        return this;
    }

    /**
     * T 数据
     *
     * @return data 数据
     */
    public T getData() {
        return data;
    }

    /**
     * 把消息转换成string串
     *
     * @return 返回 json字符串
     */
    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
