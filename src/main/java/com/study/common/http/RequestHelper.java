/*
 * Base for request classes. It turns a Retrofit ResponseBody stream into response text, switches
 * threads, adds retry, and subscribes an observer that the subclass builds from the callback.
 * Subclasses supply createObserver and may override getTransformer to change threading.
 */
package com.study.common.http;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public abstract class RequestHelper {

    /**
     * 处理网络请求返回结果
     * @param observable 具体的网络请求
     * @param apiCallback 回调对象，可以直接返回对象模型
     */
    protected void subscribe(Observable<ResponseBody> observable, ApiCallback apiCallback) {
        // Retries by default: up to two extra attempts, 3 seconds apart.
        subscribe(observable, apiCallback, true);
    }

    /**
     * Each call builds a fresh RetryWithDelay because it counts retries in its own field. With
     * isRetry false it allows zero retries, so the first error reaches the observer directly. A
     * retry resubscribes the whole chain and sends the request again.
     */
    protected void subscribe(Observable<ResponseBody> observable, ApiCallback apiCallback,boolean isRetry) {
        observable
        .map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody body) throws Exception {//取出返回的字符串
                // subscribeOn in the transformer applies to the whole upstream, so the body is
                // read on the IO scheduler, not the main thread.
                return body.string();
            }
        })
        .compose(getTransformer())
        .retryWhen(isRetry ? new RetryWithDelay(2,3000) : new RetryWithDelay(0,0))
        .subscribe(createObserver(apiCallback));

    }

    /**
     * 线程切换
     */
    public ObservableTransformer<String,String> getTransformer(){
        // The default subscribes on IO and delivers on the Android main thread.
        return SchedulerTransformers.ioToMain();
    }

    /**
     * 处理网络请求返回结果
     * @param observable 具体的网络请求
     * @param apiCallback 回调对象，可以直接返回对象模型
     */
    protected void subscribeForData(Observable<ResponseBody> observable, ApiDataCallback apiCallback,boolean isRetry) {
        // Same chain as subscribe, but the signature requires an ApiDataCallback.
        observable
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {//取出返回的字符串
                        return body.string();
                    }
                })
                .compose(getTransformer())
                .retryWhen(isRetry ? new RetryWithDelay(2,3000) : new RetryWithDelay(0,0))
                .subscribe(createObserver(apiCallback));

    }

    /**
     * 生成网络回调的Observer
     */
    protected abstract Observer createObserver(ApiCallback apiCallback);
}
