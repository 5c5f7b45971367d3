/*
 * Runs the whole update. It asks the server for the newest version, then either offers the apk
 * already cached for it or shows the update dialog. It downloads through ApkDownloader with itself
 * as DownloadCallback, and finally shows the done dialog or installs. Each of the three UI steps
 * (1 cached apk, 2 update dialog, 3 download done) runs at most once per check, tracked in
 * stepDone. With a UpdateUiListener, a step is recorded in state, the processor registers itself
 * as handler, and the step runs on show(). With auto-install off, a step also waits in state until
 * setAutoInstall(true).
 */
package com.elranor.heartstudy.model.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.SparseArray;

import com.elranor.heartstudy.model.bean.Version;
import com.elranor.heartstudy.model.bean.response.VersionCheck;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.view.manager.UpdateNotifier;
import com.elranor.heartstudy.view.manager.popup.PopupFinishListener;
import com.elranor.heartstudy.view.manager.popup.Popupable;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 更新总流程 本类是UI层和实际更新层逻辑的粘合剂
 */
class UpdateProcessor implements DownloadCallback, UpdateFlow, UpdateControl, Popupable {
    /**
     * Static, so the downloading flag is shared by every processor instance.
     */
    private static boolean downloading;
    private Context appContext;
    /**
     * Maps a step number to its done flag; canRunStep treats a missing key as done.
     */
    private SparseArray<Boolean> stepDone;

    private UpdatePresenter presenter;
    private String apkPath;
    /**
     * The step waiting to run, 1 to 3, or 0 when nothing is pending.
     */
    private int state;
    private Version version;
    private UpdateUiListener uiListener;
    private UpdateCallback callback;
    private boolean autoInstall = true;
    /**
     * Set when a download starts from the dialog and cleared when step 3 is deferred; showDialog
     * reports it to the UI listener.
     */
    private boolean downloadStarted;

