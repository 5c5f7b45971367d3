/*
 * Connects the apnea module to the shared project and sync framework. getSyncExecutor returns a
 * Controller that forwards start, stop, reset and listener registration to DataCenterManager.
 * joinProject and hasJoinProject call the bridge user API and answer through a ProjectCallback.
 * Both project calls persist register_time and the ApneaFirstLogin flag, which ApneaModuleClient
 * reads later to decide whether local data is initialised. Results arrive asynchronously inside
 * RxJava subscribers, and each request ends in either handleProjectDetail or handleProjectError.
 */
package com.study.apnea.provider;

import com.study.apnea.ApneaApplication;
import com.study.apnea.R;
import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.base.DeviceConnectState;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.base.SyncProgressStatus;
import com.study.apnea.manager.callback.ProgressCallback;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.utils.ApneaHelper;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.utils.convert.DeviceUtils;
import com.study.common.event.ProjectSyncer;
import com.study.common.log.Logger;
import com.study.common.project.BasicProject;
import com.study.common.project.ProjectCallback;
import com.study.common.project.ProjectDetail;
import com.study.common.sync.Controller;
import com.study.common.sync.PeriodMode;
import com.study.common.sync.StepListener;

/**
 * 数据中心提供协议类
 */

public class ApneaDataProcessor implements ProjectSyncer {
    private static final String TAG = "ApneaDataProcessor";
    private static ProjectSyncer instance;

    private ApneaDataProcessor() {
    }

    /**
     * Lazily builds the single instance with double-checked locking; it is package-private, so
     * callers reach it through ApneaProvider.getDataProcessor.
     */
    static ProjectSyncer getInstance() {
        if (instance == null) {
            synchronized (ApneaDataProcessor.class) {
                if (instance == null) {
                    instance = new ApneaDataProcessor();
                }
            }
        }
        return instance;
    }

    @Override
    public Controller getSyncExecutor(PeriodMode mode) {
        // Periodic mode gets no executor, and neither does a device whose support check returns
        // anything other than SUCCESS; the framework receives null in both cases.
        if (mode == PeriodMode.PERIOD)
            return null;
        int checkResult = DeviceUtils.checkDeviceSupport();
        Logger.i(TAG, "checkResult:" + checkResult);
        if (SyncErrorCode.SUCCESS != checkResult)
            return null;
        return new Controller() {
            // start() triggers a refresh and stop() begins the data sync, so the order in which
            // the framework calls them decides when syncing runs.
            @Override
            public void start() {
                Logger.i(TAG, "doPrepare.");
                DataCenterManager.getInstance().startRefresh();
            }

            @Override
            public void stop() {
                Logger.i(TAG, "doSync.");
                DataCenterManager.getInstance().beginSyncData();
            }

            @Override
            public void reset() {
                Logger.i(TAG, "app 同步任务取消,可能是hikit 未授权，没有蓝牙权限，设备断连，移除，退出APP，退出研究项目等原因造成");
                // Cancels only while a sync is in progress, so a reset while idle does nothing
                // beyond logging.
                if (DataCenterManager.getInstance().isSyncing()) {
                    DataCenterManager.getInstance().cancelSync();
                }
            }

            @Override
            public void setListener(StepListener listener) {
                Logger.i(TAG, "setSyncCallback.");
                DataCenterManager.getInstance().registerSyncCallback(new ProgressCallback() {
                    @Override
                    public void onSyncStatus(SyncProgressStatus status, int errorCode, String errorMsg) {
                        // The captured listener is checked on every event; a null listener turns
                        // every status and progress report into a logged no-op.
                        if (listener == null) {
                            Logger.i(TAG, "SyncProgressStatus callback is null.");
                            return;
                        }
                        if (SyncProgressStatus.FINISH.equals(status)) {
                            listener.onFinish();
                        } else if (SyncProgressStatus.FAIL.equals(status)) {
                            // Health-data authorisation failures and the device permission error
                            // are both reported as SyncErrorCode.ERR_PERMISSION through
                            // onCountChanged, and other failure codes pass through unchanged.
                            // Statuses other than FINISH and FAIL are ignored.
                            int realErrorCode = (errorCode == SyncErrorCode.ERR_HEALTHKIT_AUTH || errorCode == DeviceConnectState.ERR_PERMISSION) ? SyncErrorCode.ERR_PERMISSION : errorCode;
                            listener.onCountChanged(realErrorCode);
                        }
                    }

                    @Override
                    public void onProgress(int dataType, int progress) {
                        if (listener == null) {
                            Logger.i(TAG, "setProgress call back is null.");
                            return;
                        }
                        Logger.i(TAG, "progress:" + progress);
                        // 类型6占前一半进度，其余占后一半
                        if (6 == dataType) {
                            // Type 6 maps into 0–50 and every other type into 50–100. For example,
                            // progress 40 of type 6 becomes 20, while progress 40 of another type
                            // becomes 70.
                            listener.onProgress(progress / 2);
                        } else {
                            listener.onProgress(progress / 2 + 50);
                        }

                    }
                });
            }
        };
    }

