/*
 * Asks the announce service for the app's current status and reports one of three outcomes to the
 * attached view: a status value, a failure code with its message, or an error string.
 * checkAppStatus obtains a user session first, then requestAppStatus queries with the session
 * token and the configured environment on a new thread. Each view call is posted to the main
 * thread, through mainHandler for the missing-session cases and through runOnUi otherwise. Each
 * call checks that a view is still attached when it runs.
 */
package com.elranor.heartstudy.presenter;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.elranor.heartstudy.callback.ValueViews;
import com.elranor.heartstudy.presenter2.BasePresenter;
import com.study.announce.bridge.AnnounceBridge;
import com.study.announce.bridge.StatusBeanResp;
import com.study.common.log.Logger;
import com.study.heart.HeartConfig;
import com.study.heart.manager.UserSessionManager;

/**
 * 检查应用程序状态
 */
public class AppStatusPresenter extends BasePresenter<ValueViews.ValueView> {

    private static final String logTag = "d";

    /**
     * Bound to the main looper, so posts made from the session callback or from the bridge check
     * reach the view on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void checkAppStatus() {
        UserSessionManager.getInstance().requestUserSession(true, new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                Logger.info(tag, "sdk鉴权成功！");
                requestAppStatus(userSessionInfo);
            }

            @Override
            public void onFailure() {
                // 无鉴权信息处理
                Logger.error(tag, "onError userSessionInfo:");
                notifyStatusEmpty();
            }
        });
    }

    private void notifyStatusEmpty() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    // An empty message signals that no request was made, because the session, its
                    // info or the bridge was unavailable.
                    view.onAppStatusError("");
                }
            }
        });
    }


    private void requestAppStatus(UserSessionInfo userSessionInfo) {
        AnnounceBridge announceService = AnnounceBridge.getInstance();
        if (announceService == null) {
            notifyStatusEmpty();
            return;
        }
        if (userSessionInfo == null) {
            notifyStatusEmpty();
            return;
        }
        // There is no observeOn here, so results arrive on the worker thread and the handlers
        // below switch to the UI themselves.
        addDisposable(announceService
                .getStatus(userSessionInfo.getSessionToken(), HeartConfig.environmentName)
                .subscribeOn(Schedulers.newThread())
                .subscribe(this::onStatusLoaded, this::onStatusError));
    }


    private void onStatusLoaded(StatusBeanResp resp) throws Exception {
        Logger.info(logTag, "getAppStatus is successful:"+resp.getSuccess());
        runOnUi(() -> showStatus(resp));
    }

    private void showStatus(StatusBeanResp resp) {
        if (view != null) {
            if (resp.getSuccess()) {
                view.onAppStatus(resp.getStatus());
            } else {
                view.onAppStatusFail(resp.getCode(), resp.getMessage());
                Logger.error(logTag, "getAppStatus, fail:"+resp.getMessage());
            }
        }
    }


    private void onStatusError(Throwable throwable) throws Exception {
        runOnUi(() -> {
            if (view != null) {
                view.onAppStatusError(throwable.getMessage());
            }
        });
        Logger.error(logTag, "getAppStatus, error:"+throwable.getMessage());
    }
}
