/*
 * Handles JSON answers for requests made through OssRepository, which creates it. handleResponse
 * logs the string, parses it as BaseResponseBean, sends a failing error code to onApiError and
 * otherwise passes the raw string to onApiSuccess. onApiError wraps status and message in a
 * BaseResponseBean for the callback and, on a token error, first posts the "offline" event through
 * EventCenter.
 */
package com.study.common.oss;

import com.google.gson.Gson;
import com.study.common.event.EventCenter;
import com.study.common.http.ApiCallback;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.GsonObserver;
import com.study.common.log.Logger;

/**
 * 心跳接口响应监听者
 */
public class HeartObserver extends GsonObserver {

    /**
     * @param callback 回调
     */
    public HeartObserver(ApiCallback callback) {
        super(callback);
    }

    @Override
    public void handleResponse(String jsonString) {
        // Without a callback there is nowhere to deliver either outcome, so nothing is logged or
        // parsed.
        if (getCallback() == null) {
            return;
        }
        //日志打印
        Logger.info("HeartObserver", "onNext jsonString "+jsonString);
        // The upload answer comes bare; an answer that carries a non-zero errorCode is an error.
        BaseResponseBean answer = new Gson().fromJson(jsonString, BaseResponseBean.class);
        // Gson returns null for an empty string, so an empty answer skips this check and reaches
        // onApiSuccess.
        if (answer != null && !isSuccess(answer.getErrorCode())) {
            onApiError(answer.getErrorCode(), answer.getMsg());
            return;
        }
        onApiSuccess(jsonString);
    }

    @Override
    protected void onApiError(int status, String message) {
        ApiResponse response = new BaseResponseBean(status, message);
        if (response.isTokenError()) {
            // The "offline" event is posted before the callback hears of the error.
            EventCenter.notifyEvent("offline");
            getCallback().onError(response);
        } else {
            getCallback().onError(response);
        }
    }

    @Override
    public void onNext(Object response) {
        // The item is cast to String, so any other type throws ClassCastException here.
        handleResponse((String) response);
    }
}
