/*
 * Opens external content. openUrl and openUri launch a VIEW intent for a URI, the health-app
 * helpers check whether it is installed and which version it is, and openSleepDataPage targets the
 * sleep action, falling back to opening the app.
 */
package com.study.apnea.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.study.apnea.R;
import com.study.common.util.AppHolder;
import com.study.common.util.IntentUtils;

public class AppLinkUtils {

    public static void openUrl(Context context, String url) {
        openUri(context, Uri.parse(url));
    }

    public static void openUri(Context context, Uri uri) {
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        // resolveActivity returns null when no installed app handles the URI, so the toast stands
        // in for the ActivityNotFoundException that startActivity would throw.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showShortToast(context.getString(R.string.device_not_done));
        }
    }

    /**
     * Uses the same lookup as openUri, but when nothing resolves, showToast decides whether the
     * user sees a message or nothing happens.
     */
    public static void openUriWithFallback(
            Context context,
            Uri uri,
            boolean showToast) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else if (showToast) {
            ToastUtils.showShortToast(context.getString(R.string.device_not_done));
        }
    }

    public static boolean isHealthAppInstalled(Context context) {
        return PackageUtils.isPackageInstalled(context, "");
    }

    public static String getHealthAppVersionName() {
        // Starts with AppConfig's minimum version name and keeps it if the lookup throws
        // NameNotFoundException, so a missing package yields that default instead of an error.
        String versionName = AppConfig.getMinVersionName();
        PackageManager packageManager = AppHolder.get().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo("",
                    0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Opens the sleep page of the health app, or the health app itself if no page handles the action.
     *
     * @param activity activity
     */
    public static void openSleepDataPage(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setPackage("");
            intent.setAction("com.huawei.health.CORE_SLEEP");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            IntentUtils.openHuaweiHealth(activity);
        }

    }

    public static void openHealthAppFallback(Activity activity) {
        IntentUtils.openHuaweiHealth(activity);
    }

}
