package com.elranor.heartstudy.view.manager.connect;

/**
 * 智能硬件步骤链接事件回调接口
 *
 */
public interface ConnectStateListener {

    /**
     * 链接状态改变
     * @param device 链接设备
     * @param code 链接状态码
     */
    void onConnectStateChanged(BltDevice device, int code);

    /**
     * 链接错误
     * @param imei 链接设备mac地址
     * @param error 错误id
     */
    void onConnectError(String imei, int error);

    /**
     *链接设备成功回调
     * @param device 链接成功设备 {@link BltDevice}
     */
    void onDeviceConnected(BltDevice device);

    /**
     * 链接断开回调
     * @param device 链接断开设备
     */
    void onDeviceDisconnected(BltDevice device);
}
