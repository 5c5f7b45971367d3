/*
 * Describes a connected wearable device and lets it be passed between Android components as a
 * Parcelable. String fields start as empty strings and int fields as 0, except deviceBTType, which
 * starts at -1. writeToParcel and CREATOR must list the same fields in the same order, because a
 * Parcel is read back strictly in the order it was written; a field added on one side only shifts
 * every later read.
 */
package com.study.apnea.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private static final String TAG = "DeviceInfo";

    /**
     * 设备名称
     */
    private String deviceName = "";
    /**
     * 设备唯一标识
     */
    private String deviceIdentify = "";
    /**
     * 设备的协议
     */
    private int deviceProtocol = 0;
    /**
     * 产品类型，比如手表、手环
     */
    private int productType = 0;
    /**
     * 激活状态
     */
    private int deviceActiveState = 0;
    /**
     * 连接状态
     */
    private int deviceConnectState = 0;
    /**
     * 设备连接的类型，比如传统蓝牙 BREDR，低功耗蓝牙BLE
     */
    private int deviceBTType = -1;
    /**
     * 设备唯一标识，一般为设备物理地址MAC
     */
    private String UUID = "";
    /**
     * 设备的软件版本号
     */
    private String deviceSoftVersion = "";

    public void setDeviceSoftVersion(String deviceSoftVersion) {
        this.deviceSoftVersion = deviceSoftVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIdentify() {
        return deviceIdentify;
    }

    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    public int getDeviceProtocol() {
        return deviceProtocol;
    }

    public void setDeviceProtocol(int deviceProtocol) {
        this.deviceProtocol = deviceProtocol;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getDeviceActiveState() {
        return deviceActiveState;
    }

    public void setDeviceActiveState(int deviceActiveState) {
        this.deviceActiveState = deviceActiveState;
    }

    public int getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setDeviceConnectState(int deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }

    public int getDeviceBTType() {
        return deviceBTType;
    }

    public void setDeviceBTType(int deviceBTType) {
        this.deviceBTType = deviceBTType;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getDeviceSoftVersion() {
        return deviceSoftVersion;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors, which is the value Parcelable
        // expects in that case.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings, five ints, then one more string; CREATOR reads them back in exactly
        // this sequence, so moving a line here means moving the matching read too.
        dest.writeString(deviceName);
        dest.writeString(deviceIdentify);
        dest.writeInt(deviceProtocol);
        dest.writeInt(productType);
        dest.writeInt(deviceActiveState);
        dest.writeInt(deviceConnectState);
        dest.writeInt(deviceBTType);
        dest.writeString(UUID);
    }

    @Override
    public String toString() {
        // Prints only the name, product type and connect state; the identifiers and other fields
        // do not appear in the output.
        return "[deviceName = " + deviceName + ","
            + "productType = " + productType + ","
            + "deviceConnectState = " + deviceConnectState + "]";
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            // Reads into locals in write order before building the object, so the read sequence
            // can be checked line by line against writeToParcel.
            String deviceName = source.readString();
            String deviceIdentify = source.readString();
            int deviceProtocol = source.readInt();
            int productType = source.readInt();
            int deviceActiveState = source.readInt();
            int deviceConnectState = source.readInt();
            int deviceBTType = source.readInt();
            String UUID = source.readString();
            // Built with the no-argument constructor and then filled through setters, so any field
            // not set below keeps its declared default.
            DeviceInfo info = new DeviceInfo();
            info.setDeviceName(deviceName);
            info.setDeviceIdentify(deviceIdentify);
            info.setDeviceProtocol(deviceProtocol);
            info.setProductType(productType);
            info.setDeviceActiveState(deviceActiveState);
            info.setDeviceConnectState(deviceConnectState);
            info.setDeviceBTType(deviceBTType);
            info.setUUID(UUID);
            return info;
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            // Required by Parcelable for typed arrays; returns an array of nulls of the requested
            // size.
            return new DeviceInfo[size];
        }
    };
}
