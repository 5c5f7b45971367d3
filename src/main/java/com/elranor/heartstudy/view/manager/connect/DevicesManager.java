/*
 * Contract for choosing a device controller by product type or source, and for sending scan,
 * connect, reconnect, auth and removal through that controller.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;

/**
 * 当重新连接设备后动态选择处理器
 */
public interface DevicesManager {

    /**
     * 初始化
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 根据产品类型 去决定使用哪个控制器
     * @param productType 设备类型
     */
    void updateByProductType(int productType);

    void onDeviceTypeChanged(DeviceSource deviceSource);

    /**
     * 启动控制器
     */
    void startController(DeviceSource from);

    /**
     * 开启扫描
     */
    void startScan(ScanCallback callback);

    /**
     * 扫描后连接（如果Kit扫描，则需要调用该方法）
     * @param fromReconnect 是否重连
     */
    void scanAndConnect(String address, boolean fromReconnect);

    /**
     * The listener is handed to the current controller's connectDevice.
     */
    void connect(BltDevice device, ConnectStateListener connectStateListener);

    boolean supportsPremium(BltDevice device);

    void reconnectCurrent();

    void reconnect(BltDevice device);

    void checkAuth(AuthCallback authCallback);

    void forgetDevice(BltDevice device);

    /**
     * In the implementation, removeFlag true also stops scanning and writes the forget flags to
     * preferences; false only disconnects and drops the stored state.
     */
    void removeDevice(BltDevice device, boolean removeFlag);

    void reset();
}
