/*
 * Answers true only when the bond manager, looked up with the application context, returns a
 * device whose state is DEVICE_CONNECTED. No device, or any other state, gives false.
 */
package com.huawei.hwopensdk.device;

import com.huawei.bond.BondManager;
import com.huawei.hwcommonmodel.application.BaseApplication;
import com.huawei.hwopensdk.datatype.DeviceConnectState;
import com.huawei.hwopensdk.datatype.DeviceInfo;

/**
 * Whether the Health app holds a connected device.
 */
public final class DeviceConnectHelper {
    private DeviceConnectHelper() {
    }

    public static boolean isDeviceConnected() {
        DeviceInfo device = BondManager.getInstance(BaseApplication.getContext()).getConnectDevice();
        return device != null && device.getDeviceConnectState() == DeviceConnectState.DEVICE_CONNECTED;
    }
}
