package com.huawei.wearengine.sensor;

import com.huawei.a.a.f;
import com.huawei.wearengine.device.Device;

import java.util.List;

/**
 * Stand-in for Wear Engine's SensorClient (obfuscated names kept as the code calls them):
 * a(device) the sensor list, a(device, sensors, readCallback) the async read, a(device, sensors,
 * stopCallback) the stop. There is no watch, so each fails with "device not connected".
 */
public class c_2 {
    private static <T> f<T> notConnected() {
        return f.forException(new Exception(com.huawei.wearengine.b.a_2.a(com.huawei.wearengine.b.a_2.DEVICE_NOT_CONNECTED)));
    }

    public f<List<Sensor>> a(Device device) {
        return notConnected();
    }

    public f<Void> a(Device device, List<Sensor> sensors, ReadCallback callback) {
        return notConnected();
    }

    public f<Void> a(Device device, List<Sensor> sensors, h callback) {
        return notConnected();
    }

    /**
     * Receives each reading with its result code.
     */
    public interface ReadCallback {
        void onReadResult(int code, DataResult result);
    }
}
