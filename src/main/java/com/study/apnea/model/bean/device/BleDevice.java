/*
 * Holds one Bluetooth LE device's identity, connection state, product type, error code, software
 * version, bond id and the Android BluetoothDevice it refers to. Android can pass it between
 * components as a Parcelable, and Gson can map it from JSON. Gson reads and writes the annotated
 * fields under their "m"-prefixed keys, and the other fields under their own names. The Parcel
 * constructor and writeToParcel must handle the fields in exactly the same order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.study.apnea.model.bean.device;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BleDevice implements Parcelable {

    /**
     * The JSON key is fixed by the annotation, so renaming the field keeps the wire format, but
     * changing the annotation value breaks reading JSON that was stored or received under the old
     * key.
     */
    @SerializedName(value = "mUuid")
    private String UUID;

    @SerializedName(value = "mDeviceConnectState")
    private int deviceConnectState;

    @SerializedName(value = "mDeviceName")
    private String deviceName;

    @SerializedName(value = "mProductType")
    private int productType;

    /**
     * Starts as an empty string instead of null, so a default-constructed device writes "" to a
     * parcel and to toString until a real identifier is set.
     */
    private String deviceIdentify = "";

    private int errorcode;

    @SerializedName(value = "mSoftVersion")
    private String deviceSoftVersion;

    private String bondId;

    private BluetoothDevice bluetoothDevice;


    public BleDevice() {

    }

    /**
     * Each read must match the write at the same position in writeToParcel; if one field is added
     * or reordered on only one side, every later value shifts into the wrong field.
     */
    protected BleDevice(Parcel in) {
        UUID = in.readString();
        deviceConnectState = in.readInt();
        deviceName = in.readString();
        productType = in.readInt();
        deviceIdentify = in.readString();
        errorcode = in.readInt();
        deviceSoftVersion = in.readString();
        bondId = in.readString();
        // Uses BluetoothDevice's class loader so the framework class can be found while
        // unparcelling; a device that was written as null comes back as null.
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    /**
     * Android finds this static field by name when it recreates the object from a Parcel, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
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

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getDeviceIdentify() {
        return deviceIdentify;
    }

    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getDeviceSoftVersion() {
        return deviceSoftVersion;
    }

    public void setDeviceSoftVersion(String softversion) {
        this.deviceSoftVersion = softversion;
    }


    public String getBondId() {
        return bondId;
    }

    public void setBondId(String bondId) {
        this.bondId = bondId;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(UUID);
        parcel.writeInt(deviceConnectState);
        parcel.writeString(deviceName);
        parcel.writeInt(productType);
        parcel.writeString(deviceIdentify);
        parcel.writeInt(errorcode);
        parcel.writeString(deviceSoftVersion);
        parcel.writeString(bondId);
        // The flags received by this method are passed through to the nested BluetoothDevice.
        parcel.writeParcelable(bluetoothDevice, i);
    }

    @Override
    public String toString() {
        // Leaves out bondId and bluetoothDevice, and prints null strings as "null", e.g.
        // "{UUID=null,deviceConnectState=0,...}" for a new instance.
        StringBuffer result = new StringBuffer();
        result.append("{");
        result.append("UUID=").append(UUID).append(",");
        result.append("deviceConnectState=").append(deviceConnectState).append(",");
        result.append("deviceName=").append(deviceName).append(",");
        result.append("productType=").append(productType).append(",");
        result.append("deviceIdentify=").append(deviceIdentify).append(",");
        result.append("errorcode=").append(errorcode).append(",");
        result.append("deviceSoftVersion=").append(deviceSoftVersion).append("}");
        return result.toString();
    }
}
