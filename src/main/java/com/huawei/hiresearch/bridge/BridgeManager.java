/*
 * Wires up one project's stack. The account store and API client come first, then the
 * authentication service, then a session manager seeded with the stored sign-in and session, and
 * last the data services and the providers the app calls. The API client is handed that session
 * manager as its session provider. Both static init methods set the process-wide instance and add
 * it to BridgeManagerRegistry, and getInstance fails until one of them has run.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.account.AccountStore;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.exceptions.BridgeException;
import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.bridge.provider.MedicalReportsProvider;
import com.huawei.hiresearch.bridge.provider.PersonalInfomationProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.service.MedicalReportsService;
import com.huawei.hiresearch.common.manager.ResManager;

/**
 * Holds the account store, API client, services and providers for one project. A static instance
 * is kept here and is also registered in BridgeManagerRegistry under its project code.
 */
public class BridgeManager {
    /**
     * Process-wide manager set by either init method; checkJoinBeforeStudy also reads it.
     */
    private static BridgeManager instance;

    private final Context applicationContext;

    private final HttpClientConfig httpClientConfig;

    private final BridgeConfig bridgeConfig;

    /**
     * Per-project store keyed by the project code; it supplies the saved sign-in and session and
     * is also given to the session manager and to BridgeService.
     */
    private final AccountStore accountDAO;

    private final ApiClient apiClient;

    private final AuthenticationService authenticationService;

    /**
     * Holds the session restored from accountDAO and is shared with apiClient as its session
     * provider.
     */
    private final UserSessionInfoManager userSessionInfoManager;

    private final BridgeService bridgeService;

    private final CommonService commonService;

    private final DataUploadService dataUploadService;

    private final MedicalReportsService medicalReportsService;

    private final AuthenticationProvider authenticationProvider;
    private final CommonProvider commonProvider;
    private final StudyProjectProvider studyProjectProvider;
    private final BridgeDataProvider bridgeDataProvider;
    private final PersonalInfomationProvider personalInfomationProvider;
    private final MedicalReportsProvider medicalReportsProvider;

    /**
     * 获取providers管理对象
     */
    public static synchronized BridgeManager getInstance() {
        // Throws IllegalStateException with this message if neither init has run.
        Preconditions.checkState(instance != null,
                "HiResearch BridgeManagerProvider has not been initialized. Call init(Context) in your Application#onCreate()");
        return instance;
    }

    /**
     * 设置根据传入的BridgeManager
     */
    public static void init(BridgeManager bridgeManagerInstance) {
        // Unlike the other init, this overload replaces any existing instance without a check and
        // does not call ResManager.init itself.
        if (bridgeManagerInstance == null) {
            throw new NullPointerException();
        }
        // instance must be set before registerInstance, which registers the static field.
        instance = bridgeManagerInstance;
        registerInstance(instance.getApplicationContext());
    }

    /**
     * 设置根据传入的ApplicationContext、HttpClientConfig和BridgeConfig
     */
    public static void init(Context applicationContext, HttpClientConfig httpClientConfig,
                            BridgeConfig bridgeConfig) {
        if (applicationContext == null) {
            throw new NullPointerException();
        }
        // A second call throws IllegalStateException, so this overload can succeed only once per
        // process.
        Preconditions.checkState(instance == null, "BridgeManagerProvider has already been initialized");
        instance = new BridgeManager(applicationContext, httpClientConfig, bridgeConfig);
        // Registration runs before ResManager.init; if the registry does not exist yet,
        // registerInstance creates it through BridgeManagerRegistry.init, which also calls
        // ResManager.init.
        registerInstance(applicationContext);
        ResManager.init(applicationContext);
    }

    /**
     * Creates BridgeManagerRegistry on first use, then registers instance under its project code; a code
     * that is already registered keeps its earlier manager.
     */
    private static void registerInstance(Context context) {
        if (BridgeManagerRegistry.getInstance() == null) {
            BridgeManagerRegistry.init(context);
        }
        // When the registry already holds this project code, the static instance and the
        // registry's manager for that code can be different objects.
        BridgeManagerRegistry.getInstance().addStudyProject(instance);
    }

