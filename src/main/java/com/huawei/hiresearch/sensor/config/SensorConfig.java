/*
 * Carries the timeout that SensorManager passes to every provider it builds; the default is 1000 *
 * 60 = 60000.
 */
package com.huawei.hiresearch.sensor.config;

public class SensorConfig {

    private final static int TIMEOUT = 1000 * 60;

    private int timeout = TIMEOUT;

    public SensorConfig() {
    }

    public SensorConfig(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public SensorConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }
}
