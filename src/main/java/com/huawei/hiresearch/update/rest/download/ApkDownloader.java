package com.huawei.hiresearch.update.rest.download;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.rest.api.DownLoadApi;
import com.huawei.hiresearch.update.utils.ProgressManager;

import okhttp3.y;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * apk下载器
 */
public final class ApkDownloader {
    private final BridgeConfig bridgeConfig;
    private final HttpClientConfig httpConfig;
    public final ProgressManager progressManager;
    public final DownLoadApi downloadApi;
    public final b.a.b.a_2 disposables = new b.a.b.a_2();
    private final UpdateConfig updateConfig;
    public IUpdateVersionFailureListener failureListener;

    public ApkDownloader(HttpClientConfig httpConfig, BridgeConfig bridgeConfig, UpdateConfig updateConfig,
        IUpdateVersionFailureListener failureListener) {
        this.httpConfig = httpConfig;
        this.bridgeConfig = bridgeConfig;

        progressManager = ProgressManager.getInstance();
        progressManager.progressInterval = updateConfig.getDownloadProgressRefreshTime();

        // 构建下载使用的网络客户端
        y.a_2 clientBuilder = new y.a_2()
            .a(this.httpConfig.getConnectTimeout(), this.httpConfig.getConnectTimeoutUnit())
            .b(this.httpConfig.getReadTimeout(), this.httpConfig.getReadTimeoutUnit())
            .c(this.httpConfig.getWriteTimeout(), this.httpConfig.getWriteTimeoutUnit()).c(true)
            .b(progressManager.interceptor);

        y client = clientBuilder.b();

        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(this.bridgeConfig.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        downloadApi = retrofit.create(DownLoadApi.class);
        this.updateConfig = updateConfig;
        this.failureListener = failureListener;
    }

}