    @Override
    public void joinProject(ProjectCallback callback) {
        // Asks the server to enrol the user. On success it refreshes the session in the background
        // without waiting, records the join and returns a detail with status 1.
        ApneaBridgeManager.getInstance().getBridgeApi().joinUser().subscribe(checkJoinInfoResp -> {
            if (checkJoinInfoResp.getSuccess()) {
                ApneaHelper.getInstance().refreshSession().subscribe(aBoolean ->
                                Logger.i(TAG, "refreshBridgeSession success!"),
                        throwable ->
                                Logger.e(TAG, "refreshBridgeSession error!"));
                // Register time is stored as now minus 86,400,000 ms (24 hours), the same offset
                // hasJoinProject applies to the server's register time.
                PreferenceHelper.putLong("register_time", System.currentTimeMillis() - 86400000L);
                // Setting ApneaFirstLogin to false stops later hasJoinProject calls and module
                // init from calling initLocalData.
                PreferenceHelper.putBoolean("ApneaFirstLogin", false);
                ProjectDetail projectDetail = getApneaProject(1);
                callback.handleProjectDetail(projectDetail);
            } else {
                // A non-success response keeps the server status code but uses a localised
                // join-failure message; a thrown error reports code 0 with the exception message.
                BasicProject project = new BasicProject(checkJoinInfoResp.getStatusCode(), ApneaApplication.getContext().getString(R.string.apnea_join_project_fail));
                callback.handleProjectError(project);
            }
        }, throwable -> {
            Logger.e(TAG, "apnea joinProject error:" + throwable.getMessage());
            BasicProject project = new BasicProject(0, throwable.getMessage());
            callback.handleProjectError(project);
        });

    }

    /**
     * @param status 0:未加入 1:已加入
     */
    private ProjectDetail getApneaProject(int status) {
        ProjectDetail project = getDefaultApneaProject();
        project.setStatus(status);
        return project;
    }

    /**
     * Every detail built here starts with count 2; callers differ only in the status they set
     * afterwards.
     */
    private ProjectDetail getDefaultApneaProject() {
        ProjectDetail project = new ProjectDetail();
        project.setCount(2);
        return project;
    }

    @Override
    public void hasJoinProject(ProjectCallback callback) {
        ApneaBridgeManager.getInstance().getBridgeApi().checkJoined().subscribe(resp -> {
            if (resp.getSuccess()) {
                ProjectDetail project = getDefaultApneaProject();
                // Not joined yields status 0. A non-success response passes on the server's code
                // and message, and a thrown error reports code 0.
                if (resp.getData().isJoinedStudy()) {
                    project.setStatus(1);
                    // The server's register time is parsed with the pattern yyyy-MM-dd HH:mm:ss
                    // and shifted back 24 hours before it is stored.
                    PreferenceHelper.putLong("register_time", TimeUtils.parseTimeMillis(resp.getData().getRegisterTime(), "yyyy-MM-dd HH:mm:ss") - 86400000L);
                    // Local data is initialised only while ApneaFirstLogin is unset or true;
                    // joinProject sets it to false.
                    if (PreferenceHelper.getBoolean("ApneaFirstLogin", true)) {
                        Logger.i(TAG, "initLocalData begin!");
                        DataCenterManager.getInstance().initLocalData();
                    }
                } else
                    project.setStatus(0);
                callback.handleProjectDetail(project);
            } else
                callback.handleProjectError(new BasicProject(resp.getStatusCode(), resp.getMessage()));
        }, throwable -> {
            Logger.i(TAG, "hasJoinProject:" + throwable.getMessage());
            callback.handleProjectError(new BasicProject(0, throwable.getMessage()));
        });
    }
}
