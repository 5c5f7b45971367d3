/*
 * Logs the user into a Parse server by linking it to a study session that comes from either the
 * heart or the apnea session manager. login() checks isLogin, the loggingIn guard and project
 * membership, then calls loginBridge or loginApneaSession to fetch a UserSessionInfo. linkUser
 * logs into Parse with that session on a pool thread, sets the default ACL, stores sessionInfo and
 * notifies the registered AuthCallbacks. Each notify method clears loggingIn, so a new login can
 * start after any outcome.
 */
package com.elranor.heartstudy.view.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseUser;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.bean2.TaggedValue;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.apnea.manager.ApneaSessionManager;
import com.study.common.ServerConfig;
import com.study.common.auth.AuthCallback;
import com.study.common.auth.AuthProvider;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.heart.manager.UserSessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginManager implements AuthProvider {
    private static final String TAG = "q";

    private Context context;
    /**
     * Copy-on-write, so callbacks can be added or removed from any thread, even during a notify
     * loop, without a ConcurrentModificationException.
     */
    private List<AuthCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * As filled in the constructor: label holds the server URL, key the application id and value
     * the client key.
     */
    private TaggedValue parseConfig; // key and serverUrl
    /**
     * Set by login() and cleared only by the three notify methods, so calls made while an attempt
     * is running do not start a second one.
     */
    private volatile boolean loggingIn = false;
    /**
     * Assigned only after a successful Parse login and cleared by logout; isLogin reads it.
     */
    private volatile UserSessionInfo sessionInfo;

    /**
     * The first call builds the holder's instance with the application context, and that
     * constructor initializes Parse, so Parse is set up on first access.
     */
    public static LoginManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * parseConfig must be filled before initParse reads it.
     */
    private LoginManager(Context context){
        this.context = context;
        parseConfig = new TaggedValue();
        parseConfig.setLabel(ServerConfig.getParseServerUrl());
        parseConfig.setKey("YOUR_PARSE_APP_ID");
        parseConfig.setValue("clientKey");
        initParse();
    }

    private void initParse(){
        Parse.initialize(new Parse.Configuration.Builder(context)
                .applicationId(parseConfig.getKey())
                .clientKey(parseConfig.getValue())
                .server(parseConfig.getLabel()).build());
    }

    /**
     * silentAuth is passed straight to UserSessionManager; success goes on to linkUser and failure
     * ends the attempt through notifyLoginFailed.
     */
    private void loginBridge(boolean silentAuth){
        UserSessionManager.getInstance().requestUserSession(silentAuth,
                new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                Logger.info(TAG, "login user HeartSession");
                linkUser(userSessionInfo);
            }

            @Override
            public void onFailure() {
                notifyLoginFailed(null);
                Logger.warn(TAG, "未鉴权失败");
            }
        });
    }

    /**
     * The Parse login sends the study health code as id and the session token as bridgeSession,
     * under the auth type hiresearch.
     */
    private void linkUser(final UserSessionInfo userSessionInfo){
        // link parse server
        Map<String, String> params = new HashMap<>(0);
        params.put("id", userSessionInfo.getHealthCode());
        params.put("bridgeSession", userSessionInfo.getSessionToken());
        Logger.debug(TAG, "linkUser");
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                // waitForCompletion blocks this pool thread, not the thread that called login().
                bolts.Task<ParseUser> parseUserTask = ParseUser.logInWithInBackground("hiresearch", params);

                try {
                    parseUserTask.waitForCompletion();
                    // There are three outcomes: cancelled goes to onComplete, failed goes to
                    // onFailure with the exception from getError(), and anything else is success. Each
                    // one resets loggingIn.
                    if (parseUserTask.isCancelled()) {
                        Logger.error(TAG, "ParseUser登录取消");
                        notifyLoginCancelled();
                    } else if (parseUserTask.isFaulted()) {
                        Exception e = parseUserTask.getError();
                        Logger.error(TAG, "ParseUser登录失败，" + Log.getStackTraceString(e));
                        notifyLoginFailed(e);
                    } else {
                        // Objects created after this get read and write access for the current
                        // Parse user by default.
                        ParseACL defaultACL = new ParseACL();
                        defaultACL.setReadAccess(ParseUser.getCurrentUser(), true);
                        defaultACL.setWriteAccess(ParseUser.getCurrentUser(), true);
                        ParseACL.setDefaultACL(defaultACL, true);
                        Logger.info(TAG, "ParseUser登录成功");
                        Logger.debug(TAG, "ParseUser->"+new Gson().toJson(
                                ParseUser.getCurrentUser().getObjectId()));
                        // Stored before notifyLoggedIn, so a listener that calls isLogin from
                        // onSuccess sees a valid session while the network is up.
                        sessionInfo = userSessionInfo;
                        notifyLoggedIn();
                        // The update check runs only after a successful Parse login, on this pool
                        // thread.
                        UpdateDeviceManager.getInstance().checkUpdate();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupted wait is reported to listeners as a failure and also clears
                    // loggingIn.
                    notifyLoginFailed(e);
                }
            }
        });
    }

    /**
     * 1、已经登录，通知登录成功
     * 2、未登录
     *   1）若在心脏健康项目中，用心脏健康session登录
     *   2）若在睡眠呼吸暂停项目中，用睡眠呼吸暂停session登录
     */
    public void login(){
        // An already valid session notifies success at once. Heart membership takes precedence
        // when the user is in both projects. Being in neither project fails at once with a null
        // throwable.
        if(  !isLogin() ){
            if(!loggingIn){
                loggingIn = true;
                if(ProjectStatusStore.isHeartJoined()){
                    Logger.info(TAG, "用心脏健康session登录");
                    loginBridge(true);
                }else if(ProjectStatusStore.isApneaJoined()){
                    Logger.info(TAG, "用睡眠呼吸暂停session登录");
                    loginApneaSession(true);
                }else{
                    Logger.error(TAG, "未加入研究项目");
                    notifyLoginFailed(null);
                }
            }else{
                // A caller that arrives during an attempt gets no call of its own; it hears the
                // running attempt's result through its registered callback.
                Logger.info(TAG, "正在登录鉴权parse");
            }
        }else{
            notifyLoggedIn();
            Logger.debug(TAG, "已经登录");
        }
    }

    @Override
    public void setLogin(boolean relogin) {
        // With relogin true the session is dropped first, so login() takes the network path even
        // if the old session had not expired.
        if(relogin){
            logout(false); // 清除登录状态，再login
        }
        login();
    }

    /**
     * Only drops the session and keeps the Parse user; the next login() call does a full login.
     */
    public void refreshLogin() {
        logout(false);
    }

    @Override
    public boolean isLogin() {
        // Offline always counts as logged out, even with an unexpired session, so login() while
        // offline starts a new attempt. A session expiring 1000 ms from now counts as valid only
        // while connected.
        if(!NetworkUtils.isConnected()) return false;
        boolean sessionValid = sessionInfo != null
                && sessionInfo.getExpireAt() > System.currentTimeMillis();
        return sessionValid;
    }

    @Override
    public void addCallback(AuthCallback callback) {
        listeners.add(callback);
    }

    @Override
    public void removeCallback(AuthCallback callback) {
        listeners.remove(callback);
    }

    /**
     * With logoutParse false only the local session is cleared; the Parse user stays logged in.
     */
    public void logout(boolean logoutParse) {
        sessionInfo = null;
        if(logoutParse){
            if(ParseUser.getCurrentUser() != null){
                ParseUser.logOutInBackground(); // 向Parse Server注销
            }
        }
    }

    /**
     * 睡眠呼吸暂停项目用的登录机制
     */
    private void loginApneaSession(boolean silentAuth){
        // Same flow as loginBridge, but the session comes from the apnea project's manager.
        ApneaSessionManager.getInstance().fetchSession(silentAuth,
                new ApneaSessionManager.SessionListener(){
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                Logger.info(TAG, "login user ApneaSession");
                linkUser(userSessionInfo);
            }
            @Override
            public void onFailure() {
                notifyLoginFailed(null);
            }
        });
    }

    private void notifyLoggedIn() {
        loggingIn = false;
        for (AuthCallback listener : listeners) {
            listener.onSuccess();
        }
    }

    private void notifyLoginFailed(Throwable throwable) {
        loggingIn = false;
        for (AuthCallback listener : listeners) {
            listener.onFailure(throwable);
        }
    }

    /**
     * A cancelled Parse login reaches listeners as onComplete, not onFailure.
     */
    private void notifyLoginCancelled(){
        loggingIn = false;
        for(AuthCallback listener: listeners){
            listener.onComplete();
        }
    }

    /**
     * Holder idiom: the JVM builds the instance on first use, using the application context.
     */
    private static class InstanceHolder{
        private static final LoginManager instance = new LoginManager(MyApplication.getAppContext());
    }
}
