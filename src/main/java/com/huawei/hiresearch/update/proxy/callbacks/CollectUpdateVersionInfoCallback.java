package com.huawei.hiresearch.update.proxy.callbacks;

import com.huawei.hiresearch.update.model.response.VersionInfoResp;

/** Gets the latest version the server publishes */
public interface CollectUpdateVersionInfoCallback {
    void onComplete(VersionInfoResp versionInfoResp);

    void onError(Throwable throwable);
}
