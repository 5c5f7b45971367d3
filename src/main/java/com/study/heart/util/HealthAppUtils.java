/*
 * Reads the versionName of one fixed package through the app's PackageManager and treats a
 * non-empty result as proof that the package is installed.
 */
package com.study.heart.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.study.common.util.AppHolder;

public class HealthAppUtils {
    /**
     * 获取华为健康版本号
     */
    public static String getHealthAppVersion() {
        String versionCode = "";
        PackageManager pm = AppHolder.get().getPackageManager();

        try {
            // A missing package throws NameNotFoundException and leaves the empty-string default;
            // a null versionName also counts as not installed.
            PackageInfo packageInfo = pm.getPackageInfo("com.huawei.health", 0);
            versionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断华为健康是否已安装：取到版本号即为已安装
     */
    public static boolean isHealthAppInstalled() {
        return !TextUtils.isEmpty(getHealthAppVersion());
    }
}
