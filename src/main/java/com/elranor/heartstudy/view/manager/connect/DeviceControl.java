package com.elranor.heartstudy.view.manager.connect;

/**
 * 智能硬件操作接口
 *
 */
interface DeviceControl {

    /**
     *连接设备
     * @param bltDevice 扫描事件返回设备
     * @param listener 智能硬件连接状态监听
     */
    void connectDevice(BltDevice bltDevice, ConnectStateListener listener);

    /**
     * 扫描并连接设备
     * @param address 设备mac地址
     * @param retry 未扫描到设备时是否重试一次
     */
    void connect(String address, boolean retry);

    /**
     * 设置扫描接口回调
     * @param callback 扫描回调
     */
    void setListener(ScanCallback callback);

    /**
     * 断开连接
     * @param bltDevice 需要断开设备
     */
    void disconnect(BltDevice bltDevice);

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
