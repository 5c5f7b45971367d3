/*
 * Overrides GsonObserver's onApiError to wrap the error code and message in a BaseResponseBean and
 * pass it to getCallback().
 */
package com.study.heart.model.api;

import com.study.common.event.EventCenter;
import com.study.common.http.ApiCallback;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.GsonObserver;

/**
 *
 * Heart Subscriber: 处理HeartClient里面的错误.
 *
 */
public class HeartSubscriber extends GsonObserver {
    public HeartSubscriber(ApiCallback callback) {
        super(callback);
    }

    @Override
    protected void onApiError(int errorCode, String errorMsg) {
        // 如果是token错误，则先通知下线事件
        ApiResponse baseData = new BaseResponseBean(errorCode, errorMsg);
        // When isTokenError is true, the offline event is sent before the callback runs, so
        // listeners see it first. Both branches give the callback the same bean.
        if (baseData.isTokenError()) {
            EventCenter.notifyEvent("offline");
            getCallback().onError(baseData);
        } else {
            getCallback().onError(baseData);
        }
    }
}
