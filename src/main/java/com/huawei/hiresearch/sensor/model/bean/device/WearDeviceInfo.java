/*
 * Carries a wearable device's id, name, software version, product type and connection state. It
 * moves between Android processes through Parcelable, and to and from JSON through the fastjson
 * field names. writeToParcel and the Parcel constructor handle the same five values in the same
 * order, three strings then two ints, and CREATOR passes incoming parcels to that constructor.
 * Equality and hashing use only name and id, so version, type and connection state play no part in
 * set or map lookups.
 */
package com.huawei.hiresearch.sensor.model.bean.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * Equipment information
 */
public class WearDeviceInfo implements Parcelable {
    // Device ID
    @JSONField(name = "mUuid")
    private String id;

    // Equipment name
    @JSONField(name = "mDeviceName")
    private String deviceName;

    // Current software version number
    @JSONField(name = "mSoftVersion")
    private String version;

    // Device Type
    @JSONField(name = "mProductType")
    private int productType;

    // Device connection state
    @JSONField(name = "mDeviceConnectState")
    private int deviceConnectState;

    /**
     * Leaves every field at its default so reflective code such as fastjson can create an instance
     * and then fill it through the setters.
     */
    public WearDeviceInfo() {
        super();
    }

    public WearDeviceInfo(String id, String deviceName, String version, int productType, int deviceConnectState) {
        this.id = id;
        this.deviceConnectState = deviceConnectState;
        this.deviceName = deviceName;
        this.version = version;
        this.productType = productType;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them; reordering one side without
     * the other would put strings into the wrong fields. A null parcel leaves all fields at their
     * defaults instead of throwing.
     */
    protected WearDeviceInfo(Parcel in) {
        if (in != null) {
            this.id = in.readString();
            this.deviceName = in.readString();
            this.version = in.readString();
            this.productType = in.readInt();
            this.deviceConnectState = in.readInt();
        }
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<WearDeviceInfo> CREATOR = new Creator<WearDeviceInfo>() {
        @Override
        public WearDeviceInfo createFromParcel(Parcel in) {
            return new WearDeviceInfo(in);
        }

        @Override
        public WearDeviceInfo[] newArray(int size) {
            return new WearDeviceInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getVersion() {
        return version;
    }

    public int getProductType() {
        return productType;
    }

    public int getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setDeviceConnectState(int deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing and does not throw.
        if (dest != null) {
            dest.writeString(id);
            dest.writeString(deviceName);
            dest.writeString(version);
            dest.writeInt(productType);
            dest.writeInt(deviceConnectState);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || !(obj instanceof WearDeviceInfo)) {
            return false;
        }
        WearDeviceInfo deviceInfo = (WearDeviceInfo) obj;
        return Objects.equals(deviceInfo.getDeviceName(), this.deviceName)
                && Objects.equals(deviceInfo.getId(), this.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(deviceName, id);
    }
}
