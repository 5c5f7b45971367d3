/*
 * Pure relay between the two sides: flow actions (showDialog, installOrDownload, cancelDownload)
 * go to the UpdateFlow, and display calls go to the UpdateView. It keeps no state of its own, so
 * setView and setFlow must both be called before anything else, as UpdateManager.initPresenter
 * does.
 */
package com.elranor.heartstudy.model.update;

import com.elranor.heartstudy.model.bean.Version;

class UpdatePresenterImpl implements UpdatePresenter {
    private UpdateView view;
    private UpdateFlow flow;

    @Override
    public void setView(UpdateView view) {
        this.view = view;
    }

    @Override
    public void setFlow(UpdateFlow flow) {
        this.flow = flow;
    }

    @Override
    public void showDialog() {
        flow.showDialog();
    }

    @Override
    public void installOrDownload() {
        flow.installOrDownload();
    }

    @Override
    public void cancelDownload() {
        flow.cancelDownload();
    }

    @Override
    public void setForced(boolean forced) {
        view.setForced(forced);
    }

    @Override
    public void showDownloadStart() {
        view.onDownloadStart();
    }

    @Override
    public void showProgress(int i) {
        view.showProgress(i);
    }

    @Override
    public void showDownloadFailed() {
        view.onDownloadFailed();
    }

    @Override
    public boolean isDialogAllowed() {
        // The answer comes from the view, and UpdateProcessor refuses every step while it is
        // false.
        return view.isDialogAllowed();
    }

    @Override
    public void showUpdateDialog(Version versionInfo) {
        view.showUpdateDialog(versionInfo);
    }

    @Override
    public void showLocalApkDialog() {
        view.showLocalApkDialog();
    }

    @Override
    public void showDoneDialog() {
        view.showDoneDialog();
    }

    @Override
    public void dismissDialog() {
        view.dismissDialog();
    }
}
