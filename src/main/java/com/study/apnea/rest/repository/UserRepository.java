/*
 * Forwards study membership requests (join, quit, session exchange and join check) to UserService
 * for callers above the network layer. The constructor also fetches the authentication provider
 * from the shared bridge manager and keeps the given storage object alongside the service.
 */
package com.study.apnea.rest.repository;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.study.apnea.rest.model.bean.CheckJoinInfoResp;
import com.study.apnea.storage.ApneaStudyStorage;
import com.study.apnea.rest.service.UserService;
import com.study.apnea.utils.BridgeUtils;

public class UserRepository {

    private final UserService service;
    private final AuthenticationProvider authenticationProvider;
    private final ApneaStudyStorage dataStore;

    public UserRepository(Context context, ApneaStudyStorage dataStorage, UserService service) {

        this.service = service;
        // The bridge manager returned by BridgeUtils is dereferenced here, so it must already
        // exist when this constructor runs or construction fails.
        this.authenticationProvider = BridgeUtils.getBridgeManager().getAuthenticationProvider();
        this.dataStore = dataStorage;
    }

    public Observable<JoinInfoResp> joinUser() {
        return service.joinUser();
    }

    public Observable<HttpMessageResponse> quitUser(){
        // Each HttpMessageResponse from UserService, including failed ones built from a
        // BridgeServiceException, is re-emitted unchanged through a single-item cached Observable,
        // so subscribers see the same items UserService produced.
        return service.quitUser()
                .flatMap(UserRepository::toCachedResponse);
    }

    private static ObservableSource<HttpMessageResponse> toCachedResponse(final HttpMessageResponse response) throws Exception {
        return Observable.just(response).cache();
    }

    public Observable<UserSessionResp> getUserSession(){
        return service.getUserSession();
    }

    public Observable<CheckJoinInfoResp> checkJoined(){
        return service.checkJoined();
    }
}
