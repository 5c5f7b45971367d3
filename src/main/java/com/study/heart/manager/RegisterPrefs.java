/*
 * Static accessors over PreferenceStore for the registration id, the start time and the project
 * status flag.
 */
package com.study.heart.manager;

import com.study.heart.util.PreferenceStore;

public final class RegisterPrefs {

    // 获取MAFA ID
    public static String getMafaId() {
        // Returns an empty string when nothing was stored; getRegisterTime does the same.
        return PreferenceStore.getString("mafaId", "");
    }

    // 获取开始日期
    public static String getRegisterTime() {
        return PreferenceStore.getString("registerTime", "");
    }

    // 设置MAFA ID和开始日期
    public static void setMafaAndRegisterTime(String mafaId, String registerTime) {
        // Both values go into one editor and are written by a single apply call, so they are
        // stored together.
        PreferenceStore.getPrefs().edit().putString("mafaId", mafaId)
                .putString("registerTime", registerTime).apply();
    }

    // 判断项目的进行状态
    public static boolean isProjectStarted() {
        return PreferenceStore.getBoolean("heart_study_project_status", false);
    }
}