    UpdateProcessor(Context appContext, UpdateCallback callback, UpdateUiListener uiListener) {
        this.appContext = appContext.getApplicationContext();
        this.callback = callback;
        this.uiListener = uiListener;
        this.stepDone = new SparseArray<>();
        /*** Android 8.0及以上系统须创建通知channel **/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UpdateNotifier.createChannel(appContext);
        }
    }

    @Override
    public void setFinishListener(PopupFinishListener listener) {

    }

    //检查版本
    @Override
    public void checkVersion(UpdateResultListener listener) {
        // Clearing the flags first lets a fresh check show its dialogs again even after an earlier
        // check ran them.
        resetSteps();
        requestVersion(listener);
    }

    //将所有的步骤都置为false
    private void resetSteps() {
        stepDone.put(1, false);
        stepDone.put(2, false);
        stepDone.put(3, false);
    }

    //请求服务器获取新版本信息
    private void requestVersion(UpdateResultListener listener) {
        PackageInfo packageInfo = AppVersionUtils.getPackageInfo(appContext);
        VersionCheck request = new VersionCheck(packageInfo.versionName, packageInfo.versionCode);
        ApiClient.getInstance().checkVersion(request, new SimpleCallback<Version>() {
            @Override
            public void onSuccess(Version data) {
                if (needsUpdate(data)) handleVersion(data, listener);
                else notifyNoUpdate(listener);
            }

            @Override
            public void onError(ApiResponse error) {
                // A failed request is treated like no update.
                notifyNoUpdate(listener);
            }
        });
    }

    private boolean needsUpdate(Version versionInfo) {
        return versionInfo.shouldUpdate();
    }

    private void notifyNoUpdate(UpdateResultListener listener) {
        if (listener != null) listener.onVersionResult(null);
        if (uiListener != null) uiListener.setHandler(null);
    }

    /**
     * 处理版本信息
     */
    private void handleVersion(Version versionInfo, UpdateResultListener listener) {
        this.version = versionInfo;//设置版本信息
        presenter.setForced(versionInfo.isForced());//立即更新与非立即更新

        File apkFile = ApkFiles.getApkFile(versionInfo.getVersionName());//得到文件对象
        String apkPath = null;//得到物理路径
        try {
            // If the canonical path fails, the local path stays null, so the download branch is
            // taken and the field keeps its earlier value.
            apkPath = apkFile.getCanonicalPath();
            this.apkPath = apkPath;
        } catch (IOException e) {
            Logger.error("UpdateProcessorImpl", e.getMessage());
        }
        //如果已经下载过，提示安装
        if (apkPath != null && ApkFiles.isApkPresent(apkPath)) {
            // beginStep returns true when the step is deferred to show(); only without a UI
            // listener does the step run here.
            if (!beginStep(1)) installFromCache();
            if (listener != null) listener.onApkReady(apkFile);
        }
        //下载更新
        else {
            if (!beginStep(2)) startDownload(versionInfo);
            if (listener != null) listener.onVersionResult(versionInfo);
        }
    }

    //安装已经缓存的apk
    private void installFromCache() {
        if (!canRunStep(1)) return;
        presenter.showLocalApkDialog();
        markStepDone(1);
    }

    //开启下载
    private void startDownload(Version version) {
        if (!canRunStep(2)) return;
        presenter.showUpdateDialog(version);
        markStepDone(2);
    }

    @Override
    public void show() {
        resumePending();
    }

    //设置自动安装
    @Override
    public void setAutoInstall(boolean value) {
        autoInstall = value;
        if (value) resumePending();
    }

    //重启开始
    private void resumePending() {
        switch (state) {
            case 1:
                installFromCache();
                break;
            case 2:
                startDownload(version);
                break;
            case 3:
                installDownloaded(apkPath);
                break;
        }
    }

    @Override
    public void setPresenter(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDialog() {
        if (uiListener != null) uiListener.setEnabled(downloadStarted);
    }

    /**
     * 是否正在下载安装包
     */
    @Override
    public boolean isDownloading() {
        return downloading;
    }

    private void setDownloading(boolean state) {
        downloading = state;
    }

    @Override
    public void cancelDownload() {
        // Reached from the confirm button of the local-apk and done dialogs: installs the stored
        // apk and removes the progress notification.
        ApkFiles.installApk(appContext, apkPath);
        UpdateNotifier.cancelProgressNotification(appContext);
    }

    //安装或者下载
    @Override
    public void installOrDownload() {
        String p = apkPath;
        // A file already at the path is installed directly; otherwise the dialog message is
        // refreshed and a download to that path starts.
        if (ApkFiles.isApkPresent(p))
            ApkFiles.installApk(appContext, p);
        else {
            presenter.dismissDialog();
            downloadStarted = true;
            new ApkDownloader(this).download(version.getDownloadUrl(), p);
        }
    }

    @Override
    public void onStart() {
        setDownloading(true);
        presenter.showDownloadStart();
        if (callback != null) callback.onStart();
    }

    @Override
    public void onProgress(int percent) {
        presenter.showProgress(percent);
        showDownloadProgress(percent);
        if (callback != null) callback.onProgress(percent);
    }

    private void showDownloadProgress(int percent) {
        UpdateNotifier.showProgressNotification(appContext, percent, apkPath);
    }


    @Override
    public void onFailure() {
        setDownloading(false);
        UpdateNotifier.cancelProgressNotification(appContext);
        // Removes the partly written file so a later check does not see it as a cached apk.
        ApkFiles.deleteApk(apkPath);
        presenter.showDownloadFailed();
        if (callback != null) callback.onFailure();
    }

    @Override
    public void onSuccess(String storeFile) {
        setDownloading(false);
        //delay showing if not forced
        showDownloadProgress(100);
        // Forced updates install at once. For an optional update with a UI listener, beginStep
        // sets state 3 and clears downloadStarted, and the done dialog appears on the next show().
        if (version.isForced() || !beginStep(3)) installDownloaded(storeFile);
        if (callback != null) callback.onSuccess(storeFile);
    }

    //某一步骤开始
    private boolean beginStep(int step) {
        // Without a UI listener nothing is deferred, and false tells the caller to run the step
        // now.
        if (uiListener == null) return false;
        setState(step);
        if (step == 3) downloadStarted = false;
        uiListener.setHandler(this);
        return true;
    }

    //安装下载完成apk
    private void installDownloaded(String storeFile) {
        if (!canRunStep(3)) return;
        presenter.showDoneDialog();
        // A forced install does not mark step 3 done, so the step can run again.
        if (version.isForced()) {
            ApkFiles.installApk(appContext, storeFile);
        } else markStepDone(3);
    }

    private void setState(int state) {
        this.state = state;
    }

    private boolean canRunStep(int desiredStep) {
        if (!presenter.isDialogAllowed()) return false;
        // Trace: with auto-install on and step 2 not yet done, the result is true. With
        // auto-install off and no UI listener, 2 is stored in state and the result is false until
        // setAutoInstall(true) resumes it.
        if (autoInstall || uiListener != null) return !stepDone.get(desiredStep, true);
        setState(desiredStep);
        return false;
    }

    /**
     * Records the step and clears state, so a later show() or setAutoInstall(true) does not rerun
     * it.
     */
    private void markStepDone(int step) {
        stepDone.put(step, true);
        //清零状态
        setState(0);
    }
}
