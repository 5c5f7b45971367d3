/*
 * Polls the connected device every 3 seconds on the main thread and keeps the app's connection
 * state in line with the paired-device list from HiHealthDeviceManager. Only a connected device
 * that DeviceTypeInfoManager reports via isFromHk is checked. start schedules a delayed
 * pollDevice. The list callback then either reports the device as removed or compares the two
 * connection states, and it always calls startLoop to schedule the next poll. pauseLoop clears
 * polling and every pending handler message, which ends the chain. init must run first, because
 * start and the poll chain use the handler created there.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elranor.heartstudy.model.device.DeviceStateManager;
import com.elranor.heartstudy.model.sync.SyncManager;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.DeviceTypeInfoManager;
import com.elranor.heartstudy.view.manager.HiHealthDeviceManager;
import com.study.common.log.Logger;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 设备状态监听，每3秒轮询一次，调用运动健康的接口，拿到全部配对设备列表，判断当前Kit设备是否
 * 在列表中，并与app侧的连接状态比对。不在列表中，即为运动健康中已移除，则更新状态。
 */

public class DeviceStateMonitor {

    private Context context;
    /**
     * Bound to the main looper, so every pollDevice call and every reschedule runs on the main
     * thread; pauseLoop empties this handler's whole queue.
     */
    private Handler handler;

    /**
     * True from the moment startLoop posts a poll until pauseLoop runs, including while a list
     * request is still waiting for its callback.
     */
    private boolean looping = false;
    //标记轮询是否进行中
    private boolean polling = false;

