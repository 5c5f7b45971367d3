/*
 * Fetches announcement notices for the signed-in user and passes successful ones to the attached
 * view. checkAnnounce first obtains a user session. requestAnnounce then calls the announce bridge
 * with the session token and the configured environment on a new thread, and results are delivered
 * on the main thread. A network error triggers one more full pass through checkAnnounce, counted
 * down by retryCount. A session failure does nothing, and a null bridge, a null session or an
 * unsuccessful response is only logged.
 */
package com.elranor.heartstudy.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.elranor.heartstudy.callback.NoticeViews;
import com.elranor.heartstudy.presenter2.BasePresenter;
import com.study.announce.bridge.AnnounceBridge;
import com.study.announce.bridge.NoticeBeanResp;
import com.study.common.log.Logger;
import com.study.heart.HeartConfig;
import com.study.heart.manager.UserSessionManager;

/**
 * 请求 announce 信息
 */
public class AnnouncePresenter extends BasePresenter<NoticeViews.NoticeView> {

    private static final String logTag = "c";

    /**
     * Retries left after a network error. It starts at 1 and is never reset, so a failing request
     * runs at most twice for the life of this presenter.
     */
    private int retryCount = 1;

    public void checkAnnounce() {
        UserSessionManager.getInstance().requestUserSession(true, new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                Logger.info(tag, "sdk鉴权成功！");
                requestAnnounce(userSessionInfo);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void requestAnnounce(UserSessionInfo userSessionInfo) {
        AnnounceBridge announceService = AnnounceBridge.getInstance();
        if (announceService == null) {
            Logger.info(logTag, "LoggingInterceptor announceService null");
            return;
        }
        if (userSessionInfo == null) {
            Logger.info(logTag, "LoggingInterceptor getSessionToken null");
            return;
        }

        Logger.info(logTag, "LoggingInterceptor getSessionToken");
        addDisposable(announceService
                .getNotice(userSessionInfo.getSessionToken(), HeartConfig.environmentName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnnounceLoaded, this::onAnnounceError));
    }


    private void onAnnounceLoaded(NoticeBeanResp resp) throws Exception {
        Logger.info(logTag, "getAnnounceInfo is successful:"+resp.getSuccess());
        runOnUi(() -> showAnnounce(resp));
    }

    private void showAnnounce(NoticeBeanResp resp) {
        if (view != null) {
            // A response whose success flag is false is only logged, and the view receives
            // nothing.
            if (resp.getSuccess()) {
                view.onNotice(resp);
            } else {
                Logger.error(logTag, "getAnnounceInfo, fail:"+resp.getMessage());
            }
        }
    }


    private void onAnnounceError(Throwable throwable) throws Exception {
        Logger.error(logTag, "getAnnounceInfo, error:"+throwable.getMessage());
        // With retryCount at 1, the first error drops it to 0 and requests the session again; a
        // second error is only logged.
        if (retryCount > 0) {
            --retryCount;
            checkAnnounce();
        }
    }
}
