/*
 * Default UpdateView: turns presenter calls into dialogs and toasts, and dialog clicks into
 * presenter calls. The forced flag is set through the presenter before any dialog is shown, and it
 * chooses the listeners. Forced dialogs get an exit-app cancel action and no dismiss listener.
 * Optional ones get no cancel action, plus a dismiss listener that reports back to the flow and
 * drops the kept dialog.
 */
package com.elranor.heartstudy.model.update;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.Version;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.study.common.util.ToastUtils;

/**
 * 更新提示框视图
 */
public class UpdateDialogView implements UpdateView {
    private UpdatePresenter presenter;
    private UpdateDialogHelper dialogHelper;
    private boolean forced;

    public UpdateDialogView(Context context) {
        dialogHelper = new UpdateDialogHelper(context);
    }

    @Override
    public void setPresenter(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    @Override
    public void onDownloadStart() {
        //下载中状态下的提示框
        dialogHelper.refreshDialog();
        if (isToastEnabled()) ToastUtils.showShort(R.string.toast_update_start);
    }

    @Override
    public void showProgress(int progress) {
        dialogHelper.setProgressText(progress);
    }

    @Override
    public void onDownloadFailed() {
        // The retry state appears in the dialog only for forced updates; the toast appears in both
        // cases.
        if (forced) dialogHelper.showDownloadFailed();
        if (isToastEnabled()) ToastUtils.showLong(R.string.toast_update_fail);
    }

    @Override
    public void showUpdateDialog(Version info) {
        boolean fd = forced;
        dialogHelper.showUpdateDialog(info, fd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) presenter.installOrDownload();
            }
        }, createConfirmListener(fd), createDismissListener(fd));
    }

    private static void hideManagerView(View v) {
        ActivityManager2.getInstance().exitApp();
    }

    private View.OnClickListener createConfirmListener(boolean fd) {
        if (!fd) return null;
        // Ignores the clicked view and exits the whole app, so a forced update can't be skipped.
        return v -> hideManagerView(v);//强制更新时点击退出应用
    }

    private DialogInterface.OnDismissListener createDismissListener(boolean fd) {
        if (fd) return null;
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Lets the flow update the UI listener, then forgets the dialog so helper state
                // calls stop.
                if (presenter != null) presenter.showDialog();
                if (dialogHelper != null) dialogHelper.clearDialog();
            }
        };
    }

    @Override
    public void showLocalApkDialog() {
        boolean fd = forced;
        dialogHelper.showLocalApkDialog(fd, createInstallListener(), createConfirmListener(fd), createDismissListener(fd));

    }

    /**
     * Confirm action of the local-apk and done dialogs; the processor's cancelDownload installs
     * the apk at its stored path and clears the progress notification.
     */
    private View.OnClickListener createInstallListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) presenter.cancelDownload();
            }
        };
    }

    @Override
    public void showDoneDialog() {
        boolean fd = forced;
        // Forced updates switch the open update dialog to its finished state; others get a
        // separate done dialog.
        if (fd) dialogHelper.showDoneState();
        else
            dialogHelper.showDoneDialog(createInstallListener(), createDismissListener(fd));
    }

    @Override
    public void dismissDialog() {
        dialogHelper.dismissDialog();
    }

    /**
     * Always true, so this view never blocks a processor step.
     */
    @Override
    public boolean isDialogAllowed() {
        return true;
    }

    /**
     * Always true; a toast accompanies download start and failure.
     */
    public boolean isToastEnabled() {
        return true;
    }
}
