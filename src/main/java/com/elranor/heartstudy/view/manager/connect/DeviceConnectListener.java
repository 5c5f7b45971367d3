package com.elranor.heartstudy.view.manager.connect;

/**
 * 智能硬件扫描链接回调接口
 * ConnectStateListener 应用连接状态监听
 * ScanCallback 智能硬件扫描过程回调
 *
 */
public interface DeviceConnectListener extends ConnectStateListener, ScanCallback {

}
