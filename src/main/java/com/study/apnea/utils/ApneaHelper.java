/*
 * Keeps one process-wide client for the study backend. The first init builds the instance from the
 * project code and base URL, and login then sets up ApneaBridgeManager with the token and keeps
 * its UserRepository. Later init calls only pass a new token to updateToken. refreshSession
 * fetches the user session, stores it in the AuthenticationProvider and sets loggedIn from the
 * success flag, which isLoggedIn reports. signOut ends the session through the same provider.
 */
package com.study.apnea.utils;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.rest.repository.UserRepository;
import com.study.common.log.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class ApneaHelper {
    /**
     * TAG
     */
    private static final String TAG = "";
    /**
     * bridgeClient
     */
    private UserRepository restClient;
    /**
     * loggedIn
     */
    private Boolean loggedIn = false;
    /**
     * All three durations are 30 seconds; login passes them to ApneaBridgeManager.init.
     */
    private final HttpClientConfig httpConfig =
            new HttpClientConfig(30L,
                    30L,
                    30L,
                    TimeUnit.SECONDS);
    private final BridgeConfig bridgeConfig;
    private final AuthenticationProvider authProvider;
    private ApneaHelper(Context context, String projectCode, String baseUrl) {
        this.bridgeConfig = new BridgeConfig(context);
        this.bridgeConfig.setBaseUrl(baseUrl);
        this.bridgeConfig.setProjectCode(projectCode);
        // The provider comes from the registry entry keyed by the project code, so saveUserSession
        // and signOut act on that project's session.
        authProvider = BridgeManagerRegistry.getInstance(bridgeConfig.getProjectCode()).getAuthenticationProvider();
    }

    /**
     * Emits false at once, because only refreshSession changes loggedIn. restClient stays null
     * until this runs, so refreshSession has to come after login.
     */
    public Observable<Boolean> login(Context context, String token) {
        ApneaBridgeManager.init(context, httpConfig, bridgeConfig, token);
        restClient = ApneaBridgeManager.getInstance().getBridgeApi();
        return Observable.just(false).cache();
    }

    /**
     * refreshSession
     *
     * @return Observable
     */
    public Observable<Boolean> refreshSession() {
        // A response with success false emits false and stores nothing. A thrown error sets
        // loggedIn to false and is still passed on to the subscriber.
        return restClient
                .getUserSession()
                .flatMap(this::handleSessionResp)
                .onErrorResumeNext(this::handleSessionError)
                .compose(new DefaultTransformer<>());
    }

    /**
     * handleSessionResp
     *
     * @param userSessionResp userSessionResp
     * @return Observable
     * @throws Exception Exception
     */
    private ObservableSource<Boolean> handleSessionResp(
            UserSessionResp userSessionResp)
            throws Exception {
        // Only a successful response overwrites the stored session; a failed one leaves whatever
        // the provider already held.
        loggedIn = userSessionResp.getSuccess();
        if (loggedIn) {
            saveUserSession(userSessionResp.getData());
        }
        return Observable.just(loggedIn).cache();
    }

    /**
     * handleSessionError
     *
     * @param throwable throwable
     * @return Observable
     * @throws Exception Exception
     */
    private ObservableSource<Boolean> handleSessionError(
            Throwable throwable)
            throws Exception {
        loggedIn = false;
        return Observable.error(throwable);
    }

    public void updateToken(String token) {
        ApneaBridgeManager.getInstance().updateToken(token);
    }

    /**
     * saveUserSession
     *
     * @param userSession userSession
     */
    private void saveUserSession(UserSessionInfo userSession) {
        authProvider.setUserSessionInfo(userSession);
    }


    /**
     * signOut
     */
    public void signOut() {
        authProvider.signOut();
    }

    /**
     * LOCK
     */
    private static Object LOCK = new Object();
    /**
     * instance
     */
    private static ApneaHelper instance;

    /**
     * init
     *
     * @param context context
     * @return Observable
     */
    public synchronized static Observable<Boolean> init(Context context, String projectCode, String token, String baseUrl) {
        // The first call creates the instance and returns login's Observable. Later calls ignore
        // context, projectCode and baseUrl, update only the token and emit the current loggedIn
        // value.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    Logger.info(TAG, "new ApneaHelper");
                    instance = new ApneaHelper(context, projectCode, baseUrl);
                    return instance.login(context, token);
                }
            }
        } else {
            Logger.info(TAG, "refreshToken");
            instance.updateToken(token);
        }
        return Observable.just(instance.isLoggedIn()).cache();
    }

    /**
     * get instance
     *
     * @return ApneaHelper
     */
    public synchronized static ApneaHelper getInstance() {
        // Throws IllegalStateException with this message if init has not run yet.
        com.google.common.base.Preconditions.checkState(instance != null, "ApneaHelper has not been initialized. please call init first ");
        return instance;
    }

    public Boolean isLoggedIn() {
        return loggedIn;
    }
}
