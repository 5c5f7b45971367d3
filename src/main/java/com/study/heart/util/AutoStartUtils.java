/*
 * Opens a device vendor's settings screen where the user can let this app start automatically,
 * choosing the screen from the lowercased manufacturer name. openAutoStartSettings matches that
 * name against fixed strings. One branch gets its Intent from buildAutoStartIntent, which uses
 * getSdkLevel to choose among four screens of a system manager package. The other matched branches
 * each set a single ComponentName that is launched through an explicit Intent, and an unmatched
 * manufacturer launches nothing.
 */
package com.study.heart.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.study.common.log.Logger;

import java.util.Locale;

public class AutoStartUtils {


    private static String getManufacturer() {
        return android.os.Build.MANUFACTURER;  // 生产厂商
    }

    /**
     * 获取SDK适配层级
     */
    public static int getSdkLevel() {
        // Buckets SDK_INT into four levels: 28 and above gives P, 25 to 27 gives O, 23 and 24 give
        // M, and everything below 23 gives LOLLIPOP; for example SDK_INT 26 returns O.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return Build.VERSION_CODES.P; // Android P 9
        } else if (android.os.Build.VERSION.SDK_INT > 24 && android.os.Build.VERSION.SDK_INT < 28) {
            return Build.VERSION_CODES.O; // Android O 8
        } else if (android.os.Build.VERSION.SDK_INT == 23 || android.os.Build.VERSION.SDK_INT == 24) {
            return Build.VERSION_CODES.M; // Android M 6.0  Android N 7.0
        } else {
            return Build.VERSION_CODES.LOLLIPOP; // Android Lollipop 5.0
        }

    }

    /**
     * 跳转自启动界面
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent;
        ComponentName comp = null;


        // Locale.ENGLISH keeps the lowercase conversion independent of the device language, so the
        // equals checks compare against fixed ASCII names.
        String manufacturer = getManufacturer().toLowerCase(Locale.ENGLISH);
        Logger.i("MobileInfoUtil", "mobileType:" + manufacturer);
        // If buildAutoStartIntent returns null, execution falls through with comp still null, so
        // nothing is launched.
        if (manufacturer.equals("huawei") || manufacturer.equals("honor")) {
            intent = buildAutoStartIntent(context);
            if (intent != null) {
                context.startActivity(intent);
                return;
            }
        } else if (manufacturer.equals("xiaomi")) {
            comp = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");//小米
        } else if (manufacturer.equals("vivo")) {
            // From API 26 on, the same screen lives in a different package and activity.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                comp = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            } else {
                comp = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
            }
        } else if (manufacturer.equals("oppo")) {
            comp = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");//OPPO
        } else if (manufacturer.equals("samsung")) {
            comp = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm_cn.com.samsung.android.sm.ui.ram.AutoRunActivity");//三星
        } else if (manufacturer.equals("360")) {
            comp = new ComponentName("com.yulong.android.coolsafe", "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity");
        } else if (manufacturer.equals("meizu")) {
            comp = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
        } else if (manufacturer.equals("oneplus")) {
            comp = new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
        } else {
            Logger.d("MobileInfoUtil", "is not frivaurs phone");
        }

        // When comp stayed null the try block does nothing. ActivityNotFoundException is caught
        // because the named activity may not exist on a given system build.
        intent = new Intent();
        try {
            if (comp != null) {
                intent.setComponent(comp);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Logger.i("MobileInfoUtil", "ActivityNotFoundException");
        }
    }

    /**
     * At level P it asks the PackageManager for that package's launch intent, which is null when
     * the package has no launchable activity. Lower levels name a specific activity instead, and
     * the caller treats null as nothing to open.
     */
    private static Intent buildAutoStartIntent(Context context) {
        ComponentName comp = null;
        int sdkLevel = getSdkLevel();
        Intent intent = null;
        if (sdkLevel >= Build.VERSION_CODES.P) {   // Android P 9
            intent = context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
            Logger.i("MobileInfoUtil", "9.0以上 ");
        } else if (sdkLevel >= Build.VERSION_CODES.O) { // Android O 8
            comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");//8.0以上
            Logger.i("MobileInfoUtil", "8.0以上 ");
        } else if (sdkLevel >= Build.VERSION_CODES.M) {  // Android M 6.0  Android N 7.0
            Logger.i("MobileInfoUtil", "6.0 or 7.0");
            comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");//6.0
        } else {
            Logger.i("MobileInfoUtil", "5.0");
            comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");//5.0
        }

        // comp is set only in the non-P branches and intent only in the P branch, so exactly one
        // source is used.
        if (comp != null && intent == null) {
            try {
                intent = new Intent();
                intent.setComponent(comp);
            } catch (ActivityNotFoundException e) {
                Logger.i("MobileInfoUtil", "ActivityNotFoundException");
            }
        }

        return intent;
    }


}
