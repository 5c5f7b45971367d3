/*
 * Android service that downloads an APK into a cache directory and reports progress, completion
 * and failure through a FileDownloadCallBack and a notification. A caller uses bind to start and
 * bind the service, then calls DownloadBinder.start with the download info and an ApkDownloader.
 * startDownload streams the response body to a file inside a map step placed between
 * IoIoTransformer and IoMainTransformer, then registers its listener with the ProgressManager
 * under the download URL. A static running flag, guarded by lockObj, tracks whether the service is
 * in use; close clears it and stops the service.
 */
package com.huawei.hiresearch.update.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.functions.Function;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.utli.AppUtil;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.notification.NotificationHelper;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.listeners.DownloadProgressListener;
import com.huawei.hiresearch.update.listeners.ProgressListener;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.ProgressInfo;
import com.huawei.hiresearch.update.proxy.callbacks.Closeable;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.callbacks.FileDownloadCallBack;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.rest.download.ApkDownloader;
import com.huawei.hiresearch.update.utils.IoUtils;
import com.huawei.hiresearch.update.utils.ProgressManager;
import com.huawei.hiresearch.update.utils.IoMainTransformer;
import com.huawei.hiresearch.update.utils.IoIoTransformer;
import com.huawei.hiresearch.update.utils.UpdateUtils;

import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * 下载服务
 */
public class DownloadService extends Service implements Closeable {
    private static final Object lockObj = new Object();
    /**
     * Static so that unBind, which takes no arguments, can reach the context and connection saved
     * by the last bind call. A later bind overwrites them.
     */
    private static Context mContext;
    private static ServiceConnection mConnection;
    /**
     * Set true by bind and onBind, and false by onUnbind and close. It is always read and written
     * under lockObj.
     */
    private static boolean running = false;

    private NotificationHelper notify;

    /**
     * 绑定服务
     *
     * @param context 上下文
     * @param connection ServiceConnection
     */
    public static void bind(Context context, ServiceConnection connection) {
        mContext = context;
        mConnection = connection;
        // The service is started before it is bound, so it keeps running after unbinding until
        // close calls stopSelf. running is set here at once, before the asynchronous onBind
        // arrives.
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
        context.bindService(intent, connection, BIND_AUTO_CREATE);
        setRunning(true);
    }

    /**
     * 取消绑定服务
     */
    public static void unBind() {
        // Does nothing if bind was never called or unBind already ran, so a repeated call has no
        // effect.
        if (mContext != null && mConnection != null) {
            mContext.unbindService(mConnection);
            mContext = null;
            mConnection = null;
        }
    }

    public void stop(String errorMsg) {
        // Rewrites the notification's text to the app name and the error message and marks it
        // auto-cancel. Posting under id 1001 replaces any notification already shown with that id.
        if (notify != null) {
            notify.getBuilder().setContentTitle(AppUtil.getAppName(notify.context))
                .setContentText(errorMsg);
            Notification notification = notify.builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notify.getNotificationManager().notify(1001, notification);
        }
        close();
    }

