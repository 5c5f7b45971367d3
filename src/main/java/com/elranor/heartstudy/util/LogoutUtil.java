/*
 * Tears down a signed-in session. It logs out, stops the sync service and pending sync, clears the
 * database, module state and connected device, and resets the session, token, avatar cache and
 * project flags. It then wipes preferences, deletes .jpg files and cancels notifications. logout
 * keeps the guide-related preference keys; performLogout with clearAllPersistence true wipes both
 * preference stores entirely.
 */
package com.elranor.heartstudy.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.cache.AppDatabase;
import com.elranor.heartstudy.model.sync.SyncManager;
import com.elranor.heartstudy.service.DataSynchroService;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.LoginManager;
import com.elranor.heartstudy.view.manager.ProjectModules;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.study.common.bitmap.ImageLoader;
import com.study.common.log.Logger;
import com.study.common.project.ProjectFlags;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.manager.UserSessionManager;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.SimplePreferenceStore;

public class LogoutUtil {

    /**
     * 退出登录，保留引导类偏好设置
     */
    public static void logout(Context context) {
        // Passing false routes clearPreferences through resetGuideFlags, so onboarding and guide
        // state survive the logout.
        performLogout(context, false);
    }

    /**
     * @param clearAllPersistence 为true时清空全部偏好设置
     */
    public static void performLogout(Context context, boolean clearAllPersistence) {
        LoginManager.getInstance().logout(true);
        // 清除开关信息
        UserFlagManager.getInstance().resetFlags();
        Context appCtx = context;
        // Stops DataSynchroService before the database tables are cleared below.
        appCtx.stopService(new Intent(appCtx, DataSynchroService.class));

        SyncManager.getInstance().cancelSync();

        AppDatabase.getInstance().clearAllTables();

        ProjectModules.clear(clearAllPersistence);

        DeviceConnectionState.setDeviceState(3);
        // The connected device is forgotten before DevicesManagerImpl.reset.
        BltDevice connectedDevice = DeviceConnectManager.getInstance().getConnectedDevice();
        if (connectedDevice != null) {
            DevicesManagerImpl.getInstance().forgetDevice(connectedDevice);
        }
        DevicesManagerImpl.getInstance().reset();
        //设置用户未登录状态
        UserSessionManager.getInstance().signOut();
        //设置手机号码为空
        DeviceConnectionState.setPhoneNumber("");
        MyApplication.setToken("");
        MyApplication.setMainProcessFlag(true);
        // Read before clearNull and the avatar path reset below, so the cached image for the old
        // URL can still be evicted.
        String imageUrl = UserInfoManager.getInstance().getUser().getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance(context).evict(imageUrl);
        }
        //清空头像缓存
        UserInfoManager.getInstance().setPhotohoLocalPath("");

        UserInfoManager.getInstance().clearNull();
        // Preferences are cleared after the session, token and user info reset above.
        clearPreferences(clearAllPersistence);
        ProjectFlags.setSynced(false);
        ProjectFlags.setInitialized(false);

        //删除所有.jpg文件
        FileUtils.deleteJpgFiles(context.getFilesDir().getAbsolutePath());
        //使得所有通知通知失效（通知栏与状态栏）
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, both in the status bar and in the
        // notification shade.
        manager.cancelAll();
        String tag = "LoginOutUtil";
        // Logs the preference contents that remain after clearing, which on a plain logout should
        // be only the retained guide keys.
        Logger.info(tag, "sp content-->:" + PreferenceStore.getAllReportString(context));
        Logger.info(tag, "完成退出清理");
    }

    private static void clearPreferences(boolean clearAllPersistence) {
        if (clearAllPersistence) {
            // Full wipe: neither store keeps any key, including the guide flags.
            PreferenceStore.clear();
            SimplePreferenceStore.clear();
            return;
        }
        resetGuideFlags();
    }

    /**
     * Every key read here must also be written back below, or clear loses it. A key that was
     * never set is stored with its default after logout.
     */
    private static void resetGuideFlags() {
        // 先读出需保留的标记，清空后再写回
        boolean firstIncome = PreferenceStore.getBoolean("first_income", true);
        // All values are read before PreferenceStore.clear. A key that was never set is written
        // back with the default given here, such as first_income true or set_weare_hand -1.
        String guideMine = PreferenceStore.getString("guide_mine", "");
        boolean seeMineQuestionGuide = PreferenceStore.getBoolean("sp_see_mine_question_guide", false);
        boolean seePersonalQuestionGuide = PreferenceStore.getBoolean("sp_see_personal_question_guide", false);
        boolean chooseDateGuide = PreferenceStore.getBoolean("sp_choose_date_guide", false);
        boolean permissionSwitch = PreferenceStore.getBoolean("permission_switch", true);
        boolean guidePermission = PreferenceStore.getBoolean("guide_permission", true);
        String guideHome = PreferenceStore.getString("guide_home", "");
        int guideHomeStep = PreferenceStore.getInt("guide_home_step", 0);
        boolean isPermissionManager = PreferenceStore.getBoolean("is_permission_manager", false);
        boolean isUpload = PreferenceStore.getBoolean("is_upload", false);
        boolean addConcernFunctionGuide = PreferenceStore.getBoolean("sp_add_concern_function_guide", true);
        boolean showConcernGuide = PreferenceStore.getBoolean("sp_show_concern_guide", true);
        // 长按提示
        boolean longClickTipDisplayed = PreferenceStore.getBoolean("long_click_tip_displayed", true);
        boolean isAgree = PreferenceStore.getBoolean("is_agree", true);
        int riskModelVersion = PreferenceStore.getInt("risk_model_version", 1);
        int setWeareHand = PreferenceStore.getInt("set_weare_hand", -1);

        // Clears everything; only the keys written back below survive.
        PreferenceStore.clear();

        // Written with apply, which saves asynchronously; reads through the same preferences
        // object see the new values at once.
        PreferenceStore.getPrefs().edit()
                .putBoolean("first_income", firstIncome)
                .putBoolean("permission_switch", permissionSwitch)
                .putBoolean("is_permission_manager", isPermissionManager)
                .putBoolean("is_upload", isUpload)
                .putBoolean("is_agree", isAgree)
                .putBoolean("guide_permission", guidePermission)
                .putString("guide_home", guideHome)
                .putInt("guide_home_step", guideHomeStep)
                .putString("guide_mine", guideMine)
                .putBoolean("sp_see_mine_question_guide", seeMineQuestionGuide)
                .putBoolean("sp_see_personal_question_guide", seePersonalQuestionGuide)
                .putBoolean("sp_choose_date_guide", chooseDateGuide)
                .putBoolean("sp_add_concern_function_guide", addConcernFunctionGuide)
                .putBoolean("sp_show_concern_guide", showConcernGuide)
                // 长按提示
                .putBoolean("long_click_tip_displayed", longClickTipDisplayed)
                .putInt("risk_model_version", riskModelVersion)
                .putInt("set_weare_hand", setWeareHand)
                .apply();
    }
}
