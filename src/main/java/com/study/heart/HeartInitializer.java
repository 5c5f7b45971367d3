/*
 * Runs the heart feature's one-time startup. init stores the context, then brings up the database,
 * the bridge stack, the model asset copy, the device manager, the risk model, the Parse subclasses
 * and a foreground listener, and finally starts a Parse login. The asset copy only runs on a pool
 * thread, so init returns without waiting for those files to be written. The context lives in a
 * static field that getContext returns, and it is null until init has run.
 */
package com.study.heart;

import android.content.Context;

import com.huawei.hiresearch.bridge.HiResearchBridgeStack;
import com.parse.ParseObject;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.util.ThreadPoolManager;
import com.study.heart.core.device.DevicesManager;
import com.study.heart.core.jni.AlgRiskPredictionJNI;
import com.study.heart.manager.AlgorithmSinkStateManager;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.ParseLoginManager;
import com.study.heart.model.hiresearch.HiResearchBridgeClient;
import com.study.heart.model.dao.DatabaseManager;
import com.study.heart.model.bean.parse.EcgStatisticsParseObject;
import com.study.heart.model.parse.EcgDetectResultPB;
import com.study.heart.model.parse.RiskPredictionHistoryDataPB;
import com.study.heart.model.parse.RiskPredictionModelFilePB;
import com.study.heart.model.parse.RiskPredictionPB;
import com.study.heart.model.parse.RiskPredictionStatisticsPB;
import com.study.heart.model.parse.RiskPredictionStudyUserInfoPB;
import com.study.heart.util.FileUtils;
import com.study.heart.util.RiskHelper;

/**
 * 心脏应用初始化器
 * 负责心脏项目的整体初始化工作，包括数据库初始化、设备启动、算法模型初始化等
 */
public final class HeartInitializer {
    /** 日志标签 */
    private static final String logTag = "";
    /** 应用上下文 */
    private static Context appContext;
    /** 前台事件监听器 */
    private static EventObserver foregroundListener;

    /**
     * 私有构造函数，防止实例化
     */
    private HeartInitializer() {
    }

    /**
     * 初始化心脏应用
     * @param context 应用上下文
     */
    public static void init(Context context) {
        // This is set before any other step, so getContext returns the context for the rest of
        // init.
        appContext = context;

        // This call is made only to create the singleton; the returned instance is dropped.
        DatabaseManager.getInstance();

        HiResearchBridgeStack.init(context, new HiResearchBridgeClient(context));

        // This only queues the copy; the following steps, including initRiskModel, run without
        // waiting for it to finish.
        copyModelFiles();
        DevicesManager.start();

        AppStateManager.initDownloadFlags();
        RiskHelper.initRiskModel();
        // The version string is read from the native risk prediction library after the risk model
        // is initialized, and it is only logged.
        String riskVersion = AlgRiskPredictionJNI.getRiskPredAlgSoVersion();
        Logger.info(logTag, "riskVersion: " + riskVersion);

        // Each Parse subclass is registered here, before the ParseLoginManager login call at the
        // end of init.
        ParseObject.registerSubclass(RiskPredictionPB.class);
        ParseObject.registerSubclass(RiskPredictionStatisticsPB.class);
        ParseObject.registerSubclass(RiskPredictionStudyUserInfoPB.class);
        ParseObject.registerSubclass(RiskPredictionHistoryDataPB.class);
        ParseObject.registerSubclass(RiskPredictionModelFilePB.class);
        ParseObject.registerSubclass(EcgDetectResultPB.class);
        ParseObject.registerSubclass(EcgStatisticsParseObject.class);

        registerForegroundListener();

        ParseLoginManager.getInstance().login();
    }



    private static void registerForegroundListener() {
        // The observer is kept in a static field, so a reference to it stays reachable for as long
        // as the class is loaded.
        foregroundListener = new EventObserver() {
            @Override
            public void onEvent(Object data) {
                // Every "foreground" event triggers a device app state refresh with true; the
                // event data is ignored.
                AlgorithmSinkStateManager.getInstance().refreshDeviceAppState(true);
            }
        };
        EventCenter.registerObserver(foregroundListener, "foreground");
    }



    /**
     * 复制模型文件到应用私有目录
     * 在后台线程中执行文件复制操作
     */
    private static void copyModelFiles() {
        // The three copies run one after another on a single pool thread. Each pairs a destination
        // path under alg_files with the asset file of the same name.
        ThreadPoolManager.instance.execute (new Runnable() {
            @Override
            public void run() {
                FileUtils.copyAssetToFile(AlgFilePaths.supportIndicesPath, "supportIndices.txt");
                FileUtils.copyAssetToFile(AlgFilePaths.supportCoefPath, "supportCoef.txt");
                FileUtils.copyAssetToFile(AlgFilePaths.supportVectorsPath, "supportVectors.txt");
            }
        });
    }


    /**
     * 获取应用上下文
     * @return 应用上下文，如果未初始化则返回null
     */
    public static Context getContext() {
        // This returns null if init has not been called yet.
        return appContext;
    }
}
