/*
 * Checks whether a package is installed by asking PackageManager for its info. Success means
 * installed; the NameNotFoundException thrown for an unknown name is logged and turned into false.
 */
package com.study.apnea.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String migrationAppPackage) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(migrationAppPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
