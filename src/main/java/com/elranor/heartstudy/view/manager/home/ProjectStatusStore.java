/*
 * Static helpers over PreferenceStore that record whether projects 1 and 2 are joined and which
 * module was last entered. Joined flags default to false and the module defaults to -1.
 * saveProjectStatus maps a project code to its key and runs that project's side effects, so
 * callers pass only 1 or 2.
 */
package com.elranor.heartstudy.view.manager.home;

import android.content.SharedPreferences;

import com.elranor.heartstudy.view.manager.LoginManager;
import com.elranor.heartstudy.view.manager.UserVisitManager;
import com.study.common.event.EventCenter;
import com.study.common.log.Logger;
import com.study.common.project.ProjectFlags;
import com.study.heart.util.PreferenceStore;

public final class ProjectStatusStore {
    private ProjectStatusStore() {
    }

    private static final String TAG = "f";

    /**
     * 存储心脏加入状态
     */
    private static final String HEART_STUDY_PROJECT_STATUS = "heart_study_project_status";
    /**
     * 存储睡眠呼吸加入状态
     */
    private static final String APNEA_STUDY_PROJECT_STATUS = "apnea_study_project_status";
    /**
     * 现在所处模块 1,心脏健康;2,睡眠呼吸
     */
    private static final String KEY_LEAVING_MODULE = "key_leaving_module";


    /**
     * 项目是否已加入
     */
    public static boolean isHeartJoined() {
        return PreferenceStore.getBoolean(HEART_STUDY_PROJECT_STATUS, false);
    }

    public static boolean isApneaJoined() {
        return PreferenceStore.getBoolean(APNEA_STUDY_PROJECT_STATUS, false);
    }

    /**
     * 获取退出时所在的模块
     */
    public static int getLeavingModule() {
        // Returns -1 when no module has ever been saved.
        return PreferenceStore.getInt(KEY_LEAVING_MODULE, -1);
    }

    public static void saveLeavingModule(int code) {
        Logger.info(TAG, "进入模块code:" + code);
        PreferenceStore.putInt(KEY_LEAVING_MODULE, code);
    }

    /**
     * Both strings are written in one editor and applied together, so the write is asynchronous.
     */
    public static void saveMafaInfo(String mafaId, String registerTime) {
        SharedPreferences sp = PreferenceStore.getPrefs();
        sp.edit().putString("mafaId", mafaId)
                .putString("registerTime", registerTime)
                .apply();
    }

    /**
     * 保存项目状态
     */
    public static void saveProjectStatus(int projectCode, boolean status) {
        Logger.info(TAG, "保存项目状态，" + "projectCode:" + projectCode + ", joined:" + status);
        String key;
        // Codes other than 1 and 2 return before anything is written.
        switch (projectCode) {
            case 1:
                key = HEART_STUDY_PROJECT_STATUS;
                // Leaving project 1 also clears "registered", and ProjectFlags.setInitialized
                // follows the joined status.
                if (!status) {
                    PreferenceStore.putBoolean("registered", false);
                }
                ProjectFlags.setInitialized(status);
                break;
            case 2:
                key = APNEA_STUDY_PROJECT_STATUS;
                ProjectFlags.setSynced(status);
                // The event fires on both joining and leaving project 2.
                EventCenter.notifyEvent("event_join_apnea_study");
                break;
            default:
                return;
        }
        PreferenceStore.putBoolean(key, status);
        // Joining project 1 writes its flag first, then clears the upload flag, logs out and logs
        // in again, in that order.
        if (1 == projectCode && status) {
            UserVisitManager.getInstance().saveUploadSuccess(false);
            LoginManager.getInstance().logout(false);
            LoginManager.getInstance().login();
        }

    }


}
