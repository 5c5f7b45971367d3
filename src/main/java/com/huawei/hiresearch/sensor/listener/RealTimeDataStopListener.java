package com.huawei.hiresearch.sensor.listener;

/**
 * Receives the outcome of stopping a real-time reading.
 */
public interface RealTimeDataStopListener extends RealTimeListener {
    void onSuccess();

    void onError(int code, String message);
}
