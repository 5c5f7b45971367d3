/*
 * Delivers a typed result, or a failure as code and message.
 */
package com.study.apnea.manager.callback;

/**
 * @类描述: 成功失败回调接口
 */

public interface SuccessCallback<T> {

    void onSuccess(T result);

    void onFailure(int code,String message);

}
