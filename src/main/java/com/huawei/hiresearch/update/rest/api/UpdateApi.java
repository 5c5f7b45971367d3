/*
 * Retrofit endpoint that asks for the latest APK of a project code, given the current APK version,
 * and emits the server's VersionInfo through an RxJava Observable.
 */
package com.huawei.hiresearch.update.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.update.model.bean.VersionInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateApi {
    /**
     * 检查APK版本
     *
     * @param projectCode 项目代码
     * @param apkVersion apk版本
     * @return 版本信息
     */
    @GET("authservice/v1/users/version/latestapk")
    Observable<VersionInfo> checkApkVersion(@Query("projectCode") String projectCode,
        @Query("apkVersion") String apkVersion);
}
