package com.huawei.hiresearch.update.proxy.callbacks;

/** Ends the download service */
public interface Closeable {
    void close();
}
