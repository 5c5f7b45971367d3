/*
 * Callback that receives an integer device type.
 */
package com.study.common.connect;

public interface DeviceTypeListener {
    void onDeviceType(int deviceType);
}
