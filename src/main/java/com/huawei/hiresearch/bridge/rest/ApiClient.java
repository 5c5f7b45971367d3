/*
 * Each getClient call builds a fresh OkHttpClient and Retrofit service from the two configs. The
 * calls differ only in whether the session interceptor and authenticator are installed and whether
 * the empty-body converter is added. Every reply passes ErrorResponseInterceptor, which turns
 * failures into exceptions, then the header, warning and logging interceptors.
 * ErrorResponseInterceptor gets the session provider as it is when the service is built, so
 * setSessionProviders must come first for it. SessionInterceptor reads the field anew on each
 * request.
 */
package com.huawei.hiresearch.bridge.rest;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticatorInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.ErrorResponseInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.HeaderInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.LoggingInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.WarningHeaderInterceptor;
import com.huawei.hiresearch.bridge.util.NobodyConverterFactory;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of one project against BridgeConfig's base URL. Services "with
 * interceptors" send the session token of the session provider in the Bridge-Session header,
 * signing in or refreshing the session first when it is missing or expired, and refresh it once
 * when the server answers 401.
 */
public class ApiClient {
    public static final String SESSION_HEADER = "Bridge-Session";

    private final BridgeConfig bridgeConfig;

    private final HttpClientConfig httpClientConfig;

    /**
     * Not final and possibly null; with no provider, session requests go out without the header
     * and a 401 is not retried.
     */
    private UserSessionInfoManager userSessionInfoProvider;

    public ApiClient(BridgeConfig bridgeConfig, HttpClientConfig httpClientConfig) {
        this.bridgeConfig = bridgeConfig;
        // A null config falls back to the defaults of a new HttpClientConfig.
        this.httpClientConfig = httpClientConfig == null ? new HttpClientConfig() : httpClientConfig;
    }

    public void setSessionProviders(UserSessionInfoManager userSessionInfoProvider) {
        this.userSessionInfoProvider = userSessionInfoProvider;
    }

    public UserSessionInfoManager getUserSessionInfoProvider() {
        return userSessionInfoProvider;
    }

    /** A service that sends no session, for the sign-in calls */
    public <T> T getClient(Class<T> service) {
        return create(service, false, true);
    }

    public <T> T getClientWithInterceptors(Class<T> service) {
        return create(service, true, true);
    }

    /** As getClientWithInterceptors, without the converter that reads an empty body as null */
    public <T> T getClientWithInterceptorsNoConvertor(Class<T> service) {
        return create(service, true, false);
    }

    /**
     * Application interceptors run in the order added, so ErrorResponseInterceptor is outermost.
     * It sees the final reply, including one the authenticator's retry produced.
     */
    private <T> T create(Class<T> service, boolean withSession, boolean nobodyConverter) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(httpClientConfig.getConnectTimeout(), httpClientConfig.getConnectTimeoutUnit())
            .readTimeout(httpClientConfig.getReadTimeout(), httpClientConfig.getReadTimeoutUnit())
            .writeTimeout(httpClientConfig.getWriteTimeout(), httpClientConfig.getWriteTimeoutUnit())
            .addInterceptor(new ErrorResponseInterceptor(userSessionInfoProvider));
        if (withSession) {
            SessionInterceptor sessionInterceptor = new SessionInterceptor();
            // The same object adds the token to outgoing requests and answers 401 challenges, so
            // both read the one provider.
            builder.addInterceptor(sessionInterceptor).authenticator(sessionInterceptor);
        }
        OkHttpClient client = builder
            .addInterceptor(new HeaderInterceptor(bridgeConfig.getUserAgent(), bridgeConfig.getAcceptLanguage(),
                bridgeConfig.getProjectCode()))
            .addInterceptor(new WarningHeaderInterceptor())
            .addInterceptor(new LoggingInterceptor())
            .build();
        // Each create builds its own client and dispatcher, so these request limits hold per
        // service instance, not across all services.
        client.dispatcher().setMaxRequests(httpClientConfig.getMaxRequests());
        client.dispatcher().setMaxRequestsPerHost(httpClientConfig.getMaxRequestsPerHost());

        Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(bridgeConfig.getBaseUrl()).client(client);
        // Added before Gson because Retrofit asks converter factories in the order added, so the
        // empty-body converter gets the first chance at each reply.
        if (nobodyConverter) {
            retrofit.addConverterFactory(NobodyConverterFactory.create());
        }
        return retrofit.addConverterFactory(GsonConverterFactory.create(GsonUtils.GSON))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service);
    }

    private final class SessionInterceptor implements AuthenticatorInterceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            UserSessionInfoManager manager = userSessionInfoProvider;
            // A request that already carries Bridge-Session keeps its own token and is not
            // overwritten.
            if (manager == null || request.header(SESSION_HEADER) != null) {
                return chain.proceed(request);
            }
            // Without a usable token the request goes out bare; the server's 401 then reaches
            // authenticate, which can supply the stored token.
            UserSessionInfo session = manager.retrieveSession();
            if (session == null || TextUtils.isEmpty(session.getSessionToken())) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().header(SESSION_HEADER, session.getSessionToken()).build());
        }

        @Override
        public Request authenticate(Route route, Response response) {
            UserSessionInfoManager manager = userSessionInfoProvider;
            // One refresh per call: a second 401 goes back to the caller as an error.
            if (manager == null || response.priorResponse() != null) {
                return null;
            }
            // The token the server refused, or null when the request went without one.
            String rejected = response.request().header(SESSION_HEADER);
            UserSessionInfo session = manager.getSession();
            if (session == null || TextUtils.isEmpty(session.getReauthToken())) {
                return null;
            }
            // Refresh only when the stored token is still the refused one. If another call already
            // refreshed it (stored "B", refused "A"), the request is retried with "B" and no
            // second refresh.
            if (TextUtils.equals(rejected, session.getSessionToken())) {
                manager.refresh(session.getReauthToken(), session.getHealthCode());
                session = manager.getSession();
            }
            // Returning null makes OkHttp hand the 401 back: the refresh left no token, or left
            // the same token that was just refused.
            if (session == null || TextUtils.isEmpty(session.getSessionToken())
                || TextUtils.equals(rejected, session.getSessionToken())) {
                return null;
            }
            // Rebuilds the refused request, which already holds the other interceptors' headers,
            // with only the session token replaced.
            return response.request().newBuilder().header(SESSION_HEADER, session.getSessionToken()).build();
        }
    }
}
