/*
 * Holds one device's DeviceInfo together with a state, an error code and a discovered flag. Every
 * field is set and read through plain accessors with no checks, so a null DeviceInfo is stored as
 * given.
 */
package com.elranor.heartstudy.model.bean;

import com.huawei.hwopensdk.datatype.DeviceInfo;

/**
 * 本地设备信息
 */
public class LocalDeviceInfo {

    /**
     * All three error constants are negative, so none of them matches the errorcode of 0 held
     * before setErrorcode is first called.
     */
    public static final int ERROR_AIDL_ISNULL = -1;
    public static final int ERROR_NORMAL = -2;
    public static final int ERROR_BONID_ISNULL = -3;

    private DeviceInfo deviceInfo;
    private int state;
    private int errorcode;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int i) {
        this.state = i;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    private boolean isDeviceDiscover;

    public boolean isDeviceDiscover() {
        return isDeviceDiscover;
    }

    public void setDeviceDiscover(boolean deviceDiscover) {
        isDeviceDiscover = deviceDiscover;
    }
}
