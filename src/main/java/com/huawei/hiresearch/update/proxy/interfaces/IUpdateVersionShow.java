/*
 * Declares how an available update is presented, given its config, its download info and the
 * update proxy.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.IUpdateProxy;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;

/** 展示版本更新提示 */
public interface IUpdateVersionShow {
    void show(UpdateConfig updateConfig, DownloadInfo downloadInfo, IUpdateProxy updateProxy);
}
