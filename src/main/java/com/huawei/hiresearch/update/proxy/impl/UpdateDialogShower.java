/*
 * Shows the update dialog built from the config, the download info and the update proxy. The
 * dialog is skipped only when a fragment manager was given and that manager has already saved its
 * state. The no-argument constructor leaves the manager null, so that instance shows the dialog on
 * every call.
 */
package com.huawei.hiresearch.update.proxy.impl;

import androidx.fragment.app.FragmentManager;

import com.huawei.hiresearch.update.IUpdateProxy;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.UpdateDialog;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionShow;

/** Shows the update dialog over the activity that checks for the update */
public class UpdateDialogShower implements IUpdateVersionShow {
    private FragmentManager fragmentManager;

    public UpdateDialogShower() {
    }

    public UpdateDialogShower(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void show(UpdateConfig updateConfig, DownloadInfo downloadInfo, IUpdateProxy updateProxy) {
        if (fragmentManager != null && fragmentManager.isStateSaved()) {
            return;
        }
        UpdateDialog.newInstance(updateConfig, downloadInfo, updateProxy).show();
    }
}
