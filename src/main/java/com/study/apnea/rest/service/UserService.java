/*
 * Wraps the study membership calls of ApneaApi (join, quit, session exchange and join check) into
 * Observables of response objects, using the same chain as the statistics calls. Each flatMaps the
 * server body into a response wrapper, turns a BridgeServiceException into a wrapper marked false
 * built from its status code, code and message, passes any other Throwable on as an error, then
 * applies DefaultTransformer. Callers therefore see Bridge service failures as data and must test
 * the success flag.
 */
package com.study.apnea.rest.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticatorInterceptor;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.study.apnea.rest.BridgeServiceFactory;
import com.study.apnea.rest.api.ApneaApi;
import com.study.apnea.rest.model.bean.CheckJoinInfo;
import com.study.apnea.rest.model.bean.CheckJoinInfoResp;

/**
 * 网络请求服务接口
 */
public class UserService {

    /**
     * Held only to give to the factory when building the client below.
     */
    private final AuthenticatorInterceptor authenticator;
    private final ApneaApi api;

    public UserService(BridgeServiceFactory factory, AuthenticatorInterceptor authenticator) {
        this.authenticator = authenticator;
        // The client is built once here and shared by all four request methods.
        this.api = factory.createService(ApneaApi.class, this.authenticator);
    }

    /**
     * The POST carries no body; the JoinInfo the server returns is wrapped through setData into a
     * JoinInfoResp.
     */
    public Observable<JoinInfoResp> joinUser(){
        return api.joinUser()
                .flatMap(UserService::toJoinInfoResp)
                .onErrorResumeNext(UserService::mapJoinError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<JoinInfoResp> toJoinInfoResp(final JoinInfo joinInfo) throws Exception {
        return Observable.just(new JoinInfoResp().setData(joinInfo)).cache();
    }

    private static ObservableSource<JoinInfoResp> mapJoinError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new JoinInfoResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * Calls the exchangeUserSession endpoint; the returned UserSessionInfo is wrapped in a
     * UserSessionResp, and a Bridge failure yields a UserSessionResp built with false rather than
     * an error.
     */
    public Observable<UserSessionResp> getUserSession(){
        return api.exchangeUserSession()
                .flatMap(UserService::toUserSessionResp)
                .onErrorResumeNext(UserService::mapUserSessionError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<UserSessionResp> toUserSessionResp(final UserSessionInfo sessionInfo) throws Exception {
        return Observable.just(new UserSessionResp().setData(sessionInfo)).cache();
    }

    private static ObservableSource<UserSessionResp> mapUserSessionError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new UserSessionResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * Example: if the check fails with a BridgeServiceException of status 404, the subscriber gets
     * one CheckJoinInfoResp built with 404, the exception's code and message and false, followed
     * by completion.
     */
    public Observable<CheckJoinInfoResp> checkJoined(){
        return api.checkJoined()
                .flatMap(UserService::toCheckJoinResp)
                .onErrorResumeNext(UserService::mapCheckJoinError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<CheckJoinInfoResp> toCheckJoinResp(final CheckJoinInfo info) throws Exception {
        return Observable.just(new CheckJoinInfoResp().setData(info)).cache();
    }

    private static ObservableSource<CheckJoinInfoResp> mapCheckJoinError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new CheckJoinInfoResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * A DELETE whose MessageResponse code and message are copied into an HttpMessageResponse
     * marked true; UserRepository then re-emits these unchanged.
     */
    public Observable<HttpMessageResponse> quitUser(){
        return api.quitUser()
                .flatMap(UserService::toMessageResponse)
                .onErrorResumeNext(UserService::mapQuitError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<HttpMessageResponse> toMessageResponse(final MessageResponse response) throws Exception {
        // The success response takes only code and message, with no HTTP status, unlike the
        // failure response built in mapQuitError.
        return Observable.just(new HttpMessageResponse(response.getCode(), response.getMessage(), true)).cache();
    }

    /**
     * Non-Bridge throwables are returned as Observable.error, so they still end the stream through
     * onError.
     */
    private static ObservableSource<HttpMessageResponse> mapQuitError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new HttpMessageResponse(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }
}
