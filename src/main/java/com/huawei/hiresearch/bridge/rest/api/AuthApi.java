/*
 * Declares the Retrofit endpoints for signing in and refreshing a session, with paths relative to
 * the Retrofit base URL and every response mapped to UserSessionInfo. Each sign-in route is
 * declared twice: once returning an RxJava Observable, which sends the request when subscribed,
 * and once returning a Retrofit Call, which the caller runs with execute or enqueue. The refresh
 * route exists only as a Call and sends the old token in the Health-Code header.
 */
package com.huawei.hiresearch.bridge.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.RefreshAppUserAuthReq;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 用户认证流程 API
 *
 */
public interface AuthApi {
    /**
     * 注册/登录接口
     * @param mobilemSignIn 注册/登录接口的请求体
     * @return 用户会话信息
     */
    @POST("authservice/v1/auth/mobileSignInWithHwAccount")
    Observable<UserSessionInfo> signInByMobileWithHwAccount(@Body HWMobileSignIn mobilemSignIn);

    /**
     * Posts an HWSignIn body with no extra header parameter; callSignInByHwAccount declares the
     * same request in Call form.
     */
    @POST("authservice/v1/auth/hwAccountSignIn")
    Observable<UserSessionInfo> signInByHwAccount(@Body HWSignIn body);

    /**
     * 注册/登录接口
     * @param mobileSignIn 注册/登录接口的请求体
     * @return 用户会话信息
     */
    @POST("authservice/v1/auth/mobileSignIn")
    Observable<UserSessionInfo> signInByMobile(@Body MobileSignIn mobileSignIn);

    /**
     * 更新用户授权信息，即刷新
     * @param request 刷新授权信息的请求体
     * @param authToken 旧的授权信息
     * @return 用户的授权信息
     */
    @POST("authservice/v1/auth/refresh")
    Call<UserSessionInfo> refreshAuthSession(@Body RefreshAppUserAuthReq request, @Header("Health-Code") String authToken);

    /**
     * 注册/登录接口
     * @param mobilemSignIn 注册/登录接口的请求体
     * @return 用户会话信息
     */
    @POST("authservice/v1/auth/mobileSignInWithHwAccount")
    Call<UserSessionInfo> callSignInByMobileWithHwAccount(@Body HWMobileSignIn mobilemSignIn);

    /**
     * Call twin of signInByHwAccount on the same path and body, so it can run synchronously
     * through execute.
     */
    @POST("authservice/v1/auth/hwAccountSignIn")
    Call<UserSessionInfo> callSignInByHwAccount(@Body HWSignIn body);

    /**
     * Call twin of signInByMobile; both post a MobileSignIn body to the same mobileSignIn path.
     */
    @POST("authservice/v1/auth/mobileSignIn")
    Call<UserSessionInfo> callSignInByMobile(@Body MobileSignIn mobileSignIn);

}
