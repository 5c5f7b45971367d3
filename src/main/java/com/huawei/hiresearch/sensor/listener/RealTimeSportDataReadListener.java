package com.huawei.hiresearch.sensor.listener;

/**
 * Receives real-time sport data and the changes of the sport state.
 */
public interface RealTimeSportDataReadListener<T> extends RealTimeListener {
    void onRunning(T data);

    void onPause();

    void onStop();

    void onContinue();

    void onError(int code, String message);
}
