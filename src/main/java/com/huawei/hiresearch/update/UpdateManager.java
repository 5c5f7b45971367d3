/*
 * Drives an in-app update check from network gating through version lookup and version comparison,
 * then either a silent download or install, or a dialog. The nested Builder fills in any
 * collaborator not supplied with a default and wires them all into the private constructor. The
 * manager passes itself to the dialog shower as the proxy whose methods the dialog calls back for
 * downloading, cancelling, installing, error reporting and the dialog flag. A static flag, shared
 * by every instance and guarded by a static lock, marks an open update dialog. checkUpdate refuses
 * to start while that flag is set or the download service is running.
 */
package com.huawei.hiresearch.update;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import lib.rx.disposables.DisposableGroup;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.model.response.VersionInfoResp;
import com.huawei.hiresearch.update.proxy.impl.UpdateDialogShower;
import com.huawei.hiresearch.update.proxy.impl.UpdateDownloader;
import com.huawei.hiresearch.update.proxy.impl.FailureListener;
import com.huawei.hiresearch.update.proxy.impl.UpdateInstaller;
import com.huawei.hiresearch.update.proxy.impl.VersionChecker;
import com.huawei.hiresearch.update.proxy.impl.VersionCollector;
import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCollect;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionDownload;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionShow;
import com.huawei.hiresearch.update.service.DownloadService;
import com.huawei.hiresearch.update.utils.UpdateUtils;

import java.io.File;

public class UpdateManager extends IUpdateProxy {

    private final Context context;
    private final DisposableGroup disposable;
    private final UpdateConfig updateConfig;
    private final HttpClientConfig httpClientConfig;
    private final BridgeConfig bridgeConfig;

    private final IUpdateVersionCollect updateVersionCollect;
    private final IUpdateVersionCheck updateVersionCheck;
    private final IUpdateVersionFailureListener updateVersionFailureListener;
    private final IUpdateVersionShow updateVersionShow;
    private final IUpdateVersionDownload updateVersionDownload;
    private final IUpdateVersionInstall updateVersionInstall;

    /**
     * Both the lock and the flag are static, so one dialog flag is shared by all UpdateManager
     * instances in the process, and every read and write goes through lockObj so a value set on
     * one thread is seen by checkUpdate on another.
     */
    private static final Object lockObj = new Object();
    private static boolean showUpdateDialog = false;

    private UpdateManager(Context context, DisposableGroup disposable, UpdateConfig updateConfig, HttpClientConfig httpClientConfig,
        BridgeConfig bridgeConfig, IUpdateVersionCollect updateVersionCollect, IUpdateVersionCheck updateVersionCheck,
        IUpdateVersionFailureListener updateVersionFailureListener, IUpdateVersionShow updateVersionShow) {
        this.context = context;
        this.disposable = disposable;
        this.updateConfig = updateConfig;
        this.httpClientConfig = httpClientConfig;
        this.bridgeConfig = bridgeConfig;
        this.updateVersionCollect = updateVersionCollect;
        this.updateVersionCheck = updateVersionCheck;
        this.updateVersionFailureListener = updateVersionFailureListener;
        this.updateVersionShow = updateVersionShow;
        // The installer is created first because the downloader takes it as a constructor
        // argument.
        this.updateVersionInstall = new UpdateInstaller(updateVersionFailureListener);
        this.updateVersionDownload = new UpdateDownloader(context, httpClientConfig, bridgeConfig, updateConfig, this.updateVersionFailureListener, this.updateVersionInstall);
    }

    /**
     * Checks for a newer version when no download or update dialog is active.
     */
    public void checkUpdate() {
        // If either guard fails, control goes to the else branch, which reports code 6106 instead
        // of checking.
        if (!DownloadService.isRunning() && !getIsShowUpdateDialog()) {
            boolean isConnect = false;
            // A missing ConnectivityManager leaves isConnect false, so it is treated as offline
            // and ends in the 6107 failure.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                isConnect = info != null && info.isConnected();
            }
            if (!isConnect) {
                updateVersionFailureListener.onFailure(new UpdateException(6107, ResManager.getString(6107)));
                return;
            }
            // With wifiOnly set, a connection that is not Wi-Fi ends the check quietly: no failure
            // and no result callback is made.
            if (updateConfig.isWifiOnly()) {
                boolean isWifi = false;
                ConnectivityManager cm2 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm2 != null) {
                    NetworkInfo info = cm2.getActiveNetworkInfo();
                    isWifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
                }
                if (!isWifi) {
                    return;
                }
            }

