/*
 * Holds the network objects used to download an APK: a Retrofit DownLoadApi backed by its own
 * OkHttp client, whose timeouts come from HttpClientConfig and whose network interceptor is the
 * ProgressManager's, so downloaded bytes can be reported as progress. The constructor sets the
 * manager's refresh interval from UpdateConfig before building the client. Callers use the public
 * downloadApi, progressManager, disposables and failureListener fields directly. DownloadService
 * adds each download subscription to disposables, so all of them can be cancelled together.
 */
package com.huawei.hiresearch.update.rest.download;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.rest.api.DownLoadApi;
import com.huawei.hiresearch.update.utils.ProgressManager;

import okhttp3.OkHttpClient;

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
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final UpdateConfig updateConfig;
    public IUpdateVersionFailureListener failureListener;

    public ApkDownloader(HttpClientConfig httpConfig, BridgeConfig bridgeConfig, UpdateConfig updateConfig,
        IUpdateVersionFailureListener failureListener) {
        this.httpConfig = httpConfig;
        this.bridgeConfig = bridgeConfig;

        // The interval is written onto the instance returned by getInstance, so every holder of
        // that instance sees the new value.
        progressManager = ProgressManager.getInstance();
        progressManager.progressInterval = updateConfig.getDownloadProgressRefreshTime();

        // 构建下载使用的网络客户端
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(this.httpConfig.getConnectTimeout(), this.httpConfig.getConnectTimeoutUnit())
            .readTimeout(this.httpConfig.getReadTimeout(), this.httpConfig.getReadTimeoutUnit())
            .writeTimeout(this.httpConfig.getWriteTimeout(), this.httpConfig.getWriteTimeoutUnit()).retryOnConnectionFailure(true)
            .addNetworkInterceptor(progressManager.interceptor);

        OkHttpClient client = clientBuilder.build();

        // Retrofit needs a base URL, but downloadApk passes an absolute @Url, which replaces it
        // for that request.
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(this.bridgeConfig.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        downloadApi = retrofit.create(DownLoadApi.class);
        this.updateConfig = updateConfig;
        this.failureListener = failureListener;
    }

}
