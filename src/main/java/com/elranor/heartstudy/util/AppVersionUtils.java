package com.elranor.heartstudy.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.elranor.heartstudy.base.MyApplication;
import com.study.apnea.utils.AppLinkUtils;
import com.study.common.log.Logger;

import java.io.File;

/**
 * 应用版本、构建渠道和手机信息
 */
public final class AppVersionUtils {
    private static final String TAG = "AppVersionUtils";

    /**
     * 构建渠道：0～2 测试版本，3 正式版本 (the primary-brand build that connects through the Health app)
     */
    private static final int FLAVOUR = 3;

    private AppVersionUtils() {
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getPackageInfo: " + e.getMessage());
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static Intent getInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void installApk(Context context, File apkFile) {
        context.startActivity(getInstallIntent(context, apkFile));
    }

    public static PendingIntent getInstallPendingIntent(Context context, File apkFile) {
        return PendingIntent.getActivity(context, 0, getInstallIntent(context, apkFile), PendingIntent.FLAG_IMMUTABLE);
    }

    public static boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(MyApplication.getAppContext());
    }

    /**
     * Only these phones have an auto-start manager that the app can open.
     */
    public static boolean hasAutoStartPermission() {
        return isHuaweiPhone() || isHonorPhone();
    }

    public static boolean isHuaweiPhone() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHonorPhone() {
        return "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The Health app is installed but switched off.
     */
    public static boolean isHealthAppRestricted() {
        Context context = MyApplication.getAppContext();
        return AppLinkUtils.isHealthAppInstalled(context) && !getHealthAppInfo(context).applicationInfo.enabled;
    }

    /**
     * The installed Health app is older than the version this app needs.
     */
    public static boolean isHealthAppOutdated() {
        Context context = MyApplication.getAppContext();
        return AppLinkUtils.isHealthAppInstalled(context) && !com.study.common.util.AppVersionUtils
                .isVersionAtLeast(getHealthAppInfo(context).versionName, com.study.apnea.utils.AppConfig.getMinVersionName());
    }

    private static PackageInfo getHealthAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static boolean isProductionVersion() {
        return FLAVOUR == 3;
    }

    public static boolean isTestVersion() {
        return FLAVOUR < 3;
    }

    public static boolean isPrimaryBrandBuild() {
        return FLAVOUR == 3;
    }

    public static boolean isSubBrandBuild() {
        return false;
    }

    public static boolean isHuaweiHealthFlavor() {
        return FLAVOUR == 3;
    }

    public static boolean isWearEngineFlavor() {
        return false;
    }
}
