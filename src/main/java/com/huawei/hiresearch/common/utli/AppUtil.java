/*
 * Returns the application's display label, looked up through the package manager from the
 * context's ApplicationInfo.
 */
package com.huawei.hiresearch.common.utli;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用信息工具类
 */
public final class AppUtil {
    private AppUtil() {
    }

    /**
     * 应用名称（清单中application的label）
     *
     * @param context 上下文
     * @return 应用名称
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label into a plain String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
