/*
 * Asks the update API for the latest APK version and turns the reply into a VersionInfoResp. On
 * success, fillVersionInfo normalises the download URL and probes it for the file size before
 * wrapping the info. On failure, handleError turns a BridgeServiceException into a response
 * object, while any other error still reaches the subscriber. DefaultTransformer is applied last
 * to the combined stream.
 */
package com.huawei.hiresearch.update.rest.download;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.model.response.VersionInfoResp;
import com.huawei.hiresearch.update.rest.api.UpdateApi;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检测升级
 */
public class VersionChecker {
    private static final String TAG = "b";

    private final UpdateApi updateApi;

    private final String projectCode;

    public VersionChecker(ApiClient clientInfo, String projectCode) {
        this.projectCode = projectCode;
        updateApi = clientInfo.getClientWithInterceptors(UpdateApi.class);
    }

    /**
     * onErrorResumeNext comes after flatMap, so it sees errors from the request itself and any
     * error escaping fillVersionInfo.
     */
    public final Observable<VersionInfoResp> checkVersion(String apkVersion) {
        return updateApi.checkApkVersion(projectCode, apkVersion).flatMap(VersionChecker::fillVersionInfo)
            .onErrorResumeNext(VersionChecker::handleError).compose(new DefaultTransformer<>());
    }

    /**
     * Runs inside flatMap, so the blocking connection below happens on whatever scheduler the
     * request stream emits on. Failures while getting the size are only logged, and the info is
     * still emitted with whatever URL and size it holds at that point.
     */
    private static ObservableSource<VersionInfoResp> fillVersionInfo(VersionInfo versionInfo) throws Exception {
        String newUrl;
        try {
            if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
                // 由于下载文件大小字段在VersionInfo里，需要远程请求
                URL url = new URL(versionInfo.getDownloadUrl());
                newUrl = url.toString();
                if (newUrl.contains(":443")) {
                    int portIndex = newUrl.indexOf(":443");
                    newUrl = newUrl.substring(0, portIndex) + newUrl.substring(portIndex + 4, newUrl.length());
                }
                versionInfo.setDownloadUrl(newUrl);
                // The connection is opened on the original URL object, not newUrl.
                // getContentLength returns -1 when the server sends no length, and that value is
                // stored as the size.
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                versionInfo.setSize(urlConnection.getContentLength());
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getLatestVersionInfo get size failed", e.toString());
        }

        // A null versionInfo, or one with an empty URL, is wrapped unchanged.
        return Observable.just(new VersionInfoResp().setData(versionInfo)).cache();
    }

    /**
     * A BridgeServiceException becomes a normal emission carrying its status code, code and
     * message, with false as the last argument. Subscribers therefore receive it through onNext
     * rather than onError.
     */
    private static ObservableSource<VersionInfoResp> handleError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;

            return Observable.just(new VersionInfoResp(bridgeServiceException.getStatusCode(),
                bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }
}
