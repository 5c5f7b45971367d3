/*
 * Holds one set of bridge REST clients built from a context, HTTP and bridge configuration and a
 * token. A service factory creates the user and OSA services, and each service is wrapped in a
 * repository that callers obtain through the getters. init must run before getInstance, which
 * otherwise fails a Guava state check. updateToken changes the token for both services because
 * they share one AuthInterceptor.
 */
package com.study.apnea.rest;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.study.apnea.manager.ApneaDataHolder;
import com.study.apnea.rest.repository.OsaRepository;
import com.study.apnea.rest.repository.UserRepository;
import com.study.apnea.rest.service.OsaService;
import com.study.apnea.rest.service.UserService;
import com.study.apnea.storage.ApneaStudyStorage;
import com.study.common.log.Logger;

public class ApneaBridgeManager {

  private static final String TAG = "b";

  private static volatile ApneaBridgeManager instance;

  private final Context context;

  private final HttpClientConfig httpClientConfig;
  private final BridgeConfig bridgeConfig;

  private final String token;
  private final AuthInterceptor authInterceptor;
  private final ApneaStudyStorage userManager;

  private final BridgeServiceFactory serviceFactory;

  private final OsaService accountApi;
  private final OsaRepository accountService;

  private final UserService sessionApi;
  private final UserRepository bridgeApi;
  /**
   * Construction order matters: the interceptor and factory must exist before the services, and
   * the services before the repositories that wrap them. The user repository also takes whatever
   * database ApneaDataHolder returns at this moment.
   */
  private ApneaBridgeManager(final Context context,
                             final HttpClientConfig httpClientConfig, final BridgeConfig bridgeConfig, String token) {
    this.context = context;
    this.httpClientConfig = httpClientConfig;
    this.bridgeConfig = bridgeConfig;
    this.token = token;
    authInterceptor = new AuthInterceptor(token);
    userManager = ApneaDataHolder.getInstance().getDatabase();
    serviceFactory = new BridgeServiceFactory(bridgeConfig, httpClientConfig);
    sessionApi = new UserService(serviceFactory, authInterceptor);
    bridgeApi = new UserRepository(context, userManager, sessionApi);

    accountApi = new OsaService(serviceFactory, authInterceptor);
    accountService = new OsaRepository(context, accountApi);
  }

  /**
   * Returns an instance of this class. This must only be called after a call to {@link
   * #init(Context, HttpClientConfig, BridgeConfig, String)} has been made.
   *
   * @return Returns an instance of this class.
   */
  public static synchronized ApneaBridgeManager getInstance() {
    Preconditions.checkState(instance != null,
        "ApneaBridgeManager has not been initialized. Call init(Context) in your Application#onCreate()");
    return instance;
  }

  /**
   * Creates the instance returned by getInstance.
   */
  public static void init(final Context context, final HttpClientConfig httpClientConfig, final BridgeConfig bridgeConfig, String token) {
    // Each call builds a fresh manager and replaces the previous one, so repositories obtained
    // earlier keep the old interceptor and miss later updateToken calls.
    instance =
        new ApneaBridgeManager(context, httpClientConfig, bridgeConfig, token);
    Logger.i(TAG, "init");
  }

  public UserRepository getBridgeApi() {
    return bridgeApi;
  }

  public OsaRepository getAccountService() {
    return accountService;
  }

  /**
   * Only the shared interceptor changes; existing services keep working and send the new token on
   * their next request.
   */
  public synchronized void updateToken(String token) {
    authInterceptor.setToken(token);
  }
}
