/*
 * Reads installed apps' versionName through the Application's PackageManager and compares dotted
 * version strings part by part.
 */
package com.study.common.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppVersionUtils {

    private static final String HEALTH_PACKAGE = "com.huawei.health";

    private static final String HMS_PACKAGE = "com.huawei.hwid";

    protected AppVersionUtils() {
    }

    /**
     * The versionName of an installed package, or null when it is not installed.
     */
    public static String getPackageVersion(String packageName) {
        try {
            // Flag 0 asks for no extra package details; an unknown package throws
            // NameNotFoundException, which becomes null.
            return AppHolder.get().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasHealthApp() {
        // Needs both the package to be installed and a non-empty versionName.
        return !TextUtils.isEmpty(getPackageVersion(HEALTH_PACKAGE));
    }

    public static boolean isHealthVersionOk() {
        return hasHealthApp();
    }

    public static boolean isHmsVersionOk() {
        return !TextUtils.isEmpty(getPackageVersion(HMS_PACKAGE));
    }

    /**
     * True when version is at least required, comparing the dotted numbers one by one
     * ("1.0.10" is above "1.0.9"); a missing version is never enough.
     */
    public static boolean isVersionAtLeast(String required, String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (TextUtils.isEmpty(required)) {
            return true;
        }
        String[] need = required.trim().split("\\.");
        String[] have = version.trim().split("\\.");
        for (int i = 0; i < Math.max(need.length, have.length); i++) {
            // A missing part counts as 0, so "1.2" and "1.2.0" compare equal and the method
            // returns true.
            long a = i < have.length ? number(have[i]) : 0;
            long b = i < need.length ? number(need[i]) : 0;
            if (a != b) {
                // The first differing part decides: for required "2.1" and version "2.0.5", part 1
                // gives 0 < 1, so the result is false.
                return a > b;
            }
        }
        return true;
    }

    private static long number(String part) {
        // Keeps only the leading digits: "10-beta" gives 10, and "rc1" gives an empty string and
        // so 0.
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
