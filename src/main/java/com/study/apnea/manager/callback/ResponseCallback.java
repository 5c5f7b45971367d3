/*
 * Delivers a typed result, or the Throwable raised instead.
 */
package com.study.apnea.manager.callback;

/**
 * @类描述: 成功失败回调接口
 */

public interface ResponseCallback<T> {


    void onResponse(T response);


    void onError(Throwable e);


}
