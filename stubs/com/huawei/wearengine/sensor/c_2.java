package com.huawei.wearengine.sensor;

import com.huawei.a.a.f;
import com.huawei.wearengine.device.Device;

import java.util.List;

/**
 * Stand-in for Wear Engine's SensorClient (obfuscated names kept as the code calls them):
 * a(device) the sensor list, a(device, sensors, readCallback) the async read, a(device, sensors,
 * stopCallback) the stop. There is no watch, so each fails with "device not connected"; a test's
 * watch (e.setWatchForTest) has the ECG, PPG and ACC sensors, and its readings are what the test
 * sends with readForTest while a read runs.
 */
public class c_2 {
    /** The callback of the running read of a test's watch. */
    private static volatile ReadCallback reading;

    public static void readForTest(int code, DataResult result) {
        ReadCallback callback = reading;
        if (callback != null) {
            callback.onReadResult(code, result);
        }
    }

    private static <T> f<T> notConnected() {
        return f.forException(new Exception(com.huawei.wearengine.b.a_2.a(com.huawei.wearengine.b.a_2.DEVICE_NOT_CONNECTED)));
    }

    public f<List<Sensor>> a(Device device) {
        if (com.huawei.wearengine.e.isWatch(device)) {
            return f.forResult(java.util.Arrays.asList(new Sensor("ECG", 1, 0), new Sensor("PPG", 2, 1),
                    new Sensor("ACC", 3, 2)));
        }
        return notConnected();
    }

    public f<Void> a(Device device, List<Sensor> sensors, ReadCallback callback) {
        if (com.huawei.wearengine.e.isWatch(device)) {
            reading = callback;
            return f.forResult(null);
        }
        return notConnected();
    }

    public f<Void> a(Device device, List<Sensor> sensors, h callback) {
        if (com.huawei.wearengine.e.isWatch(device)) {
            reading = null;
            callback.onStopResult(0);
            return f.forResult(null);
        }
        return notConnected();
    }

    /**
     * Receives each reading with its result code.
     */
    public interface ReadCallback {
        void onReadResult(int code, DataResult result);
    }
}
