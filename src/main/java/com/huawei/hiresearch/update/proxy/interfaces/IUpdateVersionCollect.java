/*
 * Declares the step that fetches the latest published version info for a given current version,
 * answering through a callback.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;

/** 获取最新版本信息 */
public interface IUpdateVersionCollect {
    void getLatestVersionInfo(String currentVersion, CollectUpdateVersionInfoCallback callback);
}
