/*
 * Mutable holder for a connected device's identity, connection state, software version and
 * capability flags, which can be passed between Android components as a Parcel. Callers fill it
 * through the setters, and writeToParcel and the Parcel constructor turn it into a flat sequence
 * of values and back again. That sequence has no field names, so both sides must keep exactly the
 * same order of fields.
 */
package com.study.common.connect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 维护设备信息
 */

public class DeviceInfo implements Parcelable {
    /**
     * 设备UUID
     */
    private String uUID;

    /**
     * 设备当前连接状态
     */
    private int deviceConnectState;

    /**
     * 设备名字
     */
    private String deviceName;
    /**
     * 软件版本
     */
    private String deviceSoftVersion = "";
    /**
     * 是否支持睡眠呼吸率
     */
    private boolean isSleepBreathe;

    /**
     * 是否支持 心电
     */
    private boolean isSupportEcgAuth;

    /**
     * 设备类型 产品型号
     */
    private int productType;

    /**
     * 是否是手环
     */
    private boolean isBand;

    /**
     * Stored and parcelled beside productType but set only through its own setter; nothing here
     * derives one value from the other.
     */
    private int realProductType;

    /**
     * Leaves deviceSoftVersion as an empty string; the other fields keep Java defaults: null
     * strings, 0 ints and false flags.
     */
    public DeviceInfo() {
    }

    public String getUUID() {
        return uUID;
    }

    public void setUUID(String uUID) {
        this.uUID = uUID;
    }

    public int getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setDeviceConnectState(int deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Can still return null if null was set or was read from a Parcel, despite the non-null
     * initial value.
     */
    public String getDeviceSoftVersion() {
        return deviceSoftVersion;
    }

    public void setDeviceSoftVersion(String deviceSoftVersion) {
        this.deviceSoftVersion = deviceSoftVersion;
    }

    public boolean isSleepBreathe() {
        return isSleepBreathe;
    }

    public void setSleepBreathe(boolean sleepBreathe) {
        isSleepBreathe = sleepBreathe;
    }

    public boolean isSupportEcgAuth() {
        return isSupportEcgAuth;
    }

    public void setSupportEcgAuth(boolean supportEcgAuth) {
        isSupportEcgAuth = supportEcgAuth;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public boolean isBand() {
        return isBand;
    }

    public void setBand(boolean band) {
        isBand = band;
    }

    public int getRealProductType() {
        return realProductType;
    }

    public void setRealProductType(int realProductType) {
        this.realProductType = realProductType;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: uUID, state, name, version, the sleep and ECG flags, productType, isBand,
     * realProductType; the Parcel constructor reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uUID);
        dest.writeInt(this.deviceConnectState);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceSoftVersion);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSleepBreathe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportEcgAuth ? (byte) 1 : (byte) 0);
        dest.writeInt(this.productType);
        dest.writeByte(this.isBand ? (byte) 1 : (byte) 0);
        dest.writeInt(this.realProductType);
    }

    /**
     * Any change to this read order, or a field added on only one side, shifts every later read
     * onto the wrong value.
     */
    protected DeviceInfo(Parcel in) {
        this.uUID = in.readString();
        this.deviceConnectState = in.readInt();
        this.deviceName = in.readString();
        this.deviceSoftVersion = in.readString();
        // Any non-zero byte reads back as true.
        this.isSleepBreathe = in.readByte() != 0;
        this.isSupportEcgAuth = in.readByte() != 0;
        this.productType = in.readInt();
        this.isBand = in.readByte() != 0;
        this.realProductType = in.readInt();
    }

    /**
     * Android uses this Creator to rebuild instances and typed arrays when unparcelling.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
