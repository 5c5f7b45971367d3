package com.huawei.wearengine.sensor;

import java.util.List;

/**
 * Stand-in for a Wear Engine sensor reading (obfuscated names kept as the code calls them): a()
 * values, b() per-channel readings, c() channel, d() timestamp, e() the sensor.
 */
public class DataResult {
    private final Sensor sensor;
    private final float[] values;
    private final List<DataResult> channels;
    private final int channel;
    private final long timestamp;

    public DataResult(Sensor sensor, float[] values, List<DataResult> channels, int channel, long timestamp) {
        this.sensor = sensor;
        this.values = values;
        this.channels = channels;
        this.channel = channel;
        this.timestamp = timestamp;
    }

    public float[] a() {
        return values;
    }

    public List<DataResult> b() {
        return channels;
    }

    public int c() {
        return channel;
    }

    public long d() {
        return timestamp;
    }

    public Sensor e() {
        return sensor;
    }
}
