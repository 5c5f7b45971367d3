package com.elranor.heartstudy.model.update;

import com.elranor.heartstudy.model.bean.Version;

interface UpdatePresenter {
    void setView(UpdateView view);
    void setFlow(UpdateFlow flow);

    void showDialog();

    void installOrDownload();

    void cancelDownload();

    /**
     * 是否是强制更新
     * @param forced true:强制更新(不可忽略此版本)
     */
    void setForced(boolean forced);

    /**
     * 下载开始动作
     */
    void showDownloadStart();

    /**
     * 下载失败
     */
    void showDownloadFailed();

    /**
     * 展示下载进度
     * @param i 进度数值(0-100)
     */
    void showProgress(int i);

    /**
     * 是否允许展示App更新对话框
     * @return true:允许 false:不允许
     */
    boolean isDialogAllowed();

    /**
     * 展示App更新对话框
     * @param versionInfo 版本信息
     */
    void showUpdateDialog(Version versionInfo);

    /**
     * 更新包已经下载好了
     */
    void showLocalApkDialog();

    /**
     * 完成下载
     */
    void showDoneDialog();

    /**
     * 隐藏对话框
     */
    void dismissDialog();
}
