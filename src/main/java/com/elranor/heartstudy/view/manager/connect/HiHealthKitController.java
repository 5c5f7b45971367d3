/*
 * Wraps the kit connection bridge in a single shared controller. It pauses one second before
 * passing scan completions and found devices up, and reports every connect state change to
 * DeviceConnectManager as a state-6 disconnect.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;

import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.study.common.log.Logger;

/**
 * [华为穿戴连接管理]
 */
public class HiHealthKitController extends DeviceController {
    private static volatile HiHealthKitController instance;

    private HiHealthKitController(Context appCtx) {
        super(appCtx);
    }

    /**
     * 获取底层连接单例对象
     */
    static HiHealthKitController getInstance(Context context) {
        // Double-checked locking on the volatile field creates one instance; the context is used
        // only on the first call.
        if (instance == null) {
            synchronized (HiHealthKitController.class) {
                if (instance == null) {
                    instance = new HiHealthKitController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取连接桥接器
     */
    @Override
    protected DeviceBridge createBridge(Context context) {
        // Returns a HiHealthKitBridge that reports back to this controller.
        return new HiHealthKitBridge(context, this);
    }

    /**
     * 底层连接组件开始搜索
     *
     * @param mac MAC地址
     */
    @Override
    protected void startScan(String mac) {
        bridge.scan(mac);
    }

    /**
     * 扫描完成
     *
     * @param mac MAC
     */
    @Override
    public void onComplete(String mac) {
        // The one-second pause blocks the calling thread before the base handling runs.
        slowDown();
        super.onComplete(mac);
    }

    /**
     * 使当前线程休眠1000毫秒
     */
    private void slowDown() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            // An interrupt ends the pause early and is only logged.
            Logger.debug("DeviceController", "Kit减速时发生异常中断");
        }
    }

    /**
     * 发现设备
     *
     * @param device 广播中的设备
     */
    @Override
    public void onDeviceFound(BltDevice device) {
        slowDown();
        super.onDeviceFound(device);
    }

    /**
     * 连接状态变更
     *
     * @param device 连接的设备
     * @param status 变更后的状态
     */
    @Override
    public void onConnectStateChanged(BltDevice device, int status) {
        // Every status becomes state 6, with the status as the error code; since that is not 2,
        // onDeviceDisconnected cancels sync and broadcasts the device.
        DeviceConnectionState.setMode(1);
        device.setDeviceConnectState(6);
        device.setErrorcode(status);
        DeviceConnectManager.getInstance().onDeviceDisconnected(device);
    }
}
