/*
 * Connects device events to the heart module and clears data stored on the device. start()
 * registers two EventCenter observers. "device_switch" events refresh the algorithm sink app state
 * when device info exists. "device_type" events push the current type into AutoDetectManager. init
 * requests device authorization, and clearDeviceData chooses its action by device type.
 */
package com.study.heart.core.device;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.study.common.connect.DeviceCommander;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.heart.core.detect.AutoDetectManager;
import com.study.heart.core.hihealthkit.Command;
import com.study.heart.manager.AlgorithmSinkStateManager;
import com.study.heart.util.PreferenceStore;

public class DevicesManager {
    /**
     * Eager singleton; each start() call builds and registers a fresh pair of observers.
     */
    private static DevicesManager instance = new DevicesManager();
    private EventObserver connectListener ;
    private EventObserver deviceTypeListener;
    private DevicesManager(){

    }

    public static void start(){
        instance.registerListeners();
    }

    private void registerListeners(){
        Logger.info("DevicesManager_","开启监听");
        connectListener = new EventObserver() {
            @Override
            public void onEvent(Object event) {
                // The event payload is ignored; device info is read again from DeviceStateKeeper.
                DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
                if(deviceInfo != null){
                    onDeviceConnected(deviceInfo);
                }else {
                    Logger.error("DevicesManager_","收到连接成功通知，但是common没有设备信息");
                }
            }
        };
        deviceTypeListener = new EventObserver() {
            @Override
            public void onEvent(Object event) {
                Logger.info("DevicesManager_","设备类型有更新");
                AutoDetectManager.start().updateDelegate(DeviceStateKeeper.getDeviceType());
            }
        };
        EventCenter.registerObserver(connectListener, "device_switch");
        EventCenter.registerObserver(deviceTypeListener, "device_type");
    }

    private void onDeviceConnected(DeviceInfo deviceInfo){
        Logger.info("DevicesManager_", "设备连接成功");
        // Per-device switch keyed by UUID, true when unset; here its value is only logged.
        boolean cycleCheck = PreferenceStore.getBoolean(deviceInfo.getUUID(), true);
        Logger.info("DevicesManager_","mayTurnOnCycleCheck 周期测量开关：" + cycleCheck);
        // Refreshes the algorithm sink app state with true on every connect notification that
        // carries device info.
        AlgorithmSinkStateManager.getInstance().refreshDeviceAppState(true);
    }

    public static void init(Context context) {

        DeviceCommander.requestAuthorization(context);
    }

    public static void clearDeviceData(Context context) {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        // Without device info, or with a type other than 1 or 2, nothing is cleared.
        if(deviceInfo != null){
            // The asynchronous command gets the application context rather than the caller's
            // context.
            Context appContext = context.getApplicationContext();
            if(DeviceStatus.isKitDevice()){
                clearKitDeviceData(appContext);
            }else if(DeviceStatus.isOsDevice()){
                clearOsDeviceData(appContext);
            }
        }

    }

    private static void clearOsDeviceData(Context context) {
        Logger.info("DevicesManager_","清除OS设备侧数据");
        // OS设备侧暂无清除操作，仅记录日志
    }

    /**
     *  清除Kit手表设备侧存储的数据
     */
    private static void clearKitDeviceData(Context context) {
        Command command = new Command();
        // The command is serialized with Gson and sent as a JSON string, and the callback only
        // logs the request id.
        command.setCommandType(4);
        String commandGsonStr = new Gson().toJson(command);
        Logger.info("DevicesManager_","清除Kit设备侧数据 command:" + commandGsonStr);
        HiHealthDataStore.sendDeviceCommand(context, commandGsonStr, new ResultCallback() {
            @Override
            public void onResult(int requestId, Object resultObj) {
                Logger.info("DevicesManager_", "清除设备侧数据：" + requestId);
            }
        });
    }
}
