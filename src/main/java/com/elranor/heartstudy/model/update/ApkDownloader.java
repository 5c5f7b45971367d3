/*
 * Handles a single apk download. download() puts the URL and save path into a DownloadInfo and
 * passes ApiClient a ProgressSubscriber, which relays start, percent, success and failure to the
 * DownloadCallback given at construction. Either error path sets a per-download cancelled flag,
 * and later onNext and onComplete calls then return early, so success is never reported after a
 * failure.
 */
package com.elranor.heartstudy.model.update;

import android.util.Log;

import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.log.Logger;

import io.reactivex.disposables.Disposable;
import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * Desc:apk下载模块
 */
class ApkDownloader {
    private static final String TAG = ApkDownloader.class.getSimpleName();

    /**
     * May be null; every relay checks it before calling.
     */
    private final DownloadCallback listener;

    ApkDownloader(DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * 下载apk
     */
    public void download(String downloadUrl, String destPath) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl(downloadUrl);
        info.setSavePath(destPath);
        startDownload(info);
    }

    //开始下载
    private void startDownload(DownloadInfo info) {
        // A new subscriber is made per call, so the cancelled flag covers only this download.
        ProgressSubscriber subscriber = new ProgressSubscriber() {
            private boolean cancelled = false;

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (listener != null) listener.onStart();
            }

            @Override
            public void onProgress(ProgressInfo info) {
                //中间进度变育
                if (listener != null) listener.onProgress(info.getPercent());
            }

            // Error from the progress listener side, carrying the request id; unlike the Observer
            // error below, it does not call the base class.
            @Override
            public void onError(long id, Exception e) {
                //下载出错
                Logger.error(TAG, "下载出错,id:" + id + "," + Log.getStackTraceString(e));
                cancelled = true;
                if (listener != null) listener.onFailure();
            }

            @Override
            public void onError(Throwable e) {
                //下载出错
                Logger.error(TAG, "下载出错," + Log.getStackTraceString(e));
                cancelled = true;
                super.onError(e);
                if (listener != null) listener.onFailure();
            }

            @Override
            public void onNext(Object value) {
                if (cancelled) {
                    Logger.info(TAG, "onNext->已经中断下载");
                    return;
                }
                //成功
                super.onNext(value);
                Logger.info(TAG, "大概成功了");
                // Here info is the outer DownloadInfo, not the ProgressInfo parameter of
                // onProgress, so the path reported is the destPath given to download().
                if (listener != null) listener.onSuccess(info.getSavePath());
            }

            @Override
            public void onComplete() {
                if (cancelled) {
                    Logger.info(TAG, "onComplete->已经中断下载");
                    return;
                }
                Logger.info(TAG, "更新操作流程结束");
            }
        };
        ApiClient.getInstance().downloadFile(info, subscriber);
    }
}
