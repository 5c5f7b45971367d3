/*
 * Signs a user in through the auth API, stores the resulting session and sign-in data, and serves
 * them back to callers. Each sign-in call stores a returned UserSessionInfo through holdUserInfo
 * and emits it inside a UserSessionResp. A BridgeServiceException becomes a UserSessionResp built
 * from its status code, code and message, while other errors pass through. Session data lives in
 * the client's in-memory UserSessionInfoManager and in the AccountStore: reads prefer memory and
 * fall back to the store, and signOut clears both.
 */
package com.huawei.hiresearch.bridge.service;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.huawei.hiresearch.bridge.account.AccountStore;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.AuthApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

/**
 * 鉴权服务
 */
public class AuthenticationService {
    private static final String TAG = "Authentication";

    /**
     * 会话缓存
     */
    @NonNull
    private AccountStore accountDAO;

    /**
     * api client
     */
    private ApiClient apiClientProvider;

    /**
     * Authentication Api Client
     */
    private AuthApi authenticationApi;

    /**
     * Null arguments are skipped rather than rejected, leaving the matching fields null. The
     * sign-in methods and the session getters dereference these fields, so both arguments must be
     * non-null for them to work.
     */
    public AuthenticationService(ApiClient apiClientProvider, AccountStore accountDAO) {
        if (apiClientProvider != null) {
            this.apiClientProvider = apiClientProvider;
            // 赋值后，鉴权服务Client创建完毕
            this.authenticationApi = apiClientProvider.getClient(AuthApi.class);
        }

        if (accountDAO != null) {
            this.accountDAO = accountDAO;
        }
    }

