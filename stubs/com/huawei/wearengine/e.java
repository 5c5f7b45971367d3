package com.huawei.wearengine;

import android.content.Context;

/**
 * Stand-in for Wear Engine's HiWear entry point (obfuscated names kept as the code calls them):
 * e(Context) the sensor client, d(Context) the monitor client. The watch is not rebuilt, so the
 * clients have no device to talk to and every request fails with "device not connected".
 */
public final class e {
    private e() {
    }

    public static com.huawei.wearengine.sensor.c_2 e(Context context) {
        return new com.huawei.wearengine.sensor.c_2();
    }

    public static com.huawei.wearengine.monitor.a_2 d(Context context) {
        return new com.huawei.wearengine.monitor.a_2();
    }
}
