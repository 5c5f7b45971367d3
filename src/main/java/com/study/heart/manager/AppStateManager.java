/*
 * Keeps process-wide app state in static fields, some of them mirrored into PreferenceStore so
 * they survive a restart. The two statistics download flags are loaded by initDownloadFlags and
 * written through setters that update the stored preference and the field together. The weekly
 * read state and the patient diagnosis info are read lazily on the first get and then cached. The
 * guide, questionnaire, ECG state and alternate-ECG flag live only in memory. getEcgType combines
 * ecgState with the alternate flag to report a normalized code.
 */
package com.study.heart.manager;

import android.text.TextUtils;

import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.heart.HeartConfig;
import com.study.heart.model.bean.questionnaire.Questionnaire;
import com.study.heart.model.bean.response.PatientDiagnosisInfoBean;
import com.study.heart.model.dao.DailyStatisticsManager;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

public class AppStateManager {
    /**
     * In-memory copy of the "download_statistics_data_new" preference; reads false until
     * initDownloadFlags or the setter runs.
     */
    private static boolean downloadStatisticsData;
    private static int ecgState;
    private static boolean downloadEcgStatisticsData;
    private static PatientDiagnosisInfoBean patientDiagnosisInfo;
    private static Questionnaire questionnaire;
    private static boolean guideShown;
    private static boolean useAlternateEcgType;
    /**
     * -1 means not yet read from preferences; getWeeklyReadState replaces it with the stored
     * value.
     */
    private static int weeklyReadState = -1;

    public AppStateManager() {
    }

    /**
     * Call before reading the flags, or they read false. A flag that is already true in memory is
     * not re-read, so an earlier setter call wins over the stored value.
     */
    public static void initDownloadFlags() {
        if (!downloadStatisticsData) {
            downloadStatisticsData = PreferenceStore.getBoolean("download_statistics_data_new", false);
        }

        if (!downloadEcgStatisticsData) {
            downloadEcgStatisticsData = PreferenceStore.getBoolean("key_download_ecg_statistics_data", false);
        }

        // When HeartConfig is disabled and neither the daily nor the single statistics store has
        // rows, both flags are cleared in memory and storage. EcgStatisticsManager.loadStatistics
        // then downloads again instead of trusting the empty database.
        if (!HeartConfig.isEnabled()) {
            if (DailyStatisticsManager.getInstance().countAll() <= 0L && SingleStatisticsRepository.getInstance().count() <= 0L) {
                downloadStatisticsData = false;
                PreferenceStore.putBoolean("download_statistics_data_new", false);
                downloadEcgStatisticsData = false;
                PreferenceStore.putBoolean("key_download_ecg_statistics_data", false);
            }
        }

        Logger.info("AppStateManager", "downloadStaticsData->init:" + downloadStatisticsData);
        Logger.info("AppStateManager", "downloadEcgStaticsData->init:" + downloadEcgStatisticsData);
    }

    /**
     * Returns 0 when DeviceStateKeeper has no device info; otherwise returns the state that device
     * info reports.
     */
    public static int getDeviceConnectState() {
        int state = 0;
        DeviceInfo info = DeviceStateKeeper.getDeviceInfo();
        if (info != null) {
            state = info.getDeviceConnectState();
        }

        return state;
    }

    /**
     * True only when device info exists and its connect state equals 2; missing info counts as not
     * connected.
     */
    public static boolean isDeviceConnected() {
        boolean connected = false;
        DeviceInfo info = DeviceStateKeeper.getDeviceInfo();
        if (info != null) {
            connected = info.getDeviceConnectState() == 2;
        }

        return connected;
    }

    public static boolean isDownloadStatisticsData() {
        return downloadStatisticsData;
    }

    public static void setDownloadStatisticsData(boolean download) {
        PreferenceStore.putBoolean("download_statistics_data_new", download);
        downloadStatisticsData = download;
    }

    public static void setDownloadEcgStatisticsData(boolean download) {
        PreferenceStore.putBoolean("key_download_ecg_statistics_data", download);
        downloadEcgStatisticsData = download;
    }

    public static boolean isDownloadEcgStatisticsData() {
        return downloadEcgStatisticsData;
    }

    /**
     * The first call reads "key_weekly_read_state" with default 1, and later calls return the
     * cached value. A stored value of -1 would be re-read on every call.
     */
    public static int getWeeklyReadState() {
        if (weeklyReadState == -1) {
            weeklyReadState = PreferenceStore.getInt("key_weekly_read_state", 1);
        }

        return weeklyReadState;
    }

    /**
     * Skips the preference write when the value is unchanged. Before any get, the field is -1, so
     * passing -1 at that point writes nothing.
     */
    public static void setWeeklyReadState(int state) {
        if (weeklyReadState != state) {
            weeklyReadState = state;
            PreferenceStore.putInt("key_weekly_read_state", state);
        }

    }

    /**
     * Parses the JSON stored under "key_mafa_info" with Gson on first access. Returns null while
     * that string is empty, and tries again on each call until it yields an object.
     */
    public static PatientDiagnosisInfoBean getPatientDiagnosisInfo() {
        if (patientDiagnosisInfo == null) {
            String json = PreferenceStore.getString("key_mafa_info", "");
            if (!TextUtils.isEmpty(json)) {
                patientDiagnosisInfo = GsonProvider.getGson().fromJson(json, PatientDiagnosisInfoBean.class);
            }
        }

        return patientDiagnosisInfo;
    }

    /**
     * Caches and persists together, so a later get returns this same object without parsing.
     */
    public static void setPatientDiagnosisInfo(PatientDiagnosisInfoBean info) {
        patientDiagnosisInfo = info;
        PreferenceStore.putString("key_mafa_info", GsonProvider.getGson().toJson(info));
    }

    public static boolean isGuideShown() {
        return guideShown;
    }

    public static void setGuideShown(boolean shown) {
        guideShown = shown;
    }

    public static Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public static void setQuestionnaire(Questionnaire value) {
        questionnaire = value;
    }

    /**
     * Stores the raw code; getEcgType and isEcgStateNormal are what interpret it.
     */
    public static void setEcgState(int ecgType) {
        ecgState = ecgType;
    }

    /**
     * Codes 228001 and 228002 are returned as stored; any other code goes through
     * normalizeEcgType. Example: a state of 0 with the alternate flag off gives 228000.
     */
    public static int getEcgType() {
        int ecgType;
        if (ecgState != 228001 && ecgState != 228002) {
            ecgType = normalizeEcgType(ecgState);
        } else {
            ecgType = ecgState;
        }

        return ecgType;
    }

    /**
     * Leaves -5, 1002, 227003 and 300004 unchanged. Every other code becomes 228003 when
     * useAlternateEcgType is set, otherwise 228000.
     */
    private static int normalizeEcgType(int ecgType) {
        int result;
        if (ecgType != -5 && ecgType != 1002 && ecgType != 227003 && ecgType != 300004) {
            if (isUseAlternateEcgType()) {
                result = 228003;
            } else {
                result = 228000;
            }
        } else {
            result = ecgType;
        }

        return result;
    }

    public static boolean isUseAlternateEcgType() {
        return useAlternateEcgType;
    }

    public static void setUseAlternateEcgType(boolean useAlternate) {
        useAlternateEcgType = useAlternate;
    }

    /**
     * True only for 228001; 228002 counts as not normal even though getEcgType passes it through
     * unchanged.
     */
    public static boolean isEcgStateNormal() {
        boolean normal;
        if (ecgState == 228001) {
            normal = true;
        } else {
            normal = false;
        }

        return normal;
    }
}