    private DeviceStateMonitor() {}

    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM creates the instance lazily and once, when getInstance first
         * touches InstanceHolder.
         */
        private static final DeviceStateMonitor instance = new DeviceStateMonitor();
    }

    public static DeviceStateMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to a shorter-lived
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 轮询
     */
    public void start() {
        // Set before the looping check, so a start during a running chain re-enables the polling
        // flag that the chain's next startLoop reads.
        polling = true;
        // Each chain reschedules itself, so a second startLoop here would run two chains and poll
        // twice per period.
        if (isLooping()) {
            Logger.info("DeviceStateMonitor", "上次轮循还未结束。。。");
            return;
        }
        startLoop();
    }

    /**
     * 执行轮询
     */
    private void pollDevice() {
        // When the connection is marked not enabled, the comparison is skipped but the chain is
        // kept alive for later polls.
        if(!DeviceConnectionState.isEnabled()){
            Logger.info("DeviceStateMonitor", "用户主动操作导致的设备断连，不进行处理111");
            startLoop();//继续循环
            return;
        }
        String connectedIdentify = getConnectedIdentify();
        // Only a connected device from HK is checked; with no such device the loop pauses, and it
        // restarts only when start is called again.
        if (!TextUtils.isEmpty(connectedIdentify)) {//当前接入运动健康的设备
            obtainStateInfo(connectedIdentify);
        } else {
            Logger.info("DeviceStateMonitor", "当前没有连接设备，或者连接的非Kit设备");
            pauseLoop();
        }
    }

    private void startLoop() {
        // This is the single exit point of the chain: after pauseLoop or stopPolling, a pending
        // callback's startLoop does nothing.
        if (!polling) {
            return;
        }
        Logger.info("DeviceStateMonitor", "进入轮循");
        // The first poll runs 3000 ms after start, not at once, and each later poll runs 3000 ms
        // after the previous list answer, so the period stretches with slow responses.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pollDevice();
            }
        }, 3000L);
        setLooping(true);
    }

    /**
     * 获取当前连接的kit设备
     */
    private String getConnectedIdentify() {
        BltDevice device = DeviceConnectManager.getInstance().getConnectedDevice();
        if (device == null) {
            return null;
        }
        if (DeviceTypeInfoManager.getInstance().isFromHk(device.getProductType())) {// 运动健康接入的设备
            return device.getDeviceIdentify();
        }
        return null;
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        Logger.debug("DeviceStateMonitor", "进入后台或取消轮询");
        pauseLoop();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on this handler, including the
     * scheduled pollDevice.
     */
    private void pauseLoop() {
        Logger.info("DeviceStateMonitor", "暂停轮循");
        polling = false;
        handler.removeCallbacksAndMessages(null);
        setLooping(false);
    }

    private boolean isLooping() {
        return looping;
    }

    private void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * 获取配对设备，并判断当前Kit设备状态是否发生改变
     *  @param uuid 当前Kit设备的标识
     */
    private void obtainStateInfo(String uuid) {
        Logger.debug("DeviceStateMonitor", "obtainStateInfo " + uuid);
        fetchDeviceList(uuid);
    }

    /**
     * 获取到最新的设备列表，做业务处理
     * @param uuid 当前Kit设备的标识
     */
    private void fetchDeviceList(final String uuid) {
        // Every branch of onResult and onFailure ends in startLoop, so the next poll is scheduled
        // only after an answer arrives.
        HiHealthDeviceManager.getInstance().getDeviceList(new HiHealthDeviceManager.DeviceListCallback() {
            @Override
            public void onResult(int errorcode, Object obj) {
                Logger.info("DeviceStateMonitor", "errorcode:" + errorcode);
                if (errorcode == 0) {
                    // On errorcode 0, obj is a JSON array; the TypeToken keeps the generic
                    // List<BltDevice> type for Gson.
                    String json = (String) obj;
                    Type type = new TypeToken<List<BltDevice>>() {}.getType();
                    List<BltDevice> devices = new Gson().fromJson(json, type);
                    if (devices.isEmpty()) {
                        Logger.info("DeviceStateMonitor", "设备列表为空");
                        // An empty list counts as removed; errorcode 0 here is mapped to -3 by
                        // reportRemovedDevice.
                        reportRemovedDevice(uuid, errorcode);
                    } else {
                        BltDevice hkDevice = findDeviceByUuid(uuid, devices);
                        if (hkDevice == null) {
                            Logger.info("DeviceStateMonitor", "不在运动健康中，" + uuid);
                            reportRemovedDevice(uuid, errorcode);
                        } else {
                            Logger.info("DeviceStateMonitor", "onResult，" + hkDevice.getDeviceName());
                            handleDeviceFound(hkDevice);
                        }
                    }
                } else {
                    Logger.error("DeviceStateMonitor", "api调用失败，可能Kit没有授权" +
                            "、运动健康版本不对、运动健康被卸载了等。" + obj);
                    reportRemovedDevice(uuid, errorcode);
                }
                startLoop();
            }

            @Override
            public void onFailure() {
                Logger.warn("DeviceStateMonitor", "获取设备列表api没有响应");
                // A request with no response is reported with -3, the same error code a general
                // failure gets.
                reportRemovedDevice(uuid, -3);
                startLoop();
            }
        });
    }

    /**
     * 设置为未连接
     * 在运动健康中被移除后，也需要设此状态为未连接
     */
    private void reportRemovedDevice(String uuid, int errcode) {
        Logger.warn("DeviceStateMonitor", "当前设备在运动健康中被移除、或者未配对过");
        // Builds a new device that carries only the identify, connect state 6 and a mapped error
        // code: 1001 becomes -5, 1002 stays 1002, and any other value, such as 0 from an empty
        // list, becomes -3.
        final BltDevice device = new BltDevice();
        device.setDeviceIdentify(uuid);
        device.setDeviceConnectState(6);
        switch (errcode) {
            case 1001:
                device.setErrorcode(-5);
                break;
            case 1002:
                device.setErrorcode(1002);
                break;
            default:
                device.setErrorcode(-3);
        }
        syncDeviceState(device);//按已断开处理
    }

    /**
     * 同步设备状态。当状态发生变化时，需要更新引用
     */
    private void syncDeviceState(final BltDevice device) {
        // Rechecked here because this runs in the list callback, later than the same check in
        // pollDevice.
        if(!DeviceConnectionState.isEnabled() ){
            Logger.info("DeviceStateMonitor", "用户主动操作导致的设备断连，不进行处理222");
            return;
        }
        // State 2 only updates the stored device; any other state, including the 6 set by
        // reportRemovedDevice, resets the device code to -1, cancels sync and removes the device.
        if(device.getDeviceConnectState() == 2){
            DeviceConnectManager.getInstance().updateDevice(device);
        }else{
            Logger.info("DeviceStateMonitor", "重置数据同步状态");
            DeviceConnectionState.setDeviceCode(-1);
            SyncManager.getInstance().cancelSync();//被移除后不做同步操作
            DeviceConnectManager.getInstance().onDeviceBonded(device);
            DeviceConnectManager.getInstance().removeDevice(device);
        }
    }

    /**
     * 比对运动健康与app两端的设备状态，不一致时同步
     */
    private void handleDeviceFound(BltDevice device) {
        // Product types are filled in from DeviceTypeInfoManager before the comparison and before
        // the device is passed on.
        device.setProductType(DeviceTypeInfoManager.getInstance().getProductTypeByName(device));
        device.setRealProductType(DeviceTypeInfoManager.getInstance().getRealProductType(device));

        final int hkStatus = device.getDeviceConnectState();
        int appStatus = DeviceConnectionState.getDeviceState();
        // appStatus was read before this write, so a device reporting 1 while the app held 2 still
        // counts as a mismatch (1 != 2) and goes through syncDeviceState.
        if(hkStatus == 1){
            DeviceConnectionState.setDeviceState(1);
        }
        device.simplifyCapability();

        // Unequal states are synced; equal states only refresh the stored device information.
        if(hkStatus != appStatus){
            Logger.warn("DeviceStateMonitor", "两端状态不一致 运动健康："+hkStatus+" app当前："+appStatus);
            syncDeviceState(device);
        }else{
            Logger.info("DeviceStateMonitor", "两端状态一致");
            DeviceConnectManager.getInstance().onDeviceUnbonded(device);
            DeviceStateManager.refreshDeviceInfo(device);
        }
    }

    private BltDevice findDeviceByUuid(String uuid, List<BltDevice> deviceList) {
        for (BltDevice device : deviceList) {
            if (device.getUUID().equals(uuid)) {
                // Copies the UUID into the identify, so later code that reads getDeviceIdentify
                // sees the matched value.
                device.setDeviceIdentify(device.getUUID());
                return device;
            }
        }
        return null;
    }

}