    @Override
    public void close() {
        // running is cleared before stopSelf, so isRunning reports false even while a client is
        // still bound.
        setRunning(false);
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notify = new NotificationHelper(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        setRunning(true);
        return new DownloadBinder();

    }

    @Override
    public boolean onUnbind(Intent intent) {
        setRunning(false);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // 释放通知相关引用
        if (notify != null) {
            notify.notificationManager = null;
            notify.builder = null;
            notify = null;
        }

        super.onDestroy();
    }

    public static boolean isRunning() {
        synchronized (lockObj) {
            return running;
        }
    }

    private static void setRunning(boolean flag) {
        synchronized (lockObj) {
            running = flag;
        }
    }

    /**
     * 开始下载
     *
     * @param downloadInfo 下载信息
     * @param resultCallBack 结果回调
     * @param apkDownloader 下载器
     * @param failureListener 失败回调
     */
    private void startDownload(@NonNull DownloadInfo downloadInfo,
        @NonNull FileDownloadCallBack resultCallBack, ApkDownloader apkDownloader, IUpdateVersionFailureListener failureListener) {
        // A null or empty URL ends the service at once. The failure listener gets code 6102 with
        // its resource message, and stop shows the same text in the notification.
        if (Strings.isNullOrEmpty(downloadInfo.getVersionInfo().getDownloadUrl())) {
            String msg = ResManager.getString(6102);
            if (failureListener != null) {
                failureListener.onFailure(new UpdateException(6102, msg));
            }
            stop(msg);
            return;
        }
        // 从url中获取文件名
        String fileName = UpdateUtils.getFileNameFromUrl(downloadInfo.getVersionInfo().getDownloadUrl());
        // If the directory cannot be created, opening the FileOutputStream in writeBody throws,
        // and the download ends through onError.
        File file = new File(downloadInfo.getCacheDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name comes from the URL alone. A repeated download of the same URL overwrites the
        // same file, because the output stream is opened without append.
        String filePath = downloadInfo.getCacheDir() + File.separator + fileName;

        // onSubscribe stores the disposable in apkDownloader.disposables so the download can be
        // cancelled, and it also fires the callback's onStart. onProgress forwards the current and
        // total bytes from ProgressManager. The id-based onError and onNext are left empty.
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                apkDownloader.disposables.add(disposable);
                resultCallBack.onStart();
            }

            @Override
            public final void onError(long id, Exception e) {}

            @Override
            public final void onNext(Object result) {}

            @Override
            public final void onProgress(ProgressInfo progressInfo) {
                resultCallBack.onProgress(progressInfo.getCurrentbytes(), progressInfo.getContentLength());
            }

            @Override
            public final void onError(Throwable e) {
                resultCallBack.onError(e);
            }

            @Override
            public final void onComplete() {
                // Fires only after writeBody has closed the file, so the callback receives the
                // finished file at filePath.
                resultCallBack.onCompleted(new File(filePath));
            }
        };

        // The RANGE header is sent as "0", and the whole body is written from the start of the
        // file.
        apkDownloader.downloadApi.downloadApk("0", downloadInfo.getVersionInfo().getDownloadUrl())
            .compose(new IoIoTransformer()).map(new Function() {

            @Override
            public final Object apply(@NonNull Object responseBody) throws Exception {
                return writeBody((ResponseBody) responseBody);
            }

            /**
             * 写入文件
             *
             * @param responseBody ResponseBody
             * @return DownloadInfo
             */
            private DownloadInfo writeBody(ResponseBody responseBody) {
                InputStream inputStream = responseBody.byteStream();
                // Replaces the size that VersionChecker probed with this response's
                // Content-Length, which OkHttp reports as -1 when it is unknown.
                downloadInfo.getVersionInfo().setSize(responseBody.contentLength());
                try {
                    File appFile = new File(filePath);
                    BufferedInputStream bufferInput = new BufferedInputStream(inputStream);
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(appFile);
                        // Copies the body in 8192-byte chunks until read returns -1 at the end of
                        // the stream.
                        byte[] data = new byte[8192];
                        int length;
                        while ((length = bufferInput.read(data)) != -1) {
                            fileOutputStream.write(data, 0, length);
                        }
                        fileOutputStream.flush();
                    } finally {
                        // The finally block closes all three streams whether or not the copy
                        // failed, before the IOException is rethrown below.
                        IoUtils.closeQuietly(fileOutputStream);
                        IoUtils.closeQuietly(bufferInput);
                        IoUtils.closeQuietly(inputStream);
                    }
                } catch (IOException e) {
                    // Fails the stream, so onError reports 6103 once and no partial file completes.
                    throw new RuntimeException(ResManager.getString(6103), e);
                }
                // The returned DownloadInfo becomes the value passed to onNext, which the listener
                // ignores. Completion is reported through onComplete.
                return downloadInfo;
            }
        }).compose(new IoMainTransformer()).subscribe(listener);

        // 按下载地址登记进度监听
        ProgressManager progressManager = apkDownloader.progressManager;
        // The lookup-or-create runs under the ProgressManager class lock, so two downloads of the
        // same URL share one list. The add to the list itself happens outside that lock.
        String downloadUrl = downloadInfo.getVersionInfo().getDownloadUrl();
        List<ProgressListener> listeners;
        synchronized (ProgressManager.class) {
            listeners = progressManager.responseListeners.get(downloadUrl);
            if (listeners == null) {
                listeners = new LinkedList<>();
                progressManager.responseListeners.put(downloadUrl, listeners);
            }
        }
        listeners.add(listener);
    }


    /**
     * Returned by onBind. Its start method is the entry point: it builds the FileDownloadCallBack,
     * passing this service as both the context and the Closeable along with the notification
     * helper, and then begins the download.
     */
    public class DownloadBinder extends Binder {
        private DownloadInfo downloadInfo;
        private UpdateConfig config;
        private FileDownloadCallBack fileDownloadCallBack;

        public DownloadBinder() {

        }

        public void start(@NonNull final DownloadInfo downloadInfo, @NonNull UpdateConfig config,
            @Nullable final DownloadUpdateVersionCallback downloadUpdateVersionCallback, ApkDownloader apkDownloader,
            IUpdateVersionInstall updateVersionInstall, IUpdateVersionFailureListener failureListener) {
            this.downloadInfo = downloadInfo;
            this.config = config;
            this.fileDownloadCallBack = new FileDownloadCallBack(DownloadService.this, notify, downloadInfo, config,
                DownloadService.this, updateVersionInstall, failureListener, downloadUpdateVersionCallback);

            startDownload(downloadInfo, fileDownloadCallBack, apkDownloader, failureListener);
        }


        public void showNotification() {
            // The progress notification is shown only while running is true, so it stays hidden
            // after close or onUnbind.
            if (notify != null && isRunning()) {
                notify.showNotification();
            }
        }

        /**
         * 停止下载
         *
         * @param errorMsg 错误信息
         */
        public void stop(String errorMsg) {
            // The service is stopped first and the callback is marked cancelled afterwards. If
            // start was never called, fileDownloadCallBack is null and only the service stop
            // happens.
            DownloadService.this.stop(errorMsg);
            if (fileDownloadCallBack != null) {
                fileDownloadCallBack.setCancelled(true);
            }

        }


    }
}
