/*
 * Attaches a generic payload to the base response. The payload is held in respData but reached
 * through getData and setData. Unlike HttpMessageDataResponse, setData returns nothing, and this
 * class adds no Parcel constructor or writeToParcel of its own.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 *描述 带data信息的基类
 * @param <T> 泛型用户指定实际的pojo类型。
 */
public class MessageDataResponse<T> extends MessageResponse {

    private T respData;

    public MessageDataResponse() {
        super();
    }

    public MessageDataResponse(String code) {
        super(code);
    }

    public MessageDataResponse(String code, String message) {
        super(code, message);
    }

    public MessageDataResponse(String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
    }

    /**
     * Data comes first, matching the HttpMessageDataResponse argument order without the status
     * code.
     */
    public MessageDataResponse(T data, String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
        this.respData = data;
    }

    public T getData() {
        return respData;
    }

    public void setData(T data) {
        this.respData = data;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
