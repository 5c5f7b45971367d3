package com.huawei.wearengine;

import android.content.Context;

/**
 * Stand-in for Wear Engine's HiWear entry point (obfuscated names kept as the code calls them):
 * e(Context) the sensor client, d(Context) the monitor client. The watch is not rebuilt, so the
 * clients have no device to talk to and every request fails with "device not connected",
 * unless a test's own call to setWatchForTest put a watch on the wrist.
 */
public final class e {
    /** The name of the watch a test put on the wrist, or null: no watch. */
    private static volatile String watchForTest;

    private e() {
    }

    public static void setWatchForTest(String deviceName) {
        watchForTest = deviceName;
    }

    /** Whether the device is the watch a test put on the wrist. */
    public static boolean isWatch(com.huawei.wearengine.device.Device device) {
        return device != null && device.b() != null && device.b().equals(watchForTest);
    }

    public static com.huawei.wearengine.sensor.c_2 e(Context context) {
        return new com.huawei.wearengine.sensor.c_2();
    }

    public static com.huawei.wearengine.monitor.a_2 d(Context context) {
        return new com.huawei.wearengine.monitor.a_2();
    }
}
