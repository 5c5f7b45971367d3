package com.huawei.hwopensdk.datatype;

import android.bluetooth.BluetoothDevice;

/**
 * 设备发现回调接口.
 */
public interface IOpenSDKDeviceDiscoverCallback {
    /**
     * 发现新的设备回调.
     * @param deviceInfo 设备
     */
    void onDeviceDiscovered(BluetoothDevice deviceInfo);

    /**
     * 设备发现结束回调.
     */
    void onDeviceDiscoveryFinished();
    /**
     * 取消设备发现回调.
     */
    void onDeviceDiscoveryCanceled();
    /**
     * 失败回调.
     * @param errorCode 错误码
     */
    void onFailure(int errorCode);

}
