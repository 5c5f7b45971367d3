package com.elranor.heartstudy.view.manager.hihealthkit;

/**
 * The capability JSON that the health kit reports for a device (BltDevice.deviceCapability),
 * reduced to the abilities the app asks about.
 */
public class DeviceCapability {
    private boolean supportEcgAuth;
    private boolean sleepBreathe;
    private boolean support_atrial_operator;

    public boolean isSupportEcgAuth() {
        return supportEcgAuth;
    }

    public boolean isSleepBreathe() {
        return sleepBreathe;
    }

    public boolean isSupport_atrial_operator() {
        return support_atrial_operator;
    }
}
