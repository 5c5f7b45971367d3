/*
 * Wraps the CommonApi endpoints for sending and checking SMS verification codes and for requesting
 * an assumed-role credential, turning each reply into a response object. A successful reply
 * becomes a response built from the server data. A BridgeServiceException becomes a response
 * carrying its status code, code, message and a false flag, and any other throwable passes on as
 * an error. Every chain ends with DefaultTransformer.
 */
package com.huawei.hiresearch.bridge.service;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleInfo;
import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.common.AssumeRoleResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.CommonApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

/**
 * CommonService
 */
public class CommonService {
    private static final String TAG = "CommonService";

    /**
     * common api : 短信验证码及凭证Api.
     */
    private CommonApi commonApi = null;

    /**
     * CommonService 构造。
     *
     * @param apiClientProvider api客户端
     */
    public CommonService(@NonNull ApiClient apiClientProvider) {

        // The @NonNull annotation is not checked at runtime. A null client leaves commonApi null,
        // and each method dereferences it, so callers must pass a client.
        if (apiClientProvider != null) {
            // 赋值后，Common服务Client创建完毕
            this.commonApi = apiClientProvider.getClientWithInterceptors(CommonApi.class);
        }
    }

    /**
     * 给手机发送短信验证码
     *
     * @param mobileInfo 手机号
     * @return 发送短信验证码的应答信息
     */
    public Observable<HttpMessageResponse> sendVerificationCode(MobileInfo mobileInfo) {
        return commonApi.sendVerificationCode(mobileInfo).flatMap(messageResponse -> {
            // A new HttpMessageResponse is built from the reply's code and message, with its flag
            // set to true.
            return Observable.just(new HttpMessageResponse(messageResponse.getCode(), messageResponse.getMessage(), true)).cache();
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "sendVerificationCode", "sendVerificationCode failed.", throwable);
            // error
            if (throwable instanceof BridgeServiceException) {
                // Turns a service error into a normal emission, so subscribers read failures from
                // the response; other throwables still reach onError.
                BridgeServiceException updateInfoServiceException = ((BridgeServiceException) throwable);
                return Observable.just(new HttpMessageResponse(
                        updateInfoServiceException.getStatusCode(),
                        updateInfoServiceException.getCode(),
                        updateInfoServiceException.getMessage(),
                        false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 给手机验证码的验证
     *
     * @param verificationCodeInfo 手机号和验证码
     * @return 验证手机验证码的应答信息
     */
    public Observable<HttpMessageResponse> checkVerificationCode(VerificationCodeInfo verificationCodeInfo) {
        return commonApi.checkVerificationCode(verificationCodeInfo).flatMap(messageResponse -> {
            // Same mapping as sendVerificationCode: the reply's code and message are copied and
            // the flag is true.
            return Observable.just(new HttpMessageResponse(messageResponse.getCode(), messageResponse.getMessage(), true)).cache();
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "checkVerificationCode", "checkVerificationCode failed.", throwable);
            // error
            if (throwable instanceof BridgeServiceException) {
                BridgeServiceException updateInfoServiceException = ((BridgeServiceException) throwable);
                return Observable.just(new HttpMessageResponse(
                        updateInfoServiceException.getStatusCode(),
                        updateInfoServiceException.getCode(),
                        updateInfoServiceException.getMessage(),
                        false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new DefaultTransformer<>());
    }


    /**
     * get credential
     *
     * @param assumeRoleReq 请求凭证结构体
     * @return 请求凭证应答信息体
     */
    public Observable<AssumeRoleResp> getAssumeRole(AssumeRoleReq assumeRoleReq) {
        // The cast fixes flatMap's types, and the AssumeRoleInfo becomes the data of a new
        // AssumeRoleResp.
        return commonApi.assumeRole(assumeRoleReq).flatMap((Function<AssumeRoleInfo, ObservableSource<AssumeRoleResp>>) assumeRoleInfo -> {
            return Observable.just(new AssumeRoleResp().setData(assumeRoleInfo)).cache();
        }).onErrorResumeNext(throwable -> {
            // error
            if (throwable instanceof BridgeServiceException) {
                // Same error mapping as the verification methods, except that errors here are not
                // logged first.
                BridgeServiceException authenticationException = ((BridgeServiceException) throwable);
                return Observable.just(new AssumeRoleResp(
                        authenticationException.getStatusCode(),
                        authenticationException.getCode(),
                        authenticationException.getMessage(),
                        false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new DefaultTransformer<>());
    }
}
