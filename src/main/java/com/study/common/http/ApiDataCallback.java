package com.study.common.http;

/**
 * 请求失败时也可能返回数据实体的回调
 * @param <T>
 * @param <H>
 */
public abstract class ApiDataCallback<T,H> implements ApiCallback<T> {

    @Override
    public void onStart() {

    }

    /**
     * Errors are ignored unless overridden. Failures that carry data go to onDataSuccess instead.
     */
    @Override
    public void onError(ApiResponse apiResponse) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求失败但返回了数据实体时调用
     * @param data 数据实体对象
     */
    public abstract void onDataSuccess(H data);
}
