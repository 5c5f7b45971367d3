/*
 * Static checks on the device type code from DeviceStateKeeper: getDeviceType returns 0 when there
 * is no device info, and kit and OS devices are codes 2 and 1.
 */
package com.study.heart.core.device;

import com.study.common.connect.DeviceStateKeeper;

public final class DeviceStatus {

    public static int getDeviceType(){
        int kit = 0;
        if(DeviceStateKeeper.getDeviceInfo() != null){
            kit = DeviceStateKeeper.getDeviceType();
        }
        return kit;
    }

    public static boolean isKitDevice(){
        return DeviceStateKeeper.getDeviceType() == 2;
    }

    public static boolean isOsDevice(){
        return DeviceStateKeeper.getDeviceType() == 1;
    }

}
