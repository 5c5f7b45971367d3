/*
 * Presents an available update in a non-cancelable dialog and carries out the user's choice:
 * download, background download, close, ignore this version, or install. Tapping update asks the
 * proxy to start a download that reports to the inner callback. The callback swaps the button for
 * a progress bar and advances it. On completion it either dismisses the dialog or, for a forced
 * update, shows an install button bound to the downloaded file. The proxy's visibility flag is
 * kept in step from show, dismiss and window attach and detach, so the proxy must be set before
 * any of these runs.
 */
package com.huawei.hiresearch.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.utils.ColorUtils;
import com.huawei.hiresearch.update.utils.DrawableUtils;
import com.huawei.hiresearch.update.utils.UpdateUtils;
import com.huawei.hiresearch.update.widget.NumberProgressBar;
import com.huawei.hiresearch.update.widget.BaseDialog;

import java.io.File;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mIvTop;
    private TextView mTvTitle;
    private TextView mTvUpdateInfo;
    private Button mBtnUpdate;
    private Button mBtnBackgroundUpdate;
    private TextView mTvIgnore;
    private NumberProgressBar mNumberProgressBar;
    private LinearLayout mLlClose;
    private ImageView mIvClose;

    private UpdateConfig updateConfig;

    private DownloadInfo downloadInfo;

    private IUpdateProxy mUpdateProxy;

    /**
     * Each callback first checks isShowing, so events that arrive after the dialog has closed, for
     * example during a background download, touch no views.
     */
    private DownloadUpdateVersionCallback mOnFileDownloadListener = new DownloadUpdateVersionCallback() {
        @Override
        public final void onStart() {
            if (UpdateDialog.this.isShowing()) {
                UpdateDialog.this.mNumberProgressBar.setVisibility(View.VISIBLE);
                UpdateDialog.this.mBtnUpdate.setVisibility(View.GONE);
                // While downloading, the background-update button appears only when the config
                // supports background updates.
                if (!UpdateDialog.this.updateConfig.isSupportBackgroundUpdate()) {
                    UpdateDialog.this.mBtnBackgroundUpdate.setVisibility(View.GONE);
                } else {
                    UpdateDialog.this.mBtnBackgroundUpdate.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onProgress(long progress, long total) {
            if (UpdateDialog.this.isShowing()) {
                // Progress is scaled to a percentage against a fixed maximum of 100; for 512 of
                // 2048 bytes, 512 * 100 / 2048 gives 25.
                UpdateDialog.this.mNumberProgressBar.setProgress(Math.round(progress * 100f / total));
                UpdateDialog.this.mNumberProgressBar.setMax(100);
            }
        }

        @Override
        public final boolean onCompleted(File file) {
            if (UpdateDialog.this.isShowing()) {
                UpdateDialog.this.mBtnBackgroundUpdate.setVisibility(View.GONE);
                // A forced update hides the close control, so the dialog stays open and turns the
                // update button into an install button for the finished file; otherwise the dialog
                // simply closes.
                if (UpdateDialog.this.updateConfig.isForce()) {
                    showInstallButton(file);
                } else {
                    dismiss();
                }
            }
            return true;
        }

        @Override
        public final void onError(Throwable e) {
            // A failed download just closes the dialog.
            if (UpdateDialog.this.isShowing()) {
                dismiss();
            }
        }
    };

    /**
     * Builds the dialog on the proxy's context and sets the proxy before the update arguments,
     * then applies the theme colours and top image from the config's UI settings.
     */
    public static UpdateDialog newInstance(@NonNull UpdateConfig updateConfig, DownloadInfo downloadInfo,
                                           @NonNull IUpdateProxy iUpdateProxy) {
        UpdateDialog updateDialog = new UpdateDialog(iUpdateProxy.getContext());
        updateDialog.setIUpdateProxy(iUpdateProxy).setUpdateArgs(updateConfig, downloadInfo);
        updateDialog.initTheme(updateConfig.getUiConfig().getThemeColor(), updateConfig.getUiConfig().getTopImageResId());
        return updateDialog;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mUpdateProxy.setIsShowUpdateDialog(true);
    }

    @Override
    public void onDetachedFromWindow() {
        mUpdateProxy.setIsShowUpdateDialog(false);
        super.onDetachedFromWindow();
    }

    private UpdateDialog(Context context) {
        super(context, R.layout.update_dialog_app);
    }

    @Override
    public void initViews() {
        mIvTop = findViewById(R.id.iv_top);
        mTvTitle = findViewById(R.id.tv_title);
        mTvUpdateInfo = findViewById(R.id.tv_update_info);
        mBtnUpdate = findViewById(R.id.btn_update);
        mBtnBackgroundUpdate = findViewById(R.id.btn_background_update);
        mTvIgnore = findViewById(R.id.tv_ignore);
        mNumberProgressBar = findViewById(R.id.npb_progress);
        mLlClose = findViewById(R.id.ll_close);
        mIvClose = findViewById(R.id.iv_close);
    }

    @Override
    public void initListeners() {
        mBtnUpdate.setOnClickListener(this);
        mBtnBackgroundUpdate.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvIgnore.setOnClickListener(this);
        // The back key and taps outside cannot close the dialog; it leaves only through its own
        // controls or the download callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        this.mUpdateProxy.setIsShowUpdateDialog(true);
        super.show();
    }

    @Override
    public void dismiss() {
        this.mUpdateProxy.setIsShowUpdateDialog(false);
        super.dismiss();
    }

    /**
     * Stores the config and download info used later by the click handlers and the callback, then
     * fills in the texts. The views must already be bound by initViews, since initUpdateInfo
     * writes into them.
     */
    public UpdateDialog setUpdateArgs(UpdateConfig updateConfig, DownloadInfo downloadInfo) {
        this.updateConfig = updateConfig;
        this.downloadInfo = downloadInfo;
        initUpdateInfo(updateConfig, downloadInfo);
        return this;
    }

    private void initUpdateInfo(UpdateConfig updateConfig, DownloadInfo downloadInfo) {
        String latestVersion = downloadInfo.getVersionInfo().getLatestVersion();
        String buildUpdateMessage = UpdateUtils.buildUpdateMessage(getContext(), downloadInfo);
        mTvUpdateInfo.setText(buildUpdateMessage);
        mTvTitle.setText(String.format(getString(R.string.update_lab_ready_update), latestVersion));
        // If the APK for this version is already on disk, the dialog opens straight on the install
        // button instead of offering a download.
        if (UpdateUtils.isApkDownloaded(downloadInfo)) {
            showInstallButton(UpdateUtils.getDownloadFile(downloadInfo));
        }
        // Forced updates hide the close control; the ignore link is shown only for updates that
        // are not forced and are ignorable.
        if (updateConfig.isForce()) {
            mLlClose.setVisibility(View.GONE);
        } else if (updateConfig.isIgnorable()) {
            mTvIgnore.setVisibility(View.VISIBLE);
        }
    }

    private void initTheme(@ColorRes int themeColor, @DrawableRes int topImageResId) {
        // -1 marks an unset value in the UI config and selects the library's default colour or top
        // image.
        if (themeColor == -1) {
            themeColor = R.color.update_default_theme_color;
        }
        if (topImageResId == -1) {
            topImageResId = R.drawable.ic_update_bg_app_top;
        }
        setDialogTheme(ColorUtils.getColor(getContext(), themeColor), topImageResId);
    }

    private void setDialogTheme(int themeColor, int topImageResId) {
        mIvTop.setImageResource(topImageResId);
        UpdateUtils.configureImageView(getContext(), this.mIvTop, topImageResId, themeColor, "dyc");
        mBtnUpdate.setBackgroundDrawable(DrawableUtils.createStateListDrawable(UpdateUtils.dpToPx(getContext()), themeColor));
        mBtnBackgroundUpdate.setBackgroundDrawable(DrawableUtils.createStateListDrawable(UpdateUtils.dpToPx(getContext()), themeColor));
        mNumberProgressBar.setProgressTextColor(themeColor);
        mNumberProgressBar.setReachedBarColor(themeColor);
        // The button text is white on dark theme colours and black on light ones, so it stays
        // readable.
        mBtnUpdate.setTextColor(ColorUtils.isDark(themeColor) ? Color.WHITE : Color.BLACK);
    }

    public UpdateDialog setIUpdateProxy(IUpdateProxy iUpdateProxy) {
        this.mUpdateProxy = iUpdateProxy;
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_update) {
            // Without permission to write external storage, the permission is requested and the
            // click ends there, so the user must tap again after granting it. The proxy's context
            // has to be an Activity here, or the cast throws.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mUpdateProxy.getContext(),
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 111);
                return;
            }
            installApp();
        } else if (id == R.id.btn_background_update) {
            // Hands the running download over to the proxy and closes the dialog.
            mUpdateProxy.backgroundDownload();
            dismiss();
        } else if (id == R.id.iv_close) {
            // Closing also cancels any download in progress.
            mUpdateProxy.cancelDownload();
            dismiss();
        } else if (id == R.id.tv_ignore) {
            // Records the latest version as ignored before closing.
            UpdateUtils.saveIgnoredVersion(getContext(), downloadInfo.getVersionInfo().getLatestVersion());
            dismiss();
        }
    }

    private void installApp() {
        // If the file is already downloaded, installation starts at once. A forced update then
        // keeps the dialog open with the install button, and any other update closes it. Otherwise
        // a download starts and reports to mOnFileDownloadListener, and the ignore link is hidden
        // once it has begun.
        if (UpdateUtils.isApkDownloaded(this.downloadInfo)) {
            onInstallApk();
            if (updateConfig.isForce()) {
                showInstallButton(UpdateUtils.getDownloadFile(downloadInfo));
            } else {
                dismiss();
            }
        } else {
            if (mUpdateProxy != null) {
                mUpdateProxy.startDownload(updateConfig, downloadInfo, mOnFileDownloadListener);
            }
            if (updateConfig.isIgnorable()) {
                mTvIgnore.setVisibility(View.GONE);
            }
        }
    }

    private void showInstallButton(final File file) {
        mBtnUpdate.setVisibility(View.VISIBLE);
        mBtnUpdate.setText(R.string.update_lab_install);
        mNumberProgressBar.setVisibility(View.GONE);
        // Replacing the click listener means later taps install the given file directly and no
        // longer pass through onClick or its permission check.
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UpdateDialog.this.onInstallApk(file);
            }
        });
    }

    /**
     * Installs the file located from downloadInfo, while the overload below installs an explicitly
     * passed file, as the install button does.
     */
    private void onInstallApk() {
        mUpdateProxy.startInstallApk(
                getContext(), UpdateUtils.getDownloadFile(downloadInfo), updateConfig, downloadInfo);
    }

    private void onInstallApk(File file) {
        mUpdateProxy.startInstallApk(getContext(), file, updateConfig, downloadInfo);
    }
}
