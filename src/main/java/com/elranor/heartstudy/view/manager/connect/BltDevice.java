/*
 * Holds what the app knows about one smart hardware device, either built from an Android
 * BluetoothDevice by createDevice or filled through setters and Gson. Fields marked with
 * SerializedName are read and written by Gson under the given m-prefixed keys rather than their
 * field names. writeToParcel and the Parcel constructor move an instance between Android
 * components field by field in one fixed order. simplifyCapability rewrites the capability JSON in
 * place through the DeviceCapability type.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.elranor.heartstudy.view.manager.hihealthkit.DeviceCapability;

/**
 * 智能硬件设备信息
 *
 */
public class BltDevice implements Parcelable {

    /**
     * UUID
     */
    @SerializedName(value = "mUuid")
    private String UUID;

    /**
     * Bonding ID
     */
    private String bondId;
    /**
     * Device identify
     */
    private String deviceIdentify = "";

    /**
     * 错误码
     */
    private int errorcode;


    /**
     * Device connect status
     */
    @SerializedName(value = "mDeviceConnectState")
    private int deviceConnectState;

    /**
     * Device nick name
     */
    @SerializedName(value = "mDeviceName")
    private String deviceName;

    /**
     * Device production type
     */
    @SerializedName(value = "mProductType")
    private int productType;

    /**
     * Device software version
     */
    @SerializedName(value = "mSoftVersion")
    private String deviceSoftVersion = "";

    /**
     * Device capability (JSON)
     */
    @SerializedName(value = "mDeviceCapability")
    private String deviceCapability;


    /**
     * 设备蓝牙对象
     */
    private BluetoothDevice bluetoothDevice;

    /**
     * 设备型号
     */
    @SerializedName(value = "mDeviceModel")
    private String deviceModel;

    /**
     * 设备唯一标识
     */
    @SerializedName(value = "mPhdDeviceUdid")
    private String deviceUuid;

    /**
     * 产品类型
     */
    private int realProductType;

    /**
     * Copies the name and the hardware address (stored as deviceIdentify, the key
     * DeviceController.disconnect passes to the bridge) and keeps the platform object itself.
     * Every other field stays at its default, so capability, model and product type are null or
     * zero until set. The argument must not be null.
     */
    public static BltDevice createDevice(BluetoothDevice bluetoothDevice) {
        BltDevice bltDevice = new BltDevice();
        bltDevice.setDeviceName(bluetoothDevice.getName());
        bltDevice.setDeviceIdentify(bluetoothDevice.getAddress());
        bltDevice.setBluetoothDevice(bluetoothDevice);
        return bltDevice;
    }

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

    /**
     * Returns an empty string rather than null until a setter runs, since the field starts as "",
     * but setDeviceIdentify can still store null.
     */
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

    public void setDeviceSoftVersion(String deviceSoftVersion) {
        this.deviceSoftVersion = deviceSoftVersion;
    }

    /**
     * The capability is JSON kept as plain text and may be null; simplifyCapability is what parses
     * it.
     */
    public String getDeviceCapability() {
        return deviceCapability;
    }

    public void setDeviceCapability(String deviceCapability) {
        this.deviceCapability = deviceCapability;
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

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public int getRealProductType() {
        return realProductType;
    }

    public void setRealProductType(int realProductType) {
        this.realProductType = realProductType;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UUID);
        dest.writeInt(this.deviceConnectState);
        dest.writeString(this.deviceName);
        dest.writeInt(this.productType);
        dest.writeString(this.deviceIdentify);
        dest.writeInt(this.errorcode);
        dest.writeString(this.deviceSoftVersion);
        dest.writeString(this.deviceCapability);
        // writeParcelable records the class name before the contents and accepts null, so a device
        // that has no BluetoothDevice still round-trips.
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeString(this.deviceModel);
        dest.writeString(this.deviceUuid);
        dest.writeInt(this.realProductType);
    }

    /**
     * Used by createDevice, and Gson also uses a no-argument constructor when it deserializes, so
     * the "" defaults apply to keys missing from the JSON.
     */
    public BltDevice() {
    }

    /**
     * Called only through CREATOR; it reads each value back in the same sequence writeToParcel
     * wrote it.
     */
    protected BltDevice(Parcel in) {
        this.UUID = in.readString();
        this.deviceConnectState = in.readInt();
        this.deviceName = in.readString();
        this.productType = in.readInt();
        this.deviceIdentify = in.readString();
        this.errorcode = in.readInt();
        this.deviceSoftVersion = in.readString();
        this.deviceCapability = in.readString();
        // The platform class loader is passed so BluetoothDevice can be found when unparcelling; a
        // null written earlier reads back as null.
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.deviceModel = in.readString();
        this.deviceUuid = in.readString();
        this.realProductType = in.readInt();
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild BltDevice objects and to
     * allocate typed arrays of them.
     */
    public static final Creator<BltDevice> CREATOR = new Creator<BltDevice>() {
        @Override
        public BltDevice createFromParcel(Parcel source) {
            return new BltDevice(source);
        }

        @Override
        public BltDevice[] newArray(int size) {
            return new BltDevice[size];
        }
    };

    @Override
    public String toString() {
        // The text leaves out bondId and the BluetoothDevice object.
        return "BltDevice{" +
                "UUID='" + UUID + '\'' +
                ", errorCode='" + errorcode + '\'' +
                ", deviceConnectState=" + deviceConnectState +
                ", deviceName='" + deviceName + '\'' +
                ", productType=" + productType +
                ", deviceSoftVersion='" + deviceSoftVersion + '\'' +
                ", deviceCapability='" + deviceCapability + '\'' +
                ", deviceIdentify='" + deviceIdentify + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", realProductType='" + realProductType + '\'' +
                '}';
    }


    /**
     * Parses the capability JSON into DeviceCapability and serializes it back, so the stored
     * string keeps only what that type maps. Gson ignores JSON keys with no matching field and by
     * default omits null fields from its output. A null or empty capability is left untouched.
     * Malformed JSON makes fromJson throw a JsonSyntaxException before the setter runs, so the old
     * string stays.
     */
    public void simplifyCapability() {
        if (TextUtils.isEmpty(deviceCapability)) {
            return;
        }
        Gson gson = new Gson ();

        DeviceCapability capabilityObject = gson.fromJson(deviceCapability, DeviceCapability.class);
        String simplifyCapability = gson.toJson(capabilityObject);
        setDeviceCapability(simplifyCapability);
    }
}
