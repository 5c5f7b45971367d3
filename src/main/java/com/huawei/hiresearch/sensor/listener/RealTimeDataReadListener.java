package com.huawei.hiresearch.sensor.listener;

/**
 * Receives each real-time value, or the failure of the reading.
 */
public interface RealTimeDataReadListener<T> extends RealTimeListener {
    void onDataChange(T data);

    void onError(int code, String message);
}
