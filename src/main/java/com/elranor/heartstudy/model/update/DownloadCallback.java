/*
 * Download events that ApkDownloader reports and UpdateProcessor implements.
 */
package com.elranor.heartstudy.model.update;

/**
 * apk下载监听层
 */
public interface DownloadCallback {
    void onStart();
    void onProgress(int percent);
    void onSuccess(String savePath);
    void onFailure();
}
