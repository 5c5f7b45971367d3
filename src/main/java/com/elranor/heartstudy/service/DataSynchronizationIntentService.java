/*
 * Performs one upload-and-download pass per enqueued job, with at most one pass per minute.
 * enqueue builds the action intent. onHandleWork uploads cached integrals, the saved device token,
 * general data and statistics, then the heart project's data when joined, and finally inverts the
 * login flag.
 */
package com.elranor.heartstudy.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.elranor.heartstudy.view.manager.DeviceTokenManager;
import com.elranor.heartstudy.view.manager.IntegralManager;
import com.study.common.auth.AuthManager;
import com.study.common.log.Logger;
import com.study.heart.helper.DataSynchronizationHelper;

/**
 * 数据同步服务
 */
public class DataSynchronizationIntentService extends JobIntentService {
    /**
     * Instance field, so the throttle lasts only as long as this service instance; a fresh
     * instance starts at 0 and its first job always passes.
     */
    private long lastSyncTime;

    @Override
    public void onCreate() {
        Logger.info("DataSynchronizationIntentService", "DataSynchronizationIntentService -> onCreate");
        super.onCreate();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            Logger.info("DataSynchronizationIntentService", "DataSynchronizationIntentService -> onHandleWork" + action);
            if ("com.elranor.heartstudy.service.action.UPLOAD_DOWNLOAD_DATA".equals(action)) {
                //间隔时间在1分钟以上
                long secondStamp = System.currentTimeMillis() - lastSyncTime;
                // Jobs 30 s apart: the second sees 30000 ≤ 60000 and is dropped, not retried
                // later.
                if (secondStamp > 60 * 1000) {
                    Logger.info("DataSynchronizationIntentService", "DataSynchronizationIntentService -> onHandleWork: true");
                    lastSyncTime = System.currentTimeMillis();
                    IntegralManager.getInstance().uploadCachedIntegrals();
                    DeviceTokenManager.uploadSavedToken();
                    DataSynchronizationHelper.getInstance().uploadData();
                    EventStatisticsRecorder.getInstance().flush();
                    // The heart project's own sync (draw data down, pending cycle data and device
                    // infos up) runs only when it is joined; the uploads above run regardless.
                    if (ProjectStatusStore.isHeartJoined()) {
                        DataSynchronizationHelper.getInstance().downloadDrawDataIfNeeded();
                        DataSynchronizationHelper.getInstance().uploadCycleData();
                        DataSynchronizationHelper.getInstance().uploadDeviceInfos();
                    }
                    Logger.info("DataSynchronizationIntentService", "Parse isLogin :" + AuthManager.getInstance().isLogin());
                    // Every pass that runs inverts AuthManager's login flag, so two passes in a
                    // row restore the starting value.
                    if (!AuthManager.getInstance().isLogin()) {
                        AuthManager.getInstance().setLogin(true);
                    } else {
                        AuthManager.getInstance().setLogin(false);
                    }
                }
            }
        }
    }

    /**
     * 开启同步服务
     */
    public static void enqueue(Context context) {
        Intent synchronizationData = new Intent(context, DataSynchronizationIntentService.class);
        synchronizationData.setAction("com.elranor.heartstudy.service.action.UPLOAD_DOWNLOAD_DATA");
        // enqueueWork needs one fixed job id per service class; queued works run one at a time on
        // a background thread, so onHandleWork calls never overlap.
        enqueueWork(context, DataSynchronizationIntentService.class, 10001, synchronizationData);
    }

    @Override
    public void onDestroy() {
        Logger.info("DataSynchronizationIntentService", "DataSynchronizationIntentService -> onDestroy");
        super.onDestroy();
    }
}
