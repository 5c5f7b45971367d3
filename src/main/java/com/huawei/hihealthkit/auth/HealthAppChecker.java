/*
 * Reports whether a package is installed by asking the PackageManager for its info, and exposes
 * the Health app's package name for that check.
 */
package com.huawei.hihealthkit.auth;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Health app, which serves the health kit, is installed.
 */
public final class HealthAppChecker {
    private static final String HEALTH_APP_PACKAGE = "com.huawei.health";

    private HealthAppChecker() {
    }

    public static String getHealthAppPackage() {
        return HEALTH_APP_PACKAGE;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, since only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
