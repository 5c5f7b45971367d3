package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;

/** 版本检查: whether the published version is an update, and what to download */
public interface IUpdateVersionCheck {
    void onBeforeCheck();

    UpdateVersionCheckResult onCheck(VersionInfo versionInfo);

    void onAfterCheck();
}
