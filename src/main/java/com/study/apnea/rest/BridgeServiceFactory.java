/*
 * Builds Retrofit service implementations for the bridge REST API. Each createService call
 * assembles a new OkHttpClient with pinned certificates, timeouts and an interceptor chain, then a
 * Retrofit instance with converters and an RxJava2 call adapter. The base URL, user agent,
 * language and project code come from BridgeConfig, and timeouts and dispatcher limits come from
 * HttpClientConfig. Nothing is cached, so every service gets its own client.
 */
package com.study.apnea.rest;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticatorInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.ErrorResponseInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.HeaderInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.LoggingInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.WarningHeaderInterceptor;
import com.huawei.hiresearch.bridge.util.NobodyConverterFactory;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A class used to construct new instances of services that will communicate with the Bridge REST APIs.
 */
public class BridgeServiceFactory {

  /**
   * These two interceptors are created once and shared by every client that this class builds.
   */
  static private final Interceptor warningInterceptor = new WarningHeaderInterceptor();
  static private final Interceptor loggingInterceptor = new LoggingInterceptor();

  private UserSessionInfoManager sessionManager;
  private final BridgeConfig bridgeConfig;
  private final HttpClientConfig clientConfig;

  public BridgeServiceFactory(BridgeConfig bridgeConfig, HttpClientConfig clientConfig) {
    this.bridgeConfig = bridgeConfig;
    this.clientConfig = clientConfig;
  }

  /**
   * Gson uses the library's shared GSON instance. A non-null authenticator goes first in the
   * interceptor list, so it runs before the error, header, warning and logging interceptors.
   */
  public <T> T createService(Class<T> serviceClass, AuthenticatorInterceptor authenticator) {
    final List<Converter.Factory> converterFactories = new ArrayList<>();
    converterFactories.add(GsonConverterFactory.create(GsonUtils.GSON));
    final List<Interceptor> interceptors = new ArrayList<>();
    if (authenticator != null) interceptors.add(authenticator);
    return buildService(serviceClass, authenticator, converterFactories, interceptors);
  }

  private <T> T buildService(Class<T> serviceClass,
                             AuthenticatorInterceptor authenticator,
                             List<Converter.Factory> converterFactories,
                             List<Interceptor> interceptors) {
    // The contains check keeps the authenticator from being added twice when createService has
    // already listed it.
    interceptors.add(new ErrorResponseInterceptor(sessionManager));
    if (authenticator != null && !interceptors.contains(authenticator)) {
      interceptors.add(authenticator);
    }
    OkHttpClient.Builder builder = buildOkHttpBuilder(interceptors);

    // The same object also serves as OkHttp's authenticator for challenge responses.
    if (authenticator != null) {
      builder.authenticator(authenticator);
    }

    Retrofit retrofit = buildRetrofit(builder.build(), converterFactories);
    return retrofit.create(serviceClass);
  }

  private OkHttpClient.Builder buildOkHttpBuilder(List<Interceptor> interceptors) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    String host = "";
    // The pinned host is taken from the base URL, and a missing or malformed URL leaves it empty.
    // Connections to that host are then accepted only with one of the pinned public keys.
    if (bridgeConfig.getBaseUrl() != null) {
      try {
        host = new java.net.URL(bridgeConfig.getBaseUrl()).getHost();
      } catch (MalformedURLException e) {
        host = "";
      }
    }
      // 对服务器主机做证书公钥锁定
      builder.certificatePinner(new CertificatePinner.Builder()
              .add(host,
                      "sha256/5xnTDrqdvh2Vg06RCTEAM25nq25qSTenIhxj5y/iqYk=",
                      "sha256/nKWcsYrc+y5I8vLf1VGByjbt+Hnasjl+9h8lNKJytoE=",
                      "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E="
              )
              .build());
    builder.connectTimeout(clientConfig.getConnectTimeout(), clientConfig.getConnectTimeoutUnit())
        .readTimeout(clientConfig.getReadTimeout(), clientConfig.getReadTimeoutUnit())
        .writeTimeout(clientConfig.getWriteTimeout(), clientConfig.getWriteTimeoutUnit());

    // Custom interceptors are added before the header, warning and logging interceptors, so
    // logging sees each request after the token and headers have been attached.
    if (interceptors != null) {
      for (Interceptor interceptor : interceptors) {
        builder.addInterceptor(interceptor);
      }
    }
    return builder.addInterceptor(new HeaderInterceptor(bridgeConfig.getUserAgent(),
        bridgeConfig.getAcceptLanguage(), bridgeConfig.getProjectCode()))
        .addInterceptor(warningInterceptor)
        .addInterceptor(loggingInterceptor);
  }

  private Retrofit buildRetrofit(OkHttpClient httpClient, List<Converter.Factory> converterFactories) {
    // The limits are set on the dispatcher of the client that was just built, which caps how many
    // requests through this service run at once, in total and per host.
    httpClient = configureDispatcher(httpClient);
    Retrofit.Builder builder = newRetrofitBuilder()
        .baseUrl(bridgeConfig.getBaseUrl())
        .client(httpClient);
    if (converterFactories != null) {
      // NobodyConverterFactory is registered ahead of Gson, and Retrofit asks converter factories
      // in order, so it gets the first chance at each type. A null list adds neither converter.
      builder = builder.addConverterFactory(NobodyConverterFactory.create());
      for (Converter.Factory factory : converterFactories) {
        builder = builder.addConverterFactory(factory);
      }
    }
    return builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
  }

  private Retrofit.Builder newRetrofitBuilder() {
    return new Retrofit.Builder();
  }

  private OkHttpClient configureDispatcher(OkHttpClient client) {
    client.dispatcher().setMaxRequests(clientConfig.getMaxRequests());
    client.dispatcher().setMaxRequestsPerHost(clientConfig.getMaxRequestsPerHost());
    return client;
  }

}
