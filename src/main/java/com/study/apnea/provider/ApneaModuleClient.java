/*
 * Lifecycle hooks that the host app calls for the apnea module. init starts the helper with the
 * app name, project key and current token, then resets error and local state. onClear wipes either
 * all module data or only project data, and exitApp closes the module's activities.
 */
package com.study.apnea.provider;

import android.content.Context;

import com.study.apnea.manager.ApneaActivityManager;
import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.ErrorCodeManager;
import com.study.apnea.utils.ApneaDataManager;
import com.study.apnea.utils.ApneaHelper;
import com.study.apnea.utils.AppConfig;
import com.study.apnea.utils.PreferenceHelper;
import com.study.common.event.AppLifecycle;
import com.study.common.http.TokenHolder;
import com.study.common.log.Logger;

public class ApneaModuleClient implements AppLifecycle{
    private static final String TAG = "ApneaModuleClient";
    private static ApneaModuleClient instance;
    private ApneaModuleClient(){

    }

    /**
     * Lazy double-checked singleton, reached through ApneaProvider.getModuleClient.
     */
    static AppLifecycle getInstance(){
        if (instance == null) {
            synchronized (ApneaModuleClient.class) {
                if (instance == null) {
                    instance = new ApneaModuleClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        String appName = AppConfig.APP_NAME;
        String projectCode = AppConfig.APP_KEY;

        // Everything in the success branch runs only after ApneaHelper.init completes. A failure
        // is only logged, so errors and local data are left as they were.
        ApneaHelper.init(context, appName, TokenHolder.getToken(), projectCode).subscribe(repositories -> {
                    ErrorCodeManager.getInstance().clearErrors();
                    DataCenterManager.getInstance().clearLocalData();
                    boolean isFirstLogin = PreferenceHelper.getBoolean("ApneaFirstLogin", true);
                    long registerTime = PreferenceHelper.getLong("register_time",0L);
                    // Local data is initialised only if ApneaFirstLogin is still true and a
                    // positive register_time was saved, which ApneaDataProcessor writes on join or
                    // join check. The default of 0 skips initialisation.
                    if (isFirstLogin && registerTime > 0) {
                        Logger.i(TAG, "initLocalData begin!");
                        DataCenterManager.getInstance().initLocalData();
                    }
                    Logger.i(TAG, "HomeProvider init success!");
                    Logger.i(TAG, "HomeProvider init success!");
                },
                throwable -> Logger.e(TAG, "HomeProvider init error!"));
    }

    @Override
    public void onClear(boolean clearSdkData) {
        Logger.i(TAG, "onClear:" + clearSdkData);
        // true calls clearApneaData and false calls clearProjectData.
        if (clearSdkData) {
            ApneaDataManager.clearApneaData();
        } else {
            ApneaDataManager.clearProjectData();
        }
    }

    @Override
    public void exitApp() {
        ApneaActivityManager.getInstance().finishAllActivities();
    }
}
