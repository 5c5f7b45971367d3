/*
 * Mutable holder for upload client tuning: connection and socket timeouts in milliseconds, a cap
 * on concurrent requests, a retry count and an httpDns switch. The no-argument constructor keeps
 * the field defaults of 60000, 60000, 5, 3 and true; the five-argument constructor and the setters
 * overwrite them. BridgeConfig builds one with its own values when none has been supplied. Nothing
 * here reads the values, so what they mean depends on the code that reads the getters.
 */
package com.huawei.hiresearch.bridge.config;

/**
 * 配置数据组装上传客户端
 */
public class UploadClientConfiguration {

    /**
     * 连接超时时间，单位为毫秒
     * 默认为60000
     */
    private int connectionTimeout = 60000;

    /**
     * socket超时时间，单位为毫秒
     * 默认为60000
     */
    private int socketTimeout = 60000;

    /**
     * 最大并发请求数，默认为5
     */
    private int maxConcurrentRequest = 5;

    /**
     * 最大重试次数，默认为3
     */
    private int maxErrorRetry = 3;

    /**
     * 是否启用httpDns功能,默认开启
     */
    private boolean httpDnsEnable = true;

    /**
     * 构造器
     */
    public UploadClientConfiguration() {

    }

    /**
     * 构造器
     *
     * @param connectionTimeout:连接超时时间，单位为毫秒，默认为60000
     * @param socketTimeout：socket超时时间，单位为毫秒，默认为60000
     * @param maxConcurrentRequest：最大并发请求数，默认为5
     * @param maxErrorRetry：最大重试次数，默认为3
     * @param httpDnsEnable：是否启用httpDns功能,默认开启
     */
    public UploadClientConfiguration(int connectionTimeout,
                                     int socketTimeout,
                                     int maxConcurrentRequest,
                                     int maxErrorRetry,
                                     boolean httpDnsEnable) {
        // Arguments are stored as given with no range checks, so zero or negative timeouts and
        // counts pass through unchanged.
        this.connectionTimeout = connectionTimeout;
        this.socketTimeout = socketTimeout;
        this.maxConcurrentRequest = maxConcurrentRequest;
        this.maxErrorRetry = maxErrorRetry;
        this.httpDnsEnable = httpDnsEnable;
    }

    /**
     * 获取连接超时时间
     *
     * @return 连接超时时间
     */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * 获取socket超时时间
     *
     * @return socket超时时间
     */
    public int getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * 获取最大并发请求数
     *
     * @return 最大并发请求数
     */
    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    /**
     * 获取最大重试次数
     *
     * @return 最大重试次数
     */
    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    /**
     * 获取是否启用httpDns功能
     *
     * @return 是否启用httpDns功能
     */
    public boolean isHttpDnsEnable() {
        return httpDnsEnable;
    }

    /**
     * 设置连接超时时间
     *
     * @param connectionTimeout 连接超时时间
     */
    public void setConnectionTimeout(int connectionTimeout) {
        // Setters accept any int as well, and because BridgeConfig hands out the same instance
        // each time, a change here is seen by every holder of it.
        this.connectionTimeout = connectionTimeout;
    }

    /**
     * 设置socket超时时间
     *
     * @param socketTimeout socket超时时间
     */
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /**
     * 设置最大并发请求数
     *
     * @param maxConcurrentRequest 最大并发请求数
     */
    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    /**
     * 设置最大重试次数
     *
     * @param maxErrorRetry 最大重试次数
     */
    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    /**
     * 设置是否启用httpDns功能
     *
     * @param httpDnsEnable 是否启用httpDns功能
     */
    public void setHttpDnsEnable(boolean httpDnsEnable) {
        this.httpDnsEnable = httpDnsEnable;
    }
}
