/*
 * Lazily created process-wide holder of one Retrofit instance, used to build service interfaces
 * through create. The Retrofit passed to the first getInstance call is the one kept; arguments to
 * later calls are ignored.
 */
package com.study.common.http;

import retrofit2.Retrofit;

/**
 * 用来处理网络接口的注册
 */

public class RetrofitClient {

    private Retrofit retrofit;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static RetrofitClient instance;

    /**
     * 通过传进来的retrofit对象初始化
     */
    private RetrofitClient(Retrofit retrofit){
        if(null != retrofit){
            this.retrofit = retrofit;
        }else {
            // A null argument gives a Retrofit built with no options set.
            this.retrofit = new Retrofit.Builder().build();
        }
    }

    /**
     * 获取实例，防止重复创建
     * @return RetrofitClient实例对象
     */
    public static RetrofitClient getInstance(Retrofit retrofit) {

        if (null == instance) {
            synchronized (RetrofitClient.class) {
                if (null == instance)
                    instance = new RetrofitClient(retrofit);
            }
        }
        return instance;
    }

    /**
     * 获取默认Retrofit实例
     * @return RetrofitClient实例对象
     */
    public static RetrofitClient getDefaultInstance() {
        // null only takes effect when no instance exists yet; otherwise the existing one is
        // returned.
        return getInstance(null);
    }


    /**
     * 创建网络接口对象
     */
    public <T> T create(final Class<T> httpService) {
        return retrofit.create(httpService);
    }

}
