/*
 * Process-wide static store for the current DeviceInfo and an integer device type. A change of
 * type is broadcast through EventCenter under "device_type". The capability checks read the stored
 * info and test its device name for substrings. They return false when no info has been stored
 * yet.
 */
package com.study.common.connect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.study.common.event.EventCenter;
import com.study.common.log.Logger;

/**
 * 与设备状态有关
 */

public class DeviceStateKeeper {

    /**
     * Volatile, so a value stored by one thread is visible to readers on other threads; setters
     * take no lock.
     */
    private static volatile DeviceInfo deviceInfo;

    private static volatile int deviceType;

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static void setDeviceInfo(DeviceInfo deviceInfo) {
        // Logs the whole object as JSON before storing it.
        Logger.i("DeviceStateKeeper", "setDeviceInfo: " + new Gson().toJson(deviceInfo));
        DeviceStateKeeper.deviceInfo = deviceInfo;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static void setDeviceType(int deviceType) {
        int oldType = DeviceStateKeeper.deviceType;

        Logger.i("DeviceStateKeeper", "setDeviceType " + oldType + " -- " + deviceType);

        // The event fires only when the type changes: setting 3 twice notifies once. Because the
        // field starts at 0, setting 0 first never notifies.
        if (oldType != deviceType) {
            DeviceStateKeeper.deviceType = deviceType;
            EventCenter.notifyEvent("device_type");
        }
    }

    public static boolean isKnownDevice() {
        final DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        return deviceInfo != null &&
                TextUtils.indexOf(deviceInfo.getDeviceName(), "") >= 0;
    }

    /**
     * True when any one of the three name substrings matches.
     */
    public static boolean isKnownWatch() {
        final DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        return deviceInfo != null
                && (TextUtils.indexOf(deviceInfo.getDeviceName(), "") >= 0
                || TextUtils.indexOf(deviceInfo.getDeviceName(), "") >= 0
                || TextUtils.indexOf(deviceInfo.getDeviceName(), "HUAWEI WATCH Ultimate-") >= 0);
    }

    /**
     * Requires both a device-name match and the stored isSupportEcgAuth flag.
     */
    public static boolean isEcgAuthSupported() {
        final DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        return deviceInfo != null && TextUtils.indexOf(deviceInfo.getDeviceName(), "") >= 0 &&
                deviceInfo.isSupportEcgAuth();
    }

}
