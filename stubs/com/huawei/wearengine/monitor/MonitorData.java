package com.huawei.wearengine.monitor;

/**
 * Stand-in for a Wear Engine monitor value: a() and asInt() both give it as an int.
 */
public class MonitorData {
    private final int value;

    public MonitorData(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }

    public int asInt() {
        return value;
    }
}
