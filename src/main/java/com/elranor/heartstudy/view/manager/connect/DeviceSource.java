/*
 * Device origin values, each carrying a fixed integer code returned by getType.
 */
package com.elranor.heartstudy.view.manager.connect;

public enum DeviceSource {
    DEVICE_NONE(0),
    DEVICE_FROM_OS(1),
    DEVICE_FROM_HK(2);

    private int type;

    DeviceSource(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
