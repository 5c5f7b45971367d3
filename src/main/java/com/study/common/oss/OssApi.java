/*
 * Retrofit interface that OssRepository turns into its client: upload posts an UploadFileBean as
 * JSON, and downloadPhoto fetches the photo at a path.
 */
package com.study.common.oss;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * 图片上传API
 */
public interface OssApi {

    /**
     * 上传文件
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("hiresearch/users/upload")
    Observable<ResponseBody> upload(@Body UploadFileBean bean);

    @Headers({
            "Content-Type: application/json"
    })
    @GET("/hiresearch/users/photo")
    @Streaming
    Observable<ResponseBody> downloadPhoto(@Query("path") String url);
}
