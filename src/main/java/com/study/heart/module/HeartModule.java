/*
 * Lifecycle hooks of the heart module, exposed as one eagerly created singleton. init loads the
 * two native ECG algorithm singletons and logs their versions. onClear wipes local data, stored
 * flags, and the risk, contact and user state, and may also stop the device and sign out. exitApp
 * finishes every tracked activity. The context saved by init is the one onClear passes on when
 * clearing device data.
 */
package com.study.heart.module;

import android.content.Context;

import com.example.createecgalg.EcgAlgJni;
import com.example.createecgfilter.EcgFilterAlg;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.study.common.event.AppLifecycle;
import com.study.common.log.Logger;
import com.study.heart.core.detect.AutoDetectManager;
import com.study.heart.core.device.DevicesManager;
import com.study.heart.manager.ActivityStackManager;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.EmergencyContactManager;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.dao.DatabaseManager;

/**
 * 心脏健康数据模块API实现
 * 包括数据清理、应用退出和模块初始化
 */
public class HeartModule implements AppLifecycle {
    /**
     * 单例实例
     */
    private static HeartModule instance = new HeartModule();
    
    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 私有构造函数，防止外部实例化
     */
    private HeartModule() {}

    /**
     * 获取单例实例
     * @return AppLifecycle单例实例
     */
    public static AppLifecycle getInstance() {
        return instance;
    }

    @Override
    public void init(Context context) {
        // The context is kept for onClear's device data clearing and stays null until init runs.
        this.context = context;
        EcgAlgJni.getInstance();
        String algVersion = EcgAlgJni.GetAlgVersion();
        // Appending to an empty string means a null version is logged as the text "null" rather
        // than failing.
        Logger.info("HeartModuleClient", algVersion + "");

        EcgFilterAlg.getInstance();
        String version = EcgFilterAlg.getAlgVersion();
        Logger.info("HeartModuleClient", "ecg filter alg version:" + version);
    }

    @Override
    public void onClear(boolean shouldStopDevice) {
        Logger.debug("HeartModuleClient", "清除心脏数据");

        // ensureInstance runs first, so the database singleton exists before deleteAllData is
        // called on it.
        DatabaseManager.ensureInstance();
        DatabaseManager.deleteAllData();

        // 清除统计数据下载状态
        AppStateManager.setDownloadStatisticsData(false);
        AppStateManager.setDownloadEcgStatisticsData(false);

        // 清除心房颤动风险数据
        AfRiskManager.getInstance().clearData();

        RiskPredictionManager.getInstance().clearData();

        // 清除引导页和问卷数据
        AppStateManager.setGuideShown(false);
        AppStateManager.setQuestionnaire(null);

        // 清除用户标志
        UserFlagManager.getInstance().resetFlags();

        // 清除紧急联系人信息
        EmergencyContactManager.getInstance().clearContact();

        // 如果需要停止设备并且设备当前已连接，则停止设备并清除数据
        if (shouldStopDevice && AppStateManager.isDeviceConnected()) {
            // This runs only when the caller asks for a device stop and AppStateManager reports a
            // connection. detection is started with both flags false, then the device data is
            // cleared using the context saved by init.
            AutoDetectManager.start()
                             .startDetect(false,false);
            DevicesManager.clearDeviceData(getContext());
        }

        // The sign-out check runs on every clear, whether or not the device was stopped, and
        // signOut is called only when the provider reports a signed-in user.
        AuthenticationProvider authenticationProvider = AppContext.getBridgeManager().getAuthenticationProvider();
        if (authenticationProvider.isSignedIn()) {
            authenticationProvider.signOut();
        }
    }

    /**
     * 获取应用上下文
     * @return 应用上下文对象
     */
    private Context getContext() {
        return context;
    }

    @Override
    public void exitApp() {
        // Exiting finishes every activity known to ActivityStackManager; no data is cleared here.
        ActivityStackManager.getInstance().finishAllActivities();
    }



}
