package com.elranor.heartstudy.model.update;

import com.elranor.heartstudy.model.bean.Version;

import java.io.File;

/**
 * Gets null when there is no update or the request fails, the version when a download is needed,
 * or the cached apk file.
 */
public interface UpdateResultListener {
    void onVersionResult(Version version);

    void onApkReady(File apkFile);
}
