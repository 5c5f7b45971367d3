/*
 * Decides whether the server's version info is an update. It is one only when a download URL is
 * present and the latest version compares strictly higher than the configured current version. An
 * update yields a DownloadInfo with the directory named by the java.io.tmpdir system property and
 * the size from the version info. A null info, a missing URL, or an equal or older version yields
 * false with no download info.
 */
package com.huawei.hiresearch.update.proxy.impl;

import android.text.TextUtils;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;

/**
 * The published version is an update when it is higher than the running one, compared number by
 * number ("1.10" is higher than "1.9"). The package goes to the app's cache directory.
 */
public class VersionChecker implements IUpdateVersionCheck {
    private final UpdateConfig updateConfig;

    public VersionChecker(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }

    @Override
    public void onBeforeCheck() {
    }

    @Override
    public UpdateVersionCheckResult onCheck(VersionInfo versionInfo) {
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getDownloadUrl())
            || compare(versionInfo.getLatestVersion(), updateConfig.getCurrentVersion()) <= 0) {
            return new UpdateVersionCheckResult(false, null);
        }
        return new UpdateVersionCheckResult(true,
            new DownloadInfo(versionInfo, System.getProperty("java.io.tmpdir"), versionInfo.getSize()));
    }

    @Override
    public void onAfterCheck() {
    }

    /**
     * Splits both versions at each run of non-digits and compares the numbers pair by pair,
     * counting a missing number as 0. For example, "2.0" against "2" gives [2, 0] and [2], which
     * are equal, so the result is 0 and there is no update.
     */
    private static int compare(String latest, String current) {
        String[] a = latest == null ? new String[0] : latest.split("\\D+");
        String[] b = current == null ? new String[0] : current.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A leading non-digit leaves an empty first part, as "v1.2" gives ["", "1", "2"]; that
            // part counts as 0.
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }
}
