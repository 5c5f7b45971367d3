/*
 * Handles the heart study's side of joining the project. joinProject asks the server to enroll the
 * user, and hasJoinProject asks whether the user is already enrolled. Both report back through
 * ProjectCallback, with a ProjectDetail on success or a BasicProject carrying the error code and
 * message on failure. A successful join, or a check that finds the user joined, stores the
 * returned MAFA ID and register time in RegisterPrefs and sets that ID as the user token.
 * getSyncExecutor hands out the atrial sync controller only when the ECG state is not normal.
 */
package com.study.heart.module;

import com.study.common.event.ProjectSyncer;
import com.study.common.project.BasicProject;
import com.study.common.project.ProjectCallback;
import com.study.common.project.ProjectDetail;
import com.study.common.auth.AuthManager;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.sync.Controller;
import com.study.common.sync.PeriodMode;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.heart.core.convert.AtrialSyncExecutor;
import com.study.heart.manager.AlgorithmSinkStateManager;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.response.JoinProjectResponse;
import com.study.heart.model.bean.response.ProjectCheckResponse;
import com.study.heart.model.log.LogWriter;

/**
 * 心脏项目帮助类
 * 心脏项目加入项目及判断是否加入项目
 *
 */
class HeartProjectSyncer implements ProjectSyncer {
    /**
     * The instance is created on the first getInstance call; the second null check inside the
     * class lock stops two threads that both saw null from each creating one.
     */
    private static ProjectSyncer instance;

    private HeartProjectSyncer() {}

    static ProjectSyncer getInstance() {
        if (instance == null) {
            synchronized (HeartProjectSyncer.class) {
                if (instance == null) {
                    instance = new HeartProjectSyncer();
                }
            }
        }
        return instance;
    }

    @Override
    public Controller getSyncExecutor(PeriodMode type) {
        // While the ECG state is normal this returns null for every PeriodMode; the type argument
        // is never consulted.
        return AppStateManager.isEcgStateNormal() ? null : AtrialSyncExecutor.getInstance();
    }

    @Override
    public void joinProject(ProjectCallback projectCallback) {
        HeartClient.getInstance().getProject(new SimpleCallback<JoinProjectResponse>() {
            @Override
            public void onError(ApiResponse error) {
                Logger.error("HeartDataProcessor", error.getMsg() + "");
                // The server's error code and message are passed on unchanged, and nothing is
                // stored locally.
                projectCallback.handleProjectError(new BasicProject(error.getCode(), error.getMsg()));
            }

            @Override
            public void onSuccess(JoinProjectResponse response) {
                Logger.error("HeartDataProcessor", "加入心脏健康研究项目成功 ");

                // 保存注册信息，记录用户MAFA ID和注册时间
                RegisterPrefs.setMafaAndRegisterTime(response.getMafaId(), response.getRegisterTime());
                // The MAFA ID doubles as the user token, set right after it is saved alongside the
                // register time.
                UserInfoKeeper.setToken(response.getMafaId());
                Logger.info("HeartDataProcessor", "######## joinProject setmafa：");

                ProjectDetail detail = new ProjectDetail();
                // Count and status are both 1, the same status that hasJoinProject sets when the
                // server reports the user as joined.
                detail.setCount(1);
                detail.setStatus(1);
                LogWriter.write("");
                // The callback is notified before the device refresh and the login flag update, so
                // those happen after handleProjectDetail returns.
                projectCallback.handleProjectDetail(detail);

                // 如果设备已连接，立即刷新设备应用状态
                if (AppStateManager.isDeviceConnected()) {
                    AlgorithmSinkStateManager.getInstance().refreshDeviceAppState(true);
                }
                // The login flag is only written when it is not already set.
                if (!AuthManager.getInstance().isLogin()) {
                    AuthManager.getInstance().setLogin(true);
                }
            }
        });
    }

    @Override
    public void hasJoinProject(final ProjectCallback callback) {
        HeartClient.getInstance().checkJoined(new SimpleCallback<ProjectCheckResponse>() {


            @Override
            public void onSuccess(ProjectCheckResponse response) {
                Logger.info("HeartDataProcessor", "hasJoinHeartProject success !");
                ProjectDetail projectDetail = new ProjectDetail();
                projectDetail.setCount(1);
                // When the user has not joined, the detail keeps count 1 with no status set, and
                // neither RegisterPrefs nor the token is touched.
                if (response.isJoinedStudy()) {
                    Logger.info("HeartDataProcessor",
                            " ProjectStateKeeper.updateRegisterInfo()response.getRegisterTime():" + response.getRegisterTime());
                    RegisterPrefs.setMafaAndRegisterTime(response.getMafaId(), response.getRegisterTime());
                    UserInfoKeeper.setToken(response.getMafaId());
                    Logger.info("HeartDataProcessor", "########hasJoinProject setmafa：");
                    projectDetail.setStatus(1);
                }
                callback.handleProjectDetail(projectDetail);
            }

            @Override
            public void onError(ApiResponse error) {
                Logger.error("HeartDataProcessor", "hasJoinHeartProject error " + error.getMsg());
                BasicProject basicProject = new BasicProject(error.getCode(), error.getMsg());
                callback.handleProjectError(basicProject);
            }
        });
    }
}
