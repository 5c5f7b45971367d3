package com.huawei.wearengine.monitor;

/**
 * Stand-in for a Wear Engine monitor item (obfuscated name kept as the code calls it): b is the
 * wear state.
 */
public final class MonitorItem {
    public static final MonitorItem b = new MonitorItem();

    private MonitorItem() {
    }
}
