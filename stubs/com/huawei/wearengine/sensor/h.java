package com.huawei.wearengine.sensor;

/**
 * Stand-in for Wear Engine's SensorStopCallback (obfuscated name kept as the code calls it).
 */
public interface h {
    void onStopResult(int errorCode);
}
