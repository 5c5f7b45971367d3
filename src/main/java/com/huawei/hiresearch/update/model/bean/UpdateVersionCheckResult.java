/*
 * Outcome of an update check: a flag saying whether a newer version exists and the DownloadInfo
 * describing it. Nothing ties the two together, so downloadInfo stays null after the no-arg
 * constructor regardless of hasUpdate.
 */
package com.huawei.hiresearch.update.model.bean;

/**
 * 更新检测结果
 */
public class UpdateVersionCheckResult {
    /**
     * 是否有更新
     */
    private boolean hasUpdate;
    /**
     * 下载信息
     */
    private DownloadInfo downloadInfo;

    public UpdateVersionCheckResult() {
    }

    public UpdateVersionCheckResult(boolean hasUpdate, DownloadInfo downloadInfo) {
        this.hasUpdate = hasUpdate;
        this.downloadInfo = downloadInfo;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
