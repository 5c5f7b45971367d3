package com.huawei.hiresearch.sensor.listener;

/**
 * A listener that a real-time read client reports to.
 */
public interface RealTimeListener {
}
