/*
 * A DeviceBridge for OpenSDK bands that performs no device work. checkAuth reports granted at
 * once, and requestAuth only logs. scan, setListener and connectDevice all report code -15 to the
 * controller. disconnect does nothing.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;

import com.study.common.log.Logger;

/**
 * OpenSDK 手环连接
 */
public class OpenSdkBridge implements DeviceBridge {
    private DeviceConnectListener controller;

    OpenSdkBridge(Context context, DeviceConnectListener controller) {
        this.controller = controller;
    }

    @Override
    public void checkAuth(AuthCallback callback) {
        callback.onGranted();
    }

    @Override
    public void requestAuth() {
        Logger.debug("OpenSdkBridge", "OpenSDK不需要申请授权，调用此方法说明可能代码有问题");
    }

    @Override
    public void scan(String address) {
        Logger.info("OpenSdkBridge", "connect:" + address);
        reportResult(-15, address, "");
    }

    /**
     * Sends the code to controller.onError with "address,detail" as the message, e.g. scan("AA")
     * sends -15 with "AA,". Nothing is sent when the controller is null.
     */
    private void reportResult(int code, String address, String detail) {
        if (controller != null) {
            controller.onError(code, address + "," + detail);
        }
    }

    @Override
    public void connectDevice(BltDevice device, ConnectStateListener listener) {
        controller.onConnectStateChanged(device, -15);
    }

    @Override
    public void disconnect(String identify) {
        //不需要remoteDevice
    }


    @Override
    public void setListener(ScanCallback listener) {
        reportResult(-15, "", "");
    }


}
