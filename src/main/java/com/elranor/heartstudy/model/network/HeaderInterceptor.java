/*
 * Sets a "token" header on every outgoing OkHttp request, using one static value that setToken
 * replaces for all interceptor instances.
 */
package com.elranor.heartstudy.model.network;

import com.study.common.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

  /**
   * Empty until setToken runs, so requests sent before that carry an empty token header.
   */
  private static String token = "";

  public static Interceptor create() {
    return new HeaderInterceptor();
  }

  public static void setToken(String token) {
    Logger.info("HeaderInterceptor", "setToken");
    HeaderInterceptor.token = token;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    return chain.proceed(chain.request().newBuilder()
        .header("token", token)
        .build());
  }
}
