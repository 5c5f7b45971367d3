/*
 * Builds and drives the update dialogs. showUpdateDialog keeps the UpdateDialog it creates, and
 * the later state methods (progress, retry, finished, message refresh) act on it only while it is
 * non-null and visible. Calls that arrive after it is closed or cleared therefore do nothing. The
 * done and local-apk dialogs are shown once and not kept. The context must be an Activity, since
 * each dialog is shown through its fragment manager.
 */
package com.elranor.heartstudy.model.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.Version;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.UpdateDialog;

/**
 * Desc:更新提示管理类
 */
class UpdateDialogHelper {
    private UpdateDialog dialog;
    private Context context;

    UpdateDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * fd is the forced flag: when set, the dialog gets the update-now confirm text and notes and
     * is cancelable; otherwise both texts are null.
     */
    void showUpdateDialog(Version version, boolean fd,
                          View.OnClickListener confirmListener, View.OnClickListener cancelListener,
                          DialogInterface.OnDismissListener dismissListener) {
        dialog = new UpdateDialog.Builder(context)
                .setVersionName(describeVersion(version))
                .setMessage(version.getModifyMsg())
                .setConfirmText(fd ? context.getString(R.string.update_right_now) : null)
                .setNotes(fd ? context.getString(R.string.login_out_1) : null)
                .setPrimaryListener(confirmListener)
                .setSecondaryListener(cancelListener)
                .setDismissListener(dismissListener)
                .setCancelable(fd)
                .build();
        dialog.show(((Activity)context).getFragmentManager(), "Version");
    }

    private String describeVersion(Version version) {
        String desc;
        if (version.getTotalSize() > 0) {
            // Divides by 1024 twice, so 5242880 gives 5.0 for the version format string.
            float mb = version.getTotalSize() * 1f / 1024 / 1024;
            desc = String.format(context.getString(R.string.format_update_version), version.getVersionName(), mb);
        } else {
            // Without a positive size only the version name is shown, for example v1.2.0.
            desc = "v" + version.getVersionName();
        }
        return desc;
    }

    /**
     * Only drops the reference; the dialog is not closed, and later state calls become no-ops.
     */
    void clearDialog() {
        if (dialog != null) {
            dialog = null;
        }
    }

    void refreshDialog() {
        if (isDialogVisible()) dialog.showProgress();
    }

    private boolean isDialogVisible() {
        return dialog != null && dialog.isVisible();
    }

    void showDownloadFailed() {
        // A failure puts the dialog into its retry state with the update-failed text.
        setProgress(R.string.toast_update_fail);
    }

    void setProgress(int text) {
        if (isDialogVisible()) dialog.showRetry(text);
    }

    void showDoneState() {
        if (isDialogVisible()) dialog.showFinished();
    }

    /**
     * Asks the visible dialog to refresh its message; the dialog stays on screen.
     */
    void dismissDialog() {
        if (isDialogVisible()) dialog.refreshMessage();
    }

    void setProgressText(int progress) {
        if (isDialogVisible()) {
            // For progress 42, the progress format is filled with 42, and both the number and the
            // text are passed on.
            String text = String.format(context.getString(R.string.format_update_progress), progress);
            dialog.updateProgress(progress, text);
        }
    }

    void showDoneDialog(View.OnClickListener confirmListener, DialogInterface.OnDismissListener dismissListener) {
        //下载完 提示
        DialogHelper.showMessageResWithDismiss(context, R.string.note, R.string.download_apk_done, false,
                confirmListener, dismissListener)
                .show(((Activity)context).getFragmentManager(), "UpdateDoneDialog");
    }

    /**
     * In forced mode the dialog can't be cancelled or auto-dismissed and offers install-now plus
     * the notes text; otherwise it offers sure and cancel.
     */
    void showLocalApkDialog(boolean fd, View.OnClickListener confirmListener,
                            View.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        new GeneralDialog.Builder(context).setTitle(R.string.note)
                .setMessage(fd ? R.string.local_forced_apk_available : R.string.local_apk_available)
                .setCancelable(!fd)
                .setAutoDismiss(!fd)
                .setConfirmText(fd ? R.string.dialog_install_now : R.string.sure)
                .setCancelText(fd ? R.string.login_out_1 : R.string.cancel)
                .setCancelListener(cancelListener)
                .setConfirmListener(confirmListener)
                .setOnDismissListener(dismissListener)
                .build().show(((Activity)context).getFragmentManager(), "LocalApkDialog");
    }
}
