/*
 * Tracks whether algorithm sinking is enabled for the connected device. It keeps that flag and the
 * device's UUID in memory and persists the flag in PreferenceStore under the UUID followed by
 * "algorithm_sink". refreshDeviceAppState is the entry point: once a connected device is found and
 * the study has started, it either registers a callback with AutoDetectManager that later passes
 * the device's reported app status to updateSinkState, or it forces the flag off for unsupported
 * devices. Both paths start detection with the per-device cycle-check preference. Registered
 * listeners are notified whenever the flag or the tracked device changes.
 */
package com.study.heart.manager;

import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.heart.core.detect.AutoDetectManager;
import com.study.heart.util.HealthAppUtils;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class AlgorithmSinkStateManager {
    private static final String TAG = "AlgorithmSinkStateManager";

    /**
     * In-memory copy of the persisted flag for the device in deviceUuid; it is compared against
     * new values to decide whether listeners fire.
     */
    private boolean algorithmSinkEnabled;
    /**
     * Starts empty, so the first update for any real device counts as a device change and notifies
     * listeners.
     */
    private String deviceUuid = "";

    private List<AlgSinkStateListener> stateListeners = new ArrayList<>(0);

    public interface AlgSinkStateListener {
        void onSinkStateChanged();
    }

    /**
     * Seeds the flag from preferences for whichever device is known when getInstance is first
     * called. With no device info, the flag stays false and the UUID stays empty.
     */
    private AlgorithmSinkStateManager() {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (deviceInfo != null) {
            String uuid = deviceInfo.getUUID();
            algorithmSinkEnabled = PreferenceStore.getBoolean(uuid + "algorithm_sink", false);
            deviceUuid = uuid;
        }
    }

    public static synchronized AlgorithmSinkStateManager getInstance() {
        return AlgorithmSinkStateManagerHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the constructor's preference
     * read happens then, not at application start.
     */
    private static class AlgorithmSinkStateManagerHolder {
        private final static AlgorithmSinkStateManager INSTANCE = new AlgorithmSinkStateManager();
    }

    public boolean isAlgorithmSinkEnabled() {
        return algorithmSinkEnabled;
    }

    /**
     * Maps the device's app status to a sink state. Status 1 turns sinking on, 2 and 4 turn it
     * off, 3 aborts without persisting or starting detection, and any other value keeps the stored
     * value. For example, with status 7 and a stored true, true is written back and detection
     * starts with sinking on.
     */
    private void updateSinkState(String deviceId, int appStatus) {

        if (!isDeviceConnected(DeviceStateKeeper.getDeviceInfo())) {
            return;
        }

        boolean enabled = true;
        // The cycle-check switch is stored under the bare UUID and defaults to on, while the sink
        // flag uses the UUID plus the suffix and defaults to off.
        boolean cycleCheckEnabled = PreferenceStore.getBoolean(deviceId, true);
        boolean algorithmSinkState = PreferenceStore.getBoolean(deviceId + "algorithm_sink", false);
        Logger.i(TAG, "mayTurnOnCycleCheck 周期测量开关：" + cycleCheckEnabled + "设备app安装状态：" + appStatus + "algorithmSinkState：" + algorithmSinkState);

        switch (appStatus) {
            case 1:
                algorithmSinkState = true;
                break;
            case 2:
                algorithmSinkState = false;
                break;
            case 3:
                enabled = false;
                break;
            case 4:
                algorithmSinkState = false;
                break;
            default:
                break;
        }

        if (!enabled) {
            return;
        }

        // The value is written even when unchanged, so the stored value always reflects the latest
        // status report.
        PreferenceStore.putBoolean(deviceId + "algorithm_sink", algorithmSinkState);

        // Listeners fire when either the value or the device differs. For example, if the memory
        // holds true for device A and device B reports false, both fields are replaced and
        // listeners are notified once.
        if (algorithmSinkState != algorithmSinkEnabled || !deviceId.equals(deviceUuid)) {
            algorithmSinkEnabled = algorithmSinkState;
            deviceUuid = deviceId;
            notifySinkStateListeners();
        }

        // 按周期测量开关和算法下沉状态更新检测开关
        AutoDetectManager.start().startDetectWithCallback(cycleCheckEnabled, algorithmSinkState, null);
    }

    /**
     * Only connect state 2 counts as connected. A null device info or any other state is logged
     * and rejected.
     */
    private boolean isDeviceConnected(DeviceInfo deviceInfo) {
        if (deviceInfo != null && 2 == deviceInfo.getDeviceConnectState()) {
            return true;
        }

        Logger.e(TAG, "无已连接设备");
        return false;
    }

    /**
     * canUnsupported decides whether a device lacking the health app or a supported version gets
     * sinking forced off. When it is false, such a device is left untouched.
     */
    public void refreshDeviceAppState(boolean canUnsupported) {

        Logger.e(TAG, "尝试刷新设备是否安装app状态");

        final DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();

        if (!isDeviceConnected(deviceInfo)) {
            return;
        }

        // Outside the study, detection is started with both switches off and no sink state is
        // written.
        if (!RegisterPrefs.isProjectStarted()) {
            Logger.i(TAG, "未加入心脏健康研究项目");
            AutoDetectManager.start().startDetect(false, false);
            return;
        }

        // The sink state is applied later, when the device reports its app status through the
        // install listener.
        if (HealthAppUtils.isHealthAppInstalled() && AutoDetectManager.start().isSupportedVersion(deviceInfo)) {
            // 等待设备返回应用安装状态后更新算法下沉状态
            AutoDetectManager.start().setCallbackManager(appState -> applyDeviceAppState(deviceInfo, appState));
        } else if (canUnsupported) {
            // Unsupported path: detection starts with the stored cycle-check switch and sinking
            // off, the off state is persisted, and listeners fire only if the memory held true or
            // tracked another device.
            Logger.w(TAG, "不支持算法下沉：" + deviceInfo.getProductType());
            boolean cycleCheckEnabled = PreferenceStore.getBoolean(deviceInfo.getUUID(), true);
            AutoDetectManager.start().startDetect(cycleCheckEnabled, false);
            PreferenceStore.putBoolean(deviceInfo.getUUID() + "algorithm_sink", false);
            if (algorithmSinkEnabled || !deviceInfo.getUUID().equals(deviceUuid)) {
                algorithmSinkEnabled = false;
                deviceUuid = deviceInfo.getUUID();
                notifySinkStateListeners();
            }
        } else {
            Logger.w(TAG, "不需要下发开关");
        }
    }

    /**
     * Invoked from the AutoDetectManager callback, using the device info captured when
     * refreshDeviceAppState ran. updateSinkState still rechecks the current connection before
     * acting.
     */
    private void applyDeviceAppState(DeviceInfo deviceInfo, int state) {
        updateSinkState(deviceInfo.getUUID(), state);
    }

    /**
     * Listeners are called synchronously, in registration order, on the caller's thread.
     */
    private void notifySinkStateListeners() {
        for (AlgSinkStateListener listener : stateListeners) {
            listener.onSinkStateChanged();
        }
    }


    /**
     * ArrayList accepts duplicates, so registering the same listener twice makes it fire twice per
     * change.
     */
    public void registerAlgSinkStateChangListener(AlgSinkStateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * Removes only one occurrence of a listener that was registered more than once.
     */
    public void unregisterAlgSinkStateChangListener(AlgSinkStateListener listener) {
        stateListeners.remove(listener);
    }
}
