/*
 * Fetches the latest version info for a project. Each call builds a version checker from the rest
 * download package on the API client registered for the project code, and routes its result to the
 * callback's onComplete and onError.
 */
package com.huawei.hiresearch.update.proxy.impl;

import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCollect;
import com.huawei.hiresearch.update.rest.download.VersionChecker;

import lib.rx.disposables.DisposableGroup;

/** Asks the project's server for the latest published package */
public class VersionCollector implements IUpdateVersionCollect {
    private final DisposableGroup disposable;

    private final String projectCode;

    public VersionCollector(DisposableGroup disposable, String projectCode) {
        this.disposable = disposable;
        this.projectCode = projectCode;
    }

    @Override
    public void getLatestVersionInfo(String currentVersion, CollectUpdateVersionInfoCallback callback) {
        VersionChecker checker = new VersionChecker(BridgeManagerRegistry.getInstance(projectCode).getApiClient(), projectCode);
        // Every call's subscription is added to the disposable group passed to the constructor.
        disposable.add(checker.checkVersion(currentVersion).subscribe(callback::onComplete, callback::onError));
    }
}
