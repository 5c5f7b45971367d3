package com.elranor.heartstudy.view.manager.connect;

import com.study.common.connect.DeviceTypeListener;

import java.util.List;

/**
 * 链接状态管理
 *
 */
public interface ConnectManager extends DeviceTypeListener {

    /**
     * 更新连接状态
     * @param imei 连接蓝牙mac地址
     * @param connectState 连接状态码
     */
    void updateState(String imei, int connectState);

    /**
     * 扫描结果回调
     * @param imei 搜索mac地址
     * @param found 是否扫描到设备
     */
    void onScanResult(String imei, boolean found);

    /*
    添加链接设备
     */
    void addDevice(BltDevice bltDevice);

    /**
     * 获取链接设备
     */
    BltDevice getConnectedDevice();

    /**
     * 是否已经链接设备
     * @param imei 链接蓝牙mac地址
     */
    boolean isBonded(String imei);

    void reset();

    /**
     * 发现新设备回调
     * @param bltDevice 新发现设备 {@link BltDevice}
     */
    void onDeviceDiscovered(BltDevice bltDevice);

    /**
     * 链接断开
     * @param bltDevice 链接断开设备 {@link BltDevice}
     */
    void onDeviceDisconnected(BltDevice bltDevice);

    void onDeviceBonded(BltDevice bltDevice);

    void onDeviceUnbonded(BltDevice bltDevice);

    /**
     * DeviceController passes the target address here before its bridge scan starts.
     */
    void startScan(String reason);

    void stopScan();

    /**
     * When this is true, DeviceController skips its delayed retry scan.
     */
    boolean isConnected();

    DeviceSource getSource();

    void setSource(DeviceSource source);

    List<BltDevice> getDevices();

    void removeDevice(BltDevice device);

    void updateDevice(BltDevice device);

    /**
     * DeviceController calls this as soon as the target device is found.
     */
    void clearDevices();

    boolean isScanning();
}
