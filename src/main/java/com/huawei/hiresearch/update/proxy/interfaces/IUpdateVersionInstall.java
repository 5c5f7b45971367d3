/*
 * Declares the step that installs a downloaded package file, given a context and its download
 * info.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import android.content.Context;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import java.io.File;

/** 安装新版本 */
public interface IUpdateVersionInstall {
    void onInstall(Context context, File file, DownloadInfo downloadInfo);
}
