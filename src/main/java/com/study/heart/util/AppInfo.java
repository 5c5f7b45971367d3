/*
 * Reads package and device facts for the running app and opens a dial screen. When the package
 * cannot be found, the package lookups log a warning and fall back to a default: 0, an empty
 * string, or 0 ms. Background detection looks for the app's own process among the running
 * processes. The system-property check uses reflection because that API is hidden.
 */
package com.study.heart.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.study.common.log.Logger;

import java.lang.reflect.Method;
import java.util.Locale;

public class AppInfo {

    private static final String TAG = "b";

    private AppInfo() {
    }

    public static int getVersionCode(Context context) {
        // 0 is returned when the lookup fails, so callers cannot tell a failure from a real
        // version code of 0.
        int versionCode = 0;
        try {
            // 获取软件版本号
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "\u83b7\u53d6\u5f53\u524d\u672c\u5730app\u7684\u7248\u672c\u5931\u8d25\uff0cerror:" + Log.getStackTraceString(e));
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String pkName = context.getPackageName();
        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(
                    pkName, PackageManager.GET_SIGNATURES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "\u83b7\u53d6\u7248\u672c\u53f7\u540d\u79f0\u5931\u8d25\uff0cerror:" + Log.getStackTraceString(e));
        }
        return versionName;
    }

    public static long getFirstInstallTime(Context context) {
        long firstInstallTime = 0L;
        try {
            // Flag 0 asks for the basic package info, which already carries firstInstallTime in
            // milliseconds since the epoch.
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "\u83b7\u53d6app\u9996\u6b21\u5b89\u88c5\u65f6\u95f4\u5931\u8d25\uff0cerror:" + Log.getStackTraceString(e));
        }
        return firstInstallTime;
    }

    public static void dial(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the number into the dialer; the user still places the call, so no
        // call permission is involved.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }

    //应用程序是否处于后台
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            // Only the process whose name equals the package name is considered; if none matches,
            // the loop ends and false is returned.
            if (appProcess.processName.equals(context.getPackageName())) {
                /*
                BACKGROUND=400 EMPTY=500 FOREGROUND=100
                GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
                 */
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Any importance other than FOREGROUND (100) counts as background here, so
                    // VISIBLE (200) and PERCEPTIBLE (130) also return true.
                    Logger.info(TAG, "\u5904\u4e8e\u540e\u53f0," + appProcess.processName);
                    return true;
                } else {
                    Logger.info(TAG, "\u5904\u4e8e\u524d\u53f0," + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断设备是否为华为、荣耀设备
     */
    public static boolean isHuaweiDevice() {
        // Upper-casing with Locale.ENGLISH keeps the comparison stable on devices whose default
        // locale has different case rules, such as Turkish.
        final String brand = Build.BRAND.toUpperCase(Locale.ENGLISH);
        return "HUAWEI".equals(brand) || "HONOR".equals(brand);
    }

    /**
     * 判断 EMUI API 级别是否不低于 9
     */
    public static boolean hasEmuiApi() {
        int emuiApiLevel = 0;
        try {
            // SystemProperties is not public API, so it is looked up by name. Its static get is
            // invoked with the Class object as receiver, which a static invocation ignores.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            emuiApiLevel = Integer.parseInt((String) (getMethod.invoke(systemPropertiesClass, "ro.build.hw_emui_api_level")));
        } catch (Exception e) {
            // Any failure, such as a missing class or a missing or non-numeric property, leaves
            // the level at 0, so the method returns false.
            Logger.error(TAG, e.getMessage());
        }
        Logger.info(TAG, "emuiApiLevel: " + emuiApiLevel);
        return emuiApiLevel >= 9;
    }

}
