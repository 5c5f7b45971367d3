package com.elranor.heartstudy.model.bean;

/**
 * The answer of the version check: the newest version, whether to update and whether the update is forced.
 */
public class Version {
    private String versionName;
    private int versionCode;
    private String downloadUrl;
    private String modifyMsg;
    private long totalSize;
    private boolean forced;
    private boolean shouldUpdate;

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getModifyMsg() {
        return modifyMsg;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean shouldUpdate() {
        return shouldUpdate;
    }
}
