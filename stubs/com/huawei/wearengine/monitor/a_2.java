package com.huawei.wearengine.monitor;

import com.huawei.a.a.f;
import com.huawei.wearengine.device.Device;

/**
 * Stand-in for Wear Engine's MonitorClient (obfuscated name kept as the code calls it). There is
 * no watch, so a(device, item), the state query, fails with "device not connected"; a test's
 * watch (e.setWatchForTest) answers 1, worn.
 */
public class a_2 {
    public f<MonitorData> a(Device device, MonitorItem item) {
        if (com.huawei.wearengine.e.isWatch(device)) {
            return f.forResult(new MonitorData(1));
        }
        return f.forException(new Exception(com.huawei.wearengine.b.a_2.a(com.huawei.wearengine.b.a_2.DEVICE_NOT_CONNECTED)));
    }
}
