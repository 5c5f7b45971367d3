/*
 * Lifecycle hooks for one API request, carrying a typed result or an ApiResponse error.
 */
package com.study.common.http;

/**
 * API接口返回回调
 */
public interface ApiCallback<T> {

    void onStart();

    void onError(ApiResponse apiResponse);

    void onSuccess(T t);

    void onComplete();
}
