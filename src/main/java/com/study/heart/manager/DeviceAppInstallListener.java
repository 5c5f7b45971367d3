/*
 * Callback through which a caller is handed a device-app install state as an int.
 */
package com.study.heart.manager;

public interface DeviceAppInstallListener {
    public void isInstallDeviceApp(int state);

}
