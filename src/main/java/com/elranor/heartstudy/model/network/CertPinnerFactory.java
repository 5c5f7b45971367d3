/*
 * Builds an OkHttp CertificatePinner that binds the host of DatabaseConfig.BASE_URL to three
 * SHA-256 pins; a malformed base URL yields null instead.
 */
package com.elranor.heartstudy.model.network;

import com.elranor.heartstudy.util.DatabaseConfig;
import com.study.common.log.Logger;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.CertificatePinner;

/**
 * CertificatePinner 工厂类
 * 用于启用 sha256 证书校验的配置
 *
 */
public final class CertPinnerFactory {

  /**
   * 解析 BaseUrl，create CertificatePinner，用于 okhttp client 配置，以启用证书校验
   *
   * @return CertificatePinner
   */
  public static CertificatePinner create() {
    try {
      // Only the host is pinned, so the scheme, port and path in the base URL play no part.
      URL url = new URL(DatabaseConfig.BASE_URL);
      String hostname = url.getHost();
      Logger.info("CertPinnerFactory", "app hostname:" + hostname);
      return new CertificatePinner.Builder()
          .add(hostname,
              "sha256/5xnTDrqdvh2Vg06RCTEAM25nq25qSTenIhxj5y/iqYk=",
              "sha256/nKWcsYrc+y5I8vLf1VGByjbt+Hnasjl+9h8lNKJytoE=",
              "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=").build();
    } catch (MalformedURLException e) {
      Logger.error("CertPinnerFactory", e.getMessage());
    }
    // Reached only after MalformedURLException, so callers must handle a null pinner.
    return null;
  }
}
