/*
 * Listener for RRI and heart-rate calls; onResult receives status codes.
 */
package com.huawei.hihealthkit.datastore;

public interface HiRealTimeListener {
    void onChange(int code, String data);

    void onResult(int code);
}
