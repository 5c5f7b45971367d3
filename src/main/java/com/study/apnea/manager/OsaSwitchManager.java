/*
 * Rechecks the device's OSA setting against study membership whenever the device switches or the
 * app returns to the foreground. start registers one observer for both events. On each event the
 * observer reads the stored registration time. A positive value routes to
 * DeviceUtils.checkDeviceAndReport; otherwise an APNEA_CLOSE command goes through HealthKitService
 * when device info exists with connect state 2. Results of either path are only logged.
 */
package com.study.apnea.manager;

import com.study.apnea.manager.base.DeviceCommandConstant;
import com.study.apnea.manager.callback.ResultCallback;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.device.HealthKitService;
import com.study.apnea.model.TimedRecord;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.convert.DeviceUtils;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;

/**
 * 设备切换或回到前台时，根据是否加入了研究项目检查或关闭OSA开关。
 */
public class OsaSwitchManager {
    /**
     * Created eagerly when the class loads, but it reacts to no event until start is called.
     */
    private static OsaSwitchManager instance = new OsaSwitchManager();
    private EventObserver listener;

    public static void start() {
        instance.registerListeners();
    }

    /**
     * 监听设备切换和前台事件
     */
    private void registerListeners() {
        Logger.info("OsaSwitchManager","开启监听");
        listener = new EventObserver() {
            @Override
            public void onEvent(Object obj) {
                // A missing preference defaults to 0 and counts as not joined; any positive
                // registration time counts as joined.
                boolean isJoinInProject = PreferenceHelper.getLong("register_time", 0L) > 0L;
                Logger.info("OsaSwitchManager","isJoinInProject:"+isJoinInProject);
                if (isJoinInProject) {
                    DeviceUtils.checkDeviceAndReport(new ResultCallback() {
                        @Override
                        public void onResult(TimedRecord result) {
                            Logger.info("OsaSwitchManager", "重连设备连接成功,或前后台切换.check本地OSA开关和科学睡眠开关状态成功");
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            Logger.info("OsaSwitchManager", "checkDeviceAndSwitch onFail: errorCode:" + errorCode + "msg:" + msg);
                        }
                    });
                } else {
                    Logger.info("OsaSwitchManager", "未加入睡眠研究项目，不checkDeviceAndSwitch操作");
                    DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
                    // Null device info skips the close command and only logs, just as any connect
                    // state other than 2 does.
                    if (deviceInfo != null && deviceInfo.getDeviceConnectState() == 2) {
                        HealthKitService.getInstance().openApneaMeasure(DeviceCommandConstant.APNEA_CLOSE, new SuccessCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                Logger.info("OsaSwitchManager", "2.5.0版本，未加入研究项目导致打开的OSA，关闭OSA开关成功");
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                Logger.info("OsaSwitchManager", "2.5.0版本，未加入研究项目导致打开的OSA，关闭OSA开关失败");
                            }
                        });
                    } else {
                        Logger.info("OsaSwitchManager", "设备未连接，");
                    }
                }
            }
        };
        // The same observer is registered under both event names, so either event runs the
        // identical check.
        EventCenter.registerObserver(listener, "device_switch");
        EventCenter.registerObserver(listener, "foreground");
    }

}