            updateVersionCollect.getLatestVersionInfo(updateConfig.getCurrentVersion(),
                new CollectUpdateVersionInfoCallback() {
                    @Override
                    public void onComplete(VersionInfoResp versionInfoResp) {
                        // Only a successful response reaches checkVersion; otherwise the
                        // response's toString text is appended to the 6109 message.
                        if (versionInfoResp.getSuccess()) {
                            VersionInfo versionInfo = versionInfoResp.getData();
                            checkVersion(versionInfo);
                        } else {
                            updateVersionFailureListener.onFailure(new UpdateException(6109, ResManager.getString(6109) + versionInfoResp.toString()));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        updateVersionFailureListener.onFailure(new UpdateException(6109, ResManager.getString(6109), throwable));
                    }
                }
            );
        } else {
            // On this busy path onAfterCheck is called even though onBeforeCheck never ran.
            updateVersionCheck.onAfterCheck();
            updateVersionFailureListener.onFailure(new UpdateException(6106, ResManager.getString(6106)));
        }
    }

    /**
     * Static, so it unbinds the download service for the whole process, while destroy only cancels
     * this instance's work.
     */
    public static void onDestroy() {
        DownloadService.unBind();
    }

    public void destroy() {
        cancelDownload();
    }

    /**
     * Runs on the collector's callback; the checker decides whether the fetched version is newer
     * and supplies the DownloadInfo used by update.
     */
    private void checkVersion(VersionInfo versionInfo) {
        updateVersionCheck.onBeforeCheck();
        UpdateVersionCheckResult updateVersionCheckResult = updateVersionCheck.onCheck(versionInfo);
        // With no update, result 0 is reported and the method returns before onAfterCheck.
        if (!updateVersionCheckResult.isHasUpdate()) {
            updateVersionFailureListener.onResult(0);
            return;
        }
        // Result 1 is reported before the download or dialog starts, and onAfterCheck runs only
        // after update has handed off.
        updateVersionFailureListener.onResult(1);
        update(updateVersionCheckResult.getDownloadInfo());
        updateVersionCheck.onAfterCheck();
    }

    /**
     * The silent setting picks the path: silent skips any UI, while non-silent defers every
     * decision to the dialog shower.
     */
    private void update(DownloadInfo downloadInfo) {
        if (updateConfig.isSilent()) {
            // An APK already present for this download info is installed from its file instead of
            // being fetched again.
            if (!UpdateUtils.isApkDownloaded(downloadInfo)) {
                updateVersionDownload.startDownload(updateConfig, downloadInfo, null);
            } else {
                updateVersionInstall.onInstall(context, UpdateUtils.getDownloadFile(downloadInfo), downloadInfo);
            }
        } else if (updateVersionShow != null) {
            // Passing this lets the dialog call the proxy methods below to download, run in the
            // background, cancel, install or report errors.
            updateVersionShow.show(updateConfig, downloadInfo, this);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setIsShowUpdateDialog(boolean isShowing) {
        // Synchronized on the static lock so checkUpdate on any thread sees the dialog state right
        // away.
        synchronized(lockObj) {
            showUpdateDialog = isShowing;
        }
    }

    private boolean getIsShowUpdateDialog() {
        synchronized(lockObj) {
            return showUpdateDialog;
        }
    }

    @Override
    public void backgroundDownload() {
        updateVersionDownload.runInBackground();
    }

    @Override
    public void cancelDownload() {
        // The disposable group is the same one build gives the default VersionCollector, so this
        // also cancels an in-flight version lookup, not only the download.
        disposable.dispose();
        updateVersionDownload.cancel();
    }

    @Override
    public void onUpdateError(UpdateException updateException) {
        updateVersionFailureListener.onFailure(updateException);
    }

    @Override
    public void startDownload(@NonNull UpdateConfig updateConfig, @NonNull DownloadInfo downloadInfo, DownloadUpdateVersionCallback callback) {
        updateVersionDownload.startDownload(updateConfig, downloadInfo, callback);
    }

    @Override
    public void startInstallApk(@NonNull Context context, @NonNull File file, @NonNull UpdateConfig updateConfig, @NonNull DownloadInfo downloadInfo) {
        updateVersionInstall.onInstall(context, file, downloadInfo);
    }

    /**
     * Collects settings on a fresh UpdateConfig whose current version comes from the constructor;
     * setters such as force and silent write into that same object, which build later hands to the
     * default VersionChecker and to the manager.
     */
    public static class Builder {

        private final String projectCode;

        private final Context context;
        private BridgeManager bridgeManager;
        private UpdateConfig config = new UpdateConfig();
        private final DisposableGroup disposable;
        private HttpClientConfig httpClientConfig;
        private BridgeConfig bridgeConfig;

        private IUpdateVersionCollect updateVersionCollect;
        private IUpdateVersionCheck updateVersionCheck;
        private IUpdateVersionFailureListener updateVersionFailureListener;
        private IUpdateVersionShow updateVersionShow;

        /**
         * Any exception from the registry lookup is swallowed and leaves bridgeManager null, which
         * makes build create its configs locally.
         */
        public Builder(@NonNull Context context, @NonNull String currentVersionName, String projectCode) {
            this.context = context;
            disposable = new DisposableGroup();
            config.setCurrentVersion(currentVersionName);
            this.projectCode = projectCode;
            try{
                bridgeManager = BridgeManagerRegistry.getInstance(projectCode);
            }catch (Exception e){
                bridgeManager = null;
            }
        }

        /**
         * Defaults are written back into the builder's own fields, so a second build call reuses
         * the same collaborators and the same disposable group.
         */
        public UpdateManager build() {

            if(bridgeManager != null){
                // An explicit httpConfig wins in both branches; bridgeConfig always comes from the
                // registered manager when one exists.
                httpClientConfig = this.httpClientConfig == null?bridgeManager.getHttpClientConfig():this.httpClientConfig;
                bridgeConfig = bridgeManager.getBridgeConfig();
            }else{
                httpClientConfig = this.httpClientConfig == null?new HttpClientConfig():this.httpClientConfig;
                // Without a registered manager, a new BridgeConfig is made from the context and
                // given the builder's project code.
                bridgeConfig = new BridgeConfig(context);
                bridgeConfig.setProjectCode(projectCode);
            }
            if (updateVersionCollect == null) {
                updateVersionCollect = new VersionCollector(disposable, projectCode);
            }
            if (updateVersionCheck == null) {
                updateVersionCheck = new VersionChecker(config);
            }
            if (updateVersionFailureListener == null) {
                updateVersionFailureListener = new FailureListener(context);
            }
            if (updateVersionShow == null) {
                // A FragmentActivity gets a shower bound to its support FragmentManager, a plain
                // Activity gets the no-argument shower, and any other context gets none.
                if (context instanceof FragmentActivity) {
                    updateVersionShow = new UpdateDialogShower(((FragmentActivity)context).getSupportFragmentManager());
                } else if (context instanceof Activity) {
                    updateVersionShow = new UpdateDialogShower();
                }
            }
            return new UpdateManager(context, disposable, config, httpClientConfig, bridgeConfig, updateVersionCollect, updateVersionCheck, updateVersionFailureListener, updateVersionShow);
        }

        /**
         * Replaces the whole config object but keeps the version from the constructor. force,
         * silent, wifiOnly and similar setters called before this are lost. For example,
         * silent(true).config(c) keeps c's silent value, not true.
         */
        public Builder config(UpdateConfig updateConfig) {
            // updateConfig must not be null, because the saved version is written into it.
            String version = config.getCurrentVersion();
            config = updateConfig;
            config.setCurrentVersion(version);

            return this;
        }

        public Builder httpConfig(HttpClientConfig httpClientConfig) {
            this.httpClientConfig = httpClientConfig;
            return this;
        }

        public Builder updateVersionCollect(IUpdateVersionCollect updateVersionCollect) {
            this.updateVersionCollect = updateVersionCollect;
            return this;
        }

        public Builder updateVersionCheck(IUpdateVersionCheck updateVersionCheck) {
            this.updateVersionCheck = updateVersionCheck;
            return this;
        }

        public Builder updateVersionFailureListener(IUpdateVersionFailureListener updateVersionFailureListener) {
            this.updateVersionFailureListener = updateVersionFailureListener;
            return this;
        }

        public Builder updateVersionShow(IUpdateVersionShow updateVersionShow) {
            this.updateVersionShow = updateVersionShow;
            return this;
        }

        public Builder force(boolean isForced) {
            config.setForce(isForced);
            return this;
        }

        public Builder silent(boolean isSilent) {
            config.setSilent(isSilent);
            return this;
        }

        public Builder autoInstall(boolean isAutoInstall) {
            config.setAutoInstall(isAutoInstall);
            return this;
        }

        public Builder wifiOnly(boolean isWifiOnly) {
            config.setWifiOnly(isWifiOnly);
            return this;
        }

        public Builder supportBackgroundUpdate(boolean isSupportBackgroundUpdate) {
            config.setSupportBackgroundUpdate(isSupportBackgroundUpdate);
            return this;
        }

        public Builder ignorable(boolean isIgnorable) {
            config.setIgnorable(isIgnorable);
            return this;
        }

        public Builder themeColor(@ColorRes int themeColor) {
            // This writes into the current config's UI config, so a later config(...) call
            // discards it too.
            config.getUiConfig().setThemeColor(themeColor);
            return this;
        }

        public Builder topImageResId(int topResId) {
            config.getUiConfig().setTopImageResId(topResId);
            return this;
        }

    }


}
