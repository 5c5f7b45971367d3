/*
 * Singleton that issues the OSS requests through the Retrofit OssApi. upload sends an
 * UploadFileBean through the inherited subscribe with a HeartObserver, and downloadImage turns the
 * photo response into an InputStream for a DownloadSubscriber.
 */
package com.study.common.oss;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

import com.study.common.http.ApiCallback;
import com.study.common.http.RequestHelper;
import com.study.common.http.RetrofitClient;
import com.study.common.http.SchedulerTransformers;
import com.study.common.http.SimpleCallback;

import java.io.InputStream;

import okhttp3.ResponseBody;

public class OssRepository extends RequestHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile OssRepository instance;
    private final OssApi api;

    private OssRepository() {
        this.api = RetrofitClient.getDefaultInstance().create(OssApi.class);
    }

    public static OssRepository getInstance() {
        // The outer check skips locking once created; the inner one stops two threads that both
        // saw null from building two instances.
        if (instance == null) {
            synchronized (OssRepository.class) {
                if (instance == null) {
                    instance = new OssRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 上传文件
     * @param callback 回调
     */
    public void upload(UploadFileBean bean,SimpleCallback<OssResponse> callback) {
        subscribe(api.upload(bean), callback, false);
    }

    @Override
    protected Observer createObserver(ApiCallback callback) {
        // RequestHelper hook: this repository's requests get a HeartObserver wrapping the caller's
        // callback.
        return new HeartObserver(callback);
    }

    @Override
    public ObservableTransformer<String, String> getTransformer() {
        // Keeps upload work on IO schedulers, which lets OssUploader block on its follow-up PUT
        // inside the success callback.
        return SchedulerTransformers.ioToIo();
    }

    /**
     * 下载图片
     */
    public void downloadImage(String path,DownloadSubscriber<InputStream> subscriber) {
        // map hands the subscriber the body's byte stream; closing that stream closes the
        // response, so the subscriber owns it once onNext receives it.
        api.downloadPhoto(path)
                .compose(SchedulerTransformers.ioToIo())
                .map(ResponseBody::byteStream)
                .compose(SchedulerTransformers.ioToIo())
                .subscribe(subscriber);
    }
}
