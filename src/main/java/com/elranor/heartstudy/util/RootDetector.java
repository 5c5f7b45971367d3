/*
 * Reports root when a su binary exists at any of seven fixed paths, stopping at the first match.
 */
package com.elranor.heartstudy.util;

import java.io.File;

/**
 * 检测手机是否root：looks for the su binary in the usual places.
 */
public final class RootDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su"};

    private RootDetector() {
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            // A path that cannot be read counts as absent, because exists returns false for it.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