    /**
     * 华为帐号登录服务：华为帐号登录
     *
     * @param signIn 登录信息
     * @return 应答信息
     */
    public Observable<UserSessionResp> signInByHWAccountInfo(@NonNull HWSignIn signIn) {
        // The session is stored before the response is emitted, so a subscriber reading
        // getUserSessionInfo on success already sees it.
        return authenticationApi.signInByHwAccount(signIn).flatMap(userSessionInfo -> {
            holdUserInfo(signIn, userSessionInfo);
            return Observable.just(new UserSessionResp().setData(userSessionInfo)).cache();
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "signInByHWAccountInfo", "sign in huaweiw acount failed.", throwable);
            // error
            if (throwable instanceof BridgeServiceException) {
                BridgeServiceException authenticationException = ((BridgeServiceException) throwable);
                return Observable.just(new UserSessionResp(
                        authenticationException.getStatusCode(),
                        authenticationException.getCode(),
                        authenticationException.getMessage(),
                        false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 手机号登陆服务：手机号登陆
     *
     * @param signIn 登录信息
     * @return 应答信息
     */
    public Observable<UserSessionResp> signInByMobile(@NonNull MobileSignIn signIn) {
        // Same storing and error mapping as signInByHWAccountInfo, against the mobile endpoint.
        return authenticationApi.signInByMobile(signIn).flatMap(userSessionInfo -> {
            holdUserInfo(signIn, userSessionInfo);
            return Observable.just(new UserSessionResp().setData(userSessionInfo)).cache();
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "signInByMobile", "sign in mobile acount failed.", throwable);
            // error
            if (throwable instanceof BridgeServiceException) {
                BridgeServiceException authenticationException = ((BridgeServiceException) throwable);
                return Observable.just(new UserSessionResp(
                        authenticationException.getStatusCode(),
                        authenticationException.getCode(),
                        authenticationException.getMessage(),
                        false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 手机号登陆服务：手机号登陆含华为帐号Token
     *
     * @param signIn 登录信息
     * @return 应答信息
     */
    public Observable<UserSessionResp> signInByMobileWithHWAccount(@NonNull HWMobileSignIn signIn) {
        // Same flow again, for a mobile sign-in that carries an account token.
        return authenticationApi.signInByMobileWithHwAccount(signIn).flatMap(userSessionInfo -> {
            holdUserInfo(signIn, userSessionInfo);
            return Observable.just(new UserSessionResp().setData(userSessionInfo)).cache();
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "signInByMobileWithHWAccount", "sign in mobile with hwacount failed.", throwable);
            // error
            if (throwable instanceof BridgeServiceException) {
                BridgeServiceException authenticationException = ((BridgeServiceException) throwable);
                return Observable.just(new UserSessionResp(
                        authenticationException.getStatusCode(),
                        authenticationException.getCode(),
                        authenticationException.getMessage(),
                        false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 登录
     */
    public Observable<UserSessionResp> signIn(@NonNull SignIn signIn) {
        Observable<UserSessionInfo> userSessionInfoObservable;
        // Picks the endpoint by the runtime type of signIn, tested in this order. Any other SignIn
        // subtype gets null instead of an Observable, so callers must check for it.
        if (signIn instanceof HWSignIn) {
            userSessionInfoObservable = authenticationApi.signInByHwAccount((HWSignIn) signIn);
        } else if (signIn instanceof MobileSignIn) {
            userSessionInfoObservable = authenticationApi.signInByMobile((MobileSignIn) signIn);
        } else if (signIn instanceof HWMobileSignIn) {
            userSessionInfoObservable = authenticationApi.signInByMobileWithHwAccount((HWMobileSignIn) signIn);
        } else {
            return null;
        }

        // The cast fixes the lambda's types for flatMap. The mapping matches the typed methods,
        // and holdUserInfo stores the SignIn object that was passed in.
        return userSessionInfoObservable.flatMap((Function<UserSessionInfo, ObservableSource<UserSessionResp>>) userSessionInfo -> {
            holdUserInfo(signIn, userSessionInfo);
            return Observable.just(new UserSessionResp().setData(userSessionInfo)).cache();
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "signInByMobileWithHWAccount", "sign in failed.", throwable);
            // error
            if (throwable instanceof BridgeServiceException) {
                BridgeServiceException authenticationException = ((BridgeServiceException) throwable);
                return Observable.just(new UserSessionResp(
                        authenticationException.getStatusCode(),
                        authenticationException.getCode(),
                        authenticationException.getMessage(),
                        false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new DefaultTransformer<>());
    }

    private void holdUserInfo(SignIn signIn, UserSessionInfo userSessionInfo) {
        // The store is written before memory, and both receive the same objects. Without a
        // UserSessionInfoManager only the store is updated, and later reads fall back to it.
        this.accountDAO.setSignIn(signIn);
        this.accountDAO.setSession(userSessionInfo);
        //更新内存中的sessioninfo
        UserSessionInfoManager userSessionInfoManager = apiClientProvider.getUserSessionInfoProvider();
        if (userSessionInfoManager != null) {
            userSessionInfoManager.setSession(userSessionInfo);
            userSessionInfoManager.setSignIn(signIn);
        }
    }

    /**
     * 取得用户会话信息，先从内存会话中获取，没有则从accountDAO中获取
     *
     * @return 用户会话信息
     */
    public UserSessionInfo getUserSessionInfo() {
        // The manager is fetched on each call; a missing manager or one with no session leads to
        // the store.
        if (null != apiClientProvider.getUserSessionInfoProvider()) {
            UserSessionInfo userSessionInfo = apiClientProvider.getUserSessionInfoProvider().getSession();
            if (userSessionInfo != null) {
                return userSessionInfo;
            }
        }
        return this.accountDAO.getSession();
    }

    /**
     * 更新用户会话信息
     *
     * @param signIn          登录信息
     * @param userSessionInfo 用户鉴权信息
     */
    public void setUserSessionInfo(SignIn signIn, UserSessionInfo userSessionInfo) {
        // 更新本地会话信息
        holdUserInfo(signIn, userSessionInfo);
    }

    /**
     * 获取HealthCode
     *
     * @return HealthCode
     */
    public String getHealthCode() {
        UserSessionInfo userSessionInfo = getUserSessionInfo();
        // Null when neither memory nor the store holds a session.
        if (userSessionInfo == null) {
            return null;
        }
        return userSessionInfo.getHealthCode();
    }

    /**
     * 获取登陆信息
     *
     * @return 获取登陆信息
     */
    public SignIn getSign() {
        SignIn sign = null;
        if (apiClientProvider.getUserSessionInfoProvider() != null) {
            sign = apiClientProvider.getUserSessionInfoProvider().getSignIn();
        }
        // A null sign-in in memory falls back to the stored one, the same order as
        // getUserSessionInfo.
        return sign != null ? sign : this.accountDAO.getSignIn();
    }

    /**
     * 登出
     */
    public void signOut() {
        // 清理session
        if (apiClientProvider.getUserSessionInfoProvider() != null) {
            // Memory is cleared before the store, and each side is skipped when absent.
            apiClientProvider.getUserSessionInfoProvider().setSession(null);
            apiClientProvider.getUserSessionInfoProvider().setSignIn(null);
        }
        // 清理本地登录信息
        if (this.accountDAO != null) {
            this.accountDAO.clearSignIn();
            this.accountDAO.clearSession();
        }
    }

    /**
     * 用户是否已同意
     *
     * @return boolean
     */
    public boolean isConsented() {
        UserSessionInfo userSessionInfo = getUserSessionInfo();
        // False when there is no session at all; otherwise the session's consent flag decides.
        return userSessionInfo != null && userSessionInfo.getConsented();
    }

    public AuthApi getAuthenticationApi() {
        // The same instance the sign-in methods use; null if the service was built without a
        // client.
        return authenticationApi;
    }
}
