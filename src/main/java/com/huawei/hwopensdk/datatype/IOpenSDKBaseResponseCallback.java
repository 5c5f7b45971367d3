package com.huawei.hwopensdk.datatype;

/**
 * SDK操作回调.
 */
public interface IOpenSDKBaseResponseCallback {
    /**
     * 操作结果回调.
     * @param errorCode 错误码
     * @param data 数据返回值
     * @see OpenSdkErrorConstants
     */
    void onResponse(int errorCode, Object data);
}
