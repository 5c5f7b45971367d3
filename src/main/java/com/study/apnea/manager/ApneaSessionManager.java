/*
 * Gets a user session from the registry's authentication provider. It reuses the cached session
 * while it is unexpired, consented and signed in, and otherwise fetches a new one through the
 * bridge API. Each caller's listener is queued, and a static flag allows only one fetch at a time.
 * When the current attempt ends, every queued listener is notified on the main thread. A newly
 * fetched session is stored in the provider before listeners run, and notifying empties the queue,
 * so a registration gets at most one callback.
 */
package com.study.apnea.manager;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.utils.AppConfig;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ApneaSessionManager {

    /**
     * Listeners waiting for the current attempt. The list is guarded by synchronizing on itself
     * because it is filled by callers and drained from main-thread posts.
     */
    private List<SessionListener> listeners = new ArrayList<>(0);

    /**
     * Set when a fetch starts and cleared by scheduleSuccess or scheduleFailure. It is static and
     * volatile so every thread sees the same value.
     */
    private static volatile boolean requesting = false;

    /**
     * Bound to the main looper, so every listener callback runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface SessionListener {
        void onSuccess(UserSessionInfo userSessionInfo);

        void onFailure();
    }

    private ApneaSessionManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance once under the class-initialization lock.
     */
    private static class InstanceHolder {
        private static final ApneaSessionManager instance = new ApneaSessionManager();
    }

    public static ApneaSessionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 获取session，如果当前缓存的session过期，自动拉取新的
     */
    public void getUserSession(SessionListener listener) {
        fetchSession(false, listener);
    }

    /**
     * 请求session，并保存session信息
     * @param isForce true: 忽略保存的信息，重新获取
     */
    public void fetchSession(boolean isForce, SessionListener listener) {
        // The listener is registered before the flag check, so a caller arriving during a fetch is
        // still answered when that fetch ends.
        registerListener(listener);
        if (requesting) {
            Logger.info("ApneaUserSessionManager",
                    "正在请求session，请勿重复请求");
            return;
        }
        requesting = true;

        final AuthenticationProvider provider = BridgeManagerRegistry.getInstance(AppConfig.APP_NAME).getAuthenticationProvider();
        UserSessionInfo session = provider.getUserSessionInfo();
        // A cached session whose expireAt equals the current time counts as expired, as does any
        // session when isForce is true or the provider is not signed in.
        if (session == null || session.getExpireAt() <= System.currentTimeMillis()
                || isForce || !provider.isSignedIn()) {
            //需要重新请求session
            Logger.info("ApneaUserSessionManager",
                    "get new session by exchangesession!");

            // The network call runs on a new thread, and its result is handled on the main thread.
            ApneaBridgeManager.getInstance().getBridgeApi().getUserSession()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(userSessionResp -> { handleSessionResponse(provider, userSessionResp); }
                            , e -> { handleSessionError(e); });

        } else if (session != null && session.getConsented()) {
            // 不需要请求session
            Logger.info("ApneaUserSessionManager",
                    "no need to get new session!");

            scheduleSuccess(session);
        } else {
            // A cached, unexpired session that is not consented fails without any network call.
            scheduleFailure();
        }
        Logger.info("ApneaUserSessionManager",
                "finish to get new session!");
    }

    private void handleSessionResponse(AuthenticationProvider provider, UserSessionResp resp) throws
            Exception {
        if (resp.getSuccess()) {
            UserSessionInfo data = resp.getData();
            if (data != null && data.getConsented()) {
                Logger.info("ApneaUserSessionManager",
                        "get new session by exchangesession:" + data.getExpireAt());
                // Saving the session in the provider lets later calls reuse it until its expireAt
                // passes.
                provider.setUserSessionInfo(data);
                scheduleSuccess(data);
            } else {
                Logger.error("ApneaUserSessionManager", "no join HiResearch，error");
                scheduleFailure();
            }
        } else {
            Logger.error("ApneaUserSessionManager",
                    "code:" + resp.getCode() + "message:" + resp.getMessage());
            scheduleFailure();
        }
    }

    private void handleSessionError(Throwable e) throws Exception {
        Logger.error("ApneaUserSessionManager", "no join HiResearch，error");
        scheduleFailure();
    }

    private void registerListener(SessionListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void scheduleFailure() {
        // The flag is cleared before posting, so a fetch started afterwards, even from inside a
        // callback, is not skipped.
        requesting = false;
        mainHandler.post(()->deliverFailure());
    }

    private void deliverFailure() {
        notifyFailure();
    }

    private void notifyFailure() {
        List<SessionListener> pending;
        synchronized (listeners) {
            // The queue is copied and cleared under the lock and invoked outside it, so a callback
            // can register again without changing the list being iterated.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (SessionListener listener : pending) {
            listener.onFailure();
        }
    }

    private void scheduleSuccess(UserSessionInfo info) {
        requesting = false;
        mainHandler.post(()->deliverSuccess(info));
    }

    private void deliverSuccess(UserSessionInfo info) {
        notifySuccess(info);
    }

    private void notifySuccess(UserSessionInfo info) {
        List<SessionListener> pending;
        synchronized (listeners) {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (SessionListener listener : pending) {
            listener.onSuccess(info);
        }
    }
}
