package com.huawei.hiresearch.update.rest.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * DownLoadApi
 */
public interface DownLoadApi {
    /**
     * 获取下载流
     *
     * @param range 下载范围
     * @param url 下载地址
     * @return 下载流
     */
    @Streaming
    @GET("")
    Observable<ResponseBody> downloadApk(@Header("RANGE") String range, @Url String url);
}
