/*
 * Carries connect, read and write timeouts that share one TimeUnit, plus two request limits that
 * can still be changed after construction. The no-argument constructor gives 30 seconds for each
 * timeout.
 */
package com.huawei.hiresearch.bridge.config;

import java.util.concurrent.TimeUnit;

/**
 * 网络客户端配置: timeouts and the request limits of the OkHttp dispatcher
 */
public class HttpClientConfig {
    private final long connectTimeout;

    private final long readTimeout;

    private final long writeTimeout;

    /**
     * One unit serves all three timeouts, so every get...TimeoutUnit getter returns this same
     * value.
     */
    private final TimeUnit timeUnit;

    /**
     * These defaults hold unless a setter is called, and any value a setter gives is stored
     * without a range check.
     */
    private int maxRequests = 64;

    private int maxRequestsPerHost = 5;

    public HttpClientConfig() {
        this(30L, 30L, 30L, TimeUnit.SECONDS);
    }

    /**
     * Timeouts are stored unchecked, so zero or negative values pass through to whatever reads
     * them.
     */
    public HttpClientConfig(long connectTimeout, long readTimeout, long writeTimeout, TimeUnit timeUnit) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.timeUnit = timeUnit;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public TimeUnit getConnectTimeoutUnit() {
        return timeUnit;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public TimeUnit getReadTimeoutUnit() {
        return timeUnit;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public TimeUnit getWriteTimeoutUnit() {
        return timeUnit;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public void setMaxRequests(int maxRequests) {
        this.maxRequests = maxRequests;
    }

    public int getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    public void setMaxRequestsPerHost(int maxRequestsPerHost) {
        this.maxRequestsPerHost = maxRequestsPerHost;
    }
}
