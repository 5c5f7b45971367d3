/*
 * Holds app-wide constants read from ServerConfig when the class loads, and picks a minimum
 * version string from resources according to a fixed build flavour.
 */
package com.study.apnea.utils;

import com.study.apnea.ApneaApplication;
import com.study.apnea.R;
import com.study.common.ServerConfig;

public final class AppConfig extends ServerConfig {
    public static final String APP_NAME = buildAppName();
    public static final String SERVER_URL = ServerConfig.getKitUrl();
    public static final String APP_KEY = ServerConfig.getHeartStudyUrl();

    // 构建渠道，0～2 使用 beta 的最低版本
    private static final int FLAVOUR = 3;

    /**
     * FLAVOUR is 3, so the default branch runs and the non-beta resource is returned. The
     * application context must already exist when this is called.
     */
    public static String getMinVersionName() {
        switch (FLAVOUR) {
            case 0:
            case 1:
            case 2:
                return ApneaApplication.getContext().getString(R.string.apnea_health_min_version_beta);
            default:
                return ApneaApplication.getContext().getString(R.string.apnea_health_min_version);
        }
    }

    private static String buildAppName() {
        return "apneastudy";
    }

    public static boolean isEnabled() {
        return true;
    }
}
