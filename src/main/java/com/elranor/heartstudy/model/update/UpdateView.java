/*
 * Display contract that the presenter drives; UpdateDialogView implements it with dialogs and
 * toasts, and isDialogAllowed gates every UpdateProcessor step.
 */
package com.elranor.heartstudy.model.update;

import com.elranor.heartstudy.model.bean.Version;

public interface UpdateView {
    void setPresenter(UpdatePresenter updatePresenter);

    void setForced(boolean forced);

    /**
     * 开始下载
     */
    void onDownloadStart();

    void showProgress(int progress);

    void onDownloadFailed();

    void showLocalApkDialog();

    void showUpdateDialog(Version versionInfo);

    void showDoneDialog();

    void dismissDialog();

    boolean isDialogAllowed();
}
