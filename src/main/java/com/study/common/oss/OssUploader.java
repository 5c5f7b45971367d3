/*
 * Two-step file upload. uploadSingleFile first asks OssRepository for an upload ticket
 * (OssResponse); from that ticket's success callback it PUTs the file bytes to upload_url with the
 * ticket's headers, using a fresh OkHttpClient and a blocking call. The outcome is posted to the
 * main thread through postSuccess or postFailure, so UploadCallback methods always run there. A
 * ticket error fails the upload without any PUT.
 */
package com.study.common.oss;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OssUploader {
    private static final String TAG = "a";
    /**
     * Bound to the main looper, so every posted UploadCallback call runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile OssUploader instance;

    private OssUploader() {
    }

    public static OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    public void uploadSingleFile(String type, String filePath, UploadCallback callback) {
        OssRepository.getInstance().upload(buildBean(type), new SimpleCallback<OssResponse>() {

            @Override
            public void onSuccess(OssResponse response) {
                // Kept outside the try so the finally block can close it whatever path is taken.
                Response fileResponse = null;
                try {
                    Request request = buildRequest(response, filePath);
                    OkHttpClient client = buildClient();
                    // execute blocks the current thread until the storage server replies.
                    fileResponse = client.newCall(request).execute();
                    // Only exactly 200 counts: a 201, a 204 or, with redirects off, a 302 all go
                    // to postFailure.
                    if (fileResponse != null && fileResponse.code() == 200) {
                        Logger.info(TAG, "uploadSingleFile onSuccess getPath " + response.getPath());
                        postSuccess(callback, response.getPath());
                    } else {
                        Logger.info(TAG, "uploadSingleFile onUploadFileFailure getPath " + GsonUtils.toString(fileResponse));
                        postFailure(callback);
                    }
                } catch (IOException e) {
                    // IOException covers network failures; the ticket's path is not reported in
                    // that case.
                    postFailure(callback);
                    Logger.info(TAG, "uploadSingleFile onUploadFileFailure catch " + Log.getStackTraceString(e));
                } finally {
                    if (fileResponse != null) {
                        // Closing the response releases the connection even though its body is
                        // never read.
                        fileResponse.close();
                    }
                }
            }

            @Override
            public void onError(com.study.common.http.ApiResponse error) {
                // No PUT is tried when the ticket request fails.
                postFailure(callback);
                Logger.info(TAG, "uploadSingleFile onError error " + error);
            }
        });
    }

    private static UploadFileBean buildBean(String type) {
        UploadFileBean bean = new UploadFileBean();
        bean.setType(type);
        return bean;
    }

    private Request buildRequest(OssResponse uploadInfo, String filePath) {
        Request.Builder builder = new Request.Builder();
        // Fallback media type, used when the ticket carries no "Content-Type" header.
        String contentType = "application/octet-stream";
        for (Map.Entry<String, String> entry : uploadInfo.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
            // Key match is exact and case-sensitive: a "content-type" entry is still sent as a
            // header but leaves the media type as octet-stream.
            if ("Content-Type".equals(entry.getKey())) {
                contentType = entry.getValue();
            }
        }
        // The whole file is read into memory before the request is built.
        byte[] bytes = FileUtils.readFileToBytes(new File(filePath));
        Logger.info(TAG, "getRequest getUpload_url " + uploadInfo.getUpload_url());
        Logger.info(TAG, "getRequest bytes " + bytes.length);
        return builder.url(uploadInfo.getUpload_url())
                .put(RequestBody.create(MediaType.parse(contentType), bytes))
                .build();
    }

    private OkHttpClient buildClient() {
        // Redirects are not followed and no cache is used, so the reply judged in onSuccess comes
        // straight from upload_url.
        return new OkHttpClient.Builder()
                .followRedirects(false)
                .followSslRedirects(false)
                .cache(null)
                .build();
    }

    private void postSuccess(UploadCallback callback, String imgPath) {
        if (callback != null) {
            // Posted with a lambda so the callback and path are captured for the main thread.
            mainHandler.post(() -> invokeSuccess(callback, imgPath));
        }
    }

    private static void invokeSuccess(UploadCallback callback, String imgPath) {
        callback.onSuccess(imgPath);
    }

    private void postFailure(UploadCallback callback) {
        if (callback != null) {
            // A null callback is skipped here, so an upload can run without anyone being told the
            // result.
            mainHandler.post(callback::onFailure);
        }
    }
}
