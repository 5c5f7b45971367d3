package com.study.common.util;

/**
 * Another name of {@link AppVersionUtils}.
 */
public final class AppInstallUtils extends AppVersionUtils {

    private AppInstallUtils() {
    }
}
