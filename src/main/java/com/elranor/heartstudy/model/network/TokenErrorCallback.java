/*
 * Observer for API calls that turns server error codes into one of two outcomes. Token errors open
 * the offline dialog over the current top activity. Any other error is forwarded to the wrapped
 * callback.
 */
package com.elranor.heartstudy.model.network;

import com.elranor.heartstudy.view.activity.OffLineDialogActivity;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.study.common.http.ApiCallback;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.GsonObserver;

/**
 * 常规Token校验
 *
 */
public class TokenErrorCallback extends GsonObserver {

    TokenErrorCallback(ApiCallback callback) {
        super(callback);
    }

    @Override
    protected void onApiError(int code, String message) {
        ApiResponse base = new BaseResponseBean(code, message);
        // For token errors, the callback's onError is not called at all.
        if (base.isTokenError()) {
            OffLineDialogActivity.start(ActivityManager2.getInstance().getTopActivity());
        } else {
            getCallback().onError(base);
        }
    }
}
