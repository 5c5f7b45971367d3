package com.elranor.heartstudy.view.manager.connect;

/**
 * 智能硬件底层操作接口
 * 智能硬件扫描
 *
 */
public interface DeviceBridge {

    /**
     * 扫描设备，可以进行回调设备列表
     * @param address 设备mac地址
     */
    void scan(String address);

    /**
     *连接设备
     * @param bltDevice 扫描事件返回设备
     * @param listener 智能硬件连接状态监听
     */
    void connectDevice(BltDevice bltDevice, ConnectStateListener listener);

    /**
     * 设置扫描接口回调
     * @param callback 扫描回调
     */
    void setListener(ScanCallback callback);

    /**
     * 断开连接
     * @param deviceIdentify 断开设备唯一标识 mac地址
     */
    void disconnect(String deviceIdentify);

    /**
     * 检查底库服务权限
     * @param callback 检测底库服务权限回调
     */
    void checkAuth(AuthCallback callback);

    /**
     * 请求授权
     */
    void requestAuth();
}