    /**
     * bridgeConfig must be non-null because its project code is read at once; httpClientConfig is
     * passed straight to ApiClient without a null check.
     */
    BridgeManager(Context applicationContext, HttpClientConfig httpClientConfig,
                  BridgeConfig bridgeConfig) {
        this.applicationContext = applicationContext;
        this.httpClientConfig = httpClientConfig;
        this.bridgeConfig = bridgeConfig;

        accountDAO = new AccountStore(applicationContext, bridgeConfig.getProjectCode());
        apiClient = new ApiClient(bridgeConfig, httpClientConfig);
        authenticationService = new AuthenticationService(apiClient, accountDAO);

        // Sign-in and session are read from the store before the session manager is built, so the
        // manager starts with whatever was saved for this project.
        SignIn signIn = accountDAO.getSignIn();
        UserSessionInfo userSessionInfo = accountDAO.getSession();
        userSessionInfoManager = new UserSessionInfoManager(authenticationService.getAuthenticationApi(),
                signIn);
        userSessionInfoManager.setSession(userSessionInfo);
        userSessionInfoManager.setUserAccountDao(accountDAO);
        // This runs after the session and store are set on the manager, so apiClient is never
        // given a manager that lacks them.
        apiClient.setSessionProviders(userSessionInfoManager);

        bridgeService = new BridgeService(apiClient, bridgeConfig, accountDAO);
        commonService = new CommonService(apiClient);
        dataUploadService = new DataUploadService(apiClient, bridgeConfig);
        medicalReportsService = new MedicalReportsService(apiClient, bridgeConfig);

        // All providers share the same service instances, so they all go through one apiClient and
        // one session manager.
        authenticationProvider = new AuthenticationProvider(applicationContext,
                authenticationService);
        commonProvider = new CommonProvider(applicationContext, commonService, bridgeService);
        studyProjectProvider = new StudyProjectProvider(applicationContext,
                authenticationService, commonService, bridgeService);
        bridgeDataProvider = new BridgeDataProvider(applicationContext,
                authenticationService, commonService, bridgeService, dataUploadService, bridgeConfig);
        personalInfomationProvider = new PersonalInfomationProvider(applicationContext,
                bridgeService);
        medicalReportsProvider = new MedicalReportsProvider(applicationContext, medicalReportsService);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public BridgeConfig getBridgeConfig() {
        return bridgeConfig;
    }

    public HttpClientConfig getHttpClientConfig() {
        return httpClientConfig;
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public BridgeDataProvider getBridgeDataProvider() {
        return bridgeDataProvider;
    }

    public CommonProvider getCommonProvider() {
        return commonProvider;
    }

    public StudyProjectProvider getStudyProjectProvider() {
        return studyProjectProvider;
    }

    public DataUploadService getDataUploadService() {
        return dataUploadService;
    }

    public BridgeService getBridgeService() {
        return bridgeService;
    }

    public PersonalInfomationProvider getPersonalInfomationProvider() {
        return personalInfomationProvider;
    }

    public MedicalReportsProvider getMedicalReportsProvider() {
        return medicalReportsProvider;
    }

    /**
     * Reports a missing consent by throwing BridgeException rather than by returning false, so
     * true is the only value it ever returns.
     */
    protected boolean checkBeforeStudy() {
        if (studyProjectProvider == null || !studyProjectProvider.isConsented()) {
            throw new BridgeException("Please signin and join study first!");
        }
        return true;
    }

    /**
     * Checks the static instance, not a per-project manager from BridgeManagerRegistry.
     */
    public static boolean checkJoinBeforeStudy() {
        // Throws IllegalStateException before init and BridgeException when the user has not
        // consented.
        return BridgeManager.getInstance().checkBeforeStudy();
    }

    public void setOnRefreshToken(OnRefreshToken onRefreshToken){
        if (userSessionInfoManager == null){
            return;
        }
        // Forwards the listener to the session manager that apiClient uses.
        userSessionInfoManager.setOnRefreshToken(onRefreshToken);
    }

}
