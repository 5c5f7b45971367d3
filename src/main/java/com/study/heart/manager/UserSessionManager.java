/*
 * Gives callers a user session through one-shot listeners. requestUserSession queues the listener,
 * and if a request is already running the listener waits for that result. Otherwise it reuses the
 * authentication provider's cached session when it is unexpired, signed in and not forced, posting
 * it to the main thread. If not, it fetches a session from the server, stores it in the provider
 * and notifies. Each notify hands one result to every queued listener and empties the queue.
 */
package com.study.heart.manager;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.bean.response.UserSessionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户Session管理类
 *
 */
public class UserSessionManager {
    /**
     * Guarded by its own monitor in registerListener, notifyFailure and notifySuccess.
     */
    private List<SessionListener> listeners = new ArrayList<>(0);

    /**
     * True from the start of a cache check or server fetch until its outcome is known. It is
     * cleared on the cached path, on success and on error.
     */
    private static volatile boolean isRequesting;

    private Handler handler;

    private UserSessionManager() {
        handler = new Handler(Looper.getMainLooper());

    }

    private static class SingletonHolder {
        private static final UserSessionManager INSTANCE = new UserSessionManager();
    }

    public static UserSessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取用户Session
     */
    public void getUserSession(SessionListener listener) {
        requestUserSession(false, listener);
    }

    /**
     * 请求用户UserSession
     *
     * @param forceRequest 是否强制请求
     */
    public void requestUserSession(boolean forceRequest, SessionListener listener) {
        registerListener(listener);
        // The listener is already queued, so it receives the result of the request that is
        // running.
        if (isRequesting) {
            Logger.info("UserSessionManager", "正在请求session，请勿重复请求");
            return;
        }
        isRequesting = true;
        AuthenticationProvider provider = AppContext.getBridgeManager().getAuthenticationProvider();
        UserSessionInfo userSessionInfo = provider.getUserSessionInfo();
        Logger.debug("UserSessionManager", "userSessionInfo 1 expireAt:"
                + (null == userSessionInfo ? "null" : String.valueOf(userSessionInfo.getExpireAt())));
        // All four conditions must hold: a cached session exists, expireAt (epoch ms) is still
        // ahead of now, the caller did not force a refresh, and the provider reports signed in. A
        // session expiring one minute from now is therefore reused unless forceRequest is true.
        if (null != userSessionInfo && userSessionInfo.getExpireAt() > System.currentTimeMillis() && !forceRequest && provider.isSignedIn()) {
            isRequesting = false;
            // Posting makes delivery asynchronous and puts it on the main thread, even when the
            // caller is already there.
            handler.post(() -> dispatchCachedSession(userSessionInfo));
            return;
        }
        HeartClient.getInstance().getUserSession(new SimpleCallback<UserSessionBean>() {


            @Override
            public void onSuccess(UserSessionBean result) {
                Logger.debug("UserSessionManager", "healthCode:" + result.getUserSession().getHealthCode());
                Logger.debug("UserSessionManager", "userSessionInfo expireAt:" + result.getUserSession().getExpireAt());

                isRequesting = false;
                //保存Session信息
                AppContext.getBridgeManager().getAuthenticationProvider().setUserSessionInfo(result.getUserSession());
                // The session is saved before notifying, so listeners that read the provider see
                // the new one.
                notifySuccess(result.getUserSession());
            }

            @Override
            public void onError(ApiResponse e) {
                //服务端session获取失败
                isRequesting = false;
                // The whole queue gets onFailure, and there is no retry.
                notifyFailure();
            }
        });
    }

    private void dispatchCachedSession(UserSessionInfo response) {
        notifySuccess(response);
    }

    /**
     * 注册Session监听器
     *
     * @param listener SessionListener监听器
     */
    private void registerListener(SessionListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 处理Session请求失败
     */
    private void notifyFailure() {
        synchronized (listeners) {
            // The copy and clear happen before the callbacks. A listener that requests again from
            // its callback is queued for a later result, not this one.
            List<SessionListener> snapshot = new ArrayList<>(listeners);
            listeners.clear();
            for (SessionListener listener : snapshot) {
                listener.onFailure();
            }
        }
    }

    private void notifySuccess(final UserSessionInfo userSessionInfo) {
        synchronized (listeners) {
            List<SessionListener> snapshot = new ArrayList<>(listeners);
            listeners.clear();
            for (SessionListener listener : snapshot) {
                listener.onSuccess(userSessionInfo);
            }
        }
    }

    /**
     * Skips sign-out when the provider is absent or already signed out.
     */
    public void signOut() {
        AuthenticationProvider authenticationProvider = AppContext.getBridgeManager().getAuthenticationProvider();
        if (authenticationProvider != null) {
            if (authenticationProvider.isSignedIn()) {
                authenticationProvider.signOut();
            }
        }
    }

    /**
     * Sessions请求监听
     */
    public interface SessionListener {
        void onSuccess(UserSessionInfo sessionInfo);

        void onFailure();
    }
}
