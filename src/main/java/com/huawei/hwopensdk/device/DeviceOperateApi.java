package com.huawei.hwopensdk.device;

import android.bluetooth.BluetoothDevice;

import com.huawei.hwopensdk.datatype.DeviceInfo;
import com.huawei.hwopensdk.datatype.IOpenSDKBaseResponseCallback;
import com.huawei.hwopensdk.datatype.IOpenSDKDeviceDiscoverCallback;

import java.util.List;

/**
 * Device operations of the open SDK: scan, connect, remove, and connection state listeners.
 */
public interface DeviceOperateApi {
    void startScan(List<Integer> productTypes, IOpenSDKDeviceDiscoverCallback callback);

    /**
     * @param sdkInit the SDK's init status; a device is connected only when it is 0
     */
    void connect(BluetoothDevice device, int sdkInit, String appId);

    void removeDevice(DeviceInfo device, int sdkInit, IOpenSDKBaseResponseCallback callback);

    void registerConnectStatus(IOpenSDKBaseResponseCallback callback);

    void unregisterConnectStatus(IOpenSDKBaseResponseCallback callback);
}
