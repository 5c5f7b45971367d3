/*
 * Describes a device, with name, identifier, protocol, product type, activation and connection
 * state, Bluetooth type, UUID and software version, and passes it between processes as a
 * Parcelable. Most accessors route values through DataGuard.check. writeToParcel and the CREATOR
 * share one order of eight values, and deviceSoftVersion is not among them, so a copy read from a
 * parcel holds the empty default for it.
 */
package com.huawei.hwopensdk.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hwcommonmodel.util.DataGuard;

/**
 * 设备信息.
 *
 */
public class DeviceInfo implements Parcelable {
    private static final String TAG = "DeviceInfo";

    /**
     * String fields start as empty strings, protocol, product type and Bluetooth type start at -1,
     * and both state fields start at 0, which for the connection state equals
     * DeviceConnectState.DEVICE_UNKNOWN.
     */
    private String deviceName = "";

    private String deviceIdentify = "";

    private int deviceProtocol = -1;

    private int productType = -1;

    private int deviceActiveState = 0;

    private int deviceConnectState = 0;

    private int deviceBTType = -1;

    private String UUID = "";

    private String deviceSoftVersion = "";

    /**
     * 获取设备的软件版本.
     *
     * @return 设备的软件版本
     */
    public String getDeviceSoftVersion() {
        return DataGuard.check(deviceSoftVersion);
    }

    /**
     * 设置设备的软件版本.
     *
     * @param deviceSoftVersion 设备的软件版本
     */
    public void setDeviceSoftVersion(String deviceSoftVersion) {
        this.deviceSoftVersion = deviceSoftVersion;
    }

    /**
     * 获取设备的UUID.
     *
     * @return 设备的UUID
     */
    public String getUUID() {
        return DataGuard.check(UUID);
    }

    /**
     * 设置设备的UUID.
     *
     * @param UUID 设备的UUID
     */
    public void setUUID(String UUID) {
        this.UUID = DataGuard.check(UUID);
    }

    /**
     * 设置设备的名称.
     *
     * @param deviceName 设备的名称
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = DataGuard.check(deviceName);
    }

    /**
     * 获取设备的名称.
     *
     * @return 设备的名称
     */
    public String getDeviceName() {
        return DataGuard.check(deviceName);
    }

    /**
     * 设置设备的标识.
     *
     * @param deviceIdentify 设备的标识
     */
    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = DataGuard.check(deviceIdentify);
    }

    /**
     * 获取设备的标识.
     *
     * @return 设备的标识
     */
    public String getDeviceIdentify() {
        return DataGuard.check(deviceIdentify);
    }

    /**
     * 设置设备传输的协议类型.
     *
     * @param deviceProtocol 协议类型
     */
    public void setDeviceProtocol(int deviceProtocol) {
        this.deviceProtocol = DataGuard.check(deviceProtocol);
    }

    /**
     * 获取设备传输的协议类型.
     *
     * @return deviceProtocol
     */
    public int getDeviceProtocol() {
        return DataGuard.check(deviceProtocol);
    }

    /**
     * 设置设备类型.
     *
     * @param productType 设备类型
     */
    public void setProductType(int productType) {
        this.productType = DataGuard.check(productType);
    }

    /**
     * 获取设备类型.
     *
     * @return 设备类型
     */
    public int getProductType() {
        return DataGuard.check(productType);
    }

    /**
     * 获取设备激活状态.
     *
     * @return 设备激活状态
     */
    public int getDeviceActiveState() {
        return DataGuard.check(deviceActiveState);
    }

    /**
     * 设置设备激活状态.
     *
     * @param deviceActiveState 设备激活状态
     */
    public void setDeviceActiveState(int deviceActiveState) {
        this.deviceActiveState = DataGuard.check(deviceActiveState);
    }

    /**
     * 获取设备的连接状态.
     *
     * @return 设备的连接状态
     * @see DeviceConnectState
     */
    public int getDeviceConnectState() {
        return DataGuard.check(deviceConnectState);
    }

    /**
     * 设置设备的连接状态.
     *
     * @param deviceState 设备的连接状态
     * @see DeviceConnectState
     */
    public void setDeviceConnectState(int deviceState) {
        // Expected codes are those in DeviceConnectState, from DEVICE_UNKNOWN (0) to
        // DEVICE_SIMULTANEOUSLY (7).
        this.deviceConnectState = DataGuard.check(deviceState);
    }

    /**
     * 获取设备的蓝牙类型(蓝牙BR/EDR，蓝牙BLE)
     */
    public int getDeviceBTType() {
        return DataGuard.check(deviceBTType);
    }

    /**
     * 设置设备的蓝牙类型(蓝牙BR/EDR，蓝牙BLE)
     */
    public void setDeviceBTType(int msg) {
        this.deviceBTType = DataGuard.check(msg);
    }

    public static final Parcelable.Creator<com.huawei.hwopensdk.datatype.DeviceInfo>
            CREATOR = new Parcelable.Creator<com.huawei.hwopensdk.datatype.DeviceInfo>() {
        // Reads the eight values in the order writeToParcel wrote them and applies each through
        // its setter, so read values take the same DataGuard.check path as values set directly.
        public com.huawei.hwopensdk.datatype.DeviceInfo createFromParcel(Parcel in) {
            String deviceName = in.readString();
            String deviceIdentify = in.readString();
            // The int written from deviceProtocol arrives under the local name deviceType and goes
            // back to setDeviceProtocol; only its position, third after the two strings, ties it
            // to that field.
            int deviceType = in.readInt();
            int productType = in.readInt();
            int deviceActiveState = in.readInt();
            int deviceConnectState = in.readInt();
            int deviceBTType = in.readInt();
            // Read last because the UUID was written last.
            String deviceUuid = in.readString();

            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceName(deviceName);
            deviceInfo.setDeviceIdentify(deviceIdentify);
            deviceInfo.setDeviceProtocol(deviceType);
            deviceInfo.setProductType(productType);
            deviceInfo.setDeviceActiveState(deviceActiveState);
            deviceInfo.setDeviceConnectState(deviceConnectState);
            deviceInfo.setDeviceBTType(deviceBTType);
            deviceInfo.setUUID(deviceUuid);
            return deviceInfo;
        }

        public com.huawei.hwopensdk.datatype.DeviceInfo[] newArray(int size) {
            return new com.huawei.hwopensdk.datatype.DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields directly rather than through the getters, so the stored values go out
        // without another DataGuard.check call.
        dest.writeString(deviceName);
        dest.writeString(deviceIdentify);
        dest.writeInt(deviceProtocol);
        dest.writeInt(productType);
        dest.writeInt(deviceActiveState);
        dest.writeInt(deviceConnectState);
        dest.writeInt(deviceBTType);
        // A null UUID is written by writeString as a null marker and read back as null by
        // readString before it reaches setUUID.
        dest.writeString(UUID);
    }

    @Override
    public String toString() {
        // Prints only name, product type and connection state, leaving out identifier, UUID and
        // the other fields.
        return "[" + "deviceName = " + deviceName
                + ",productType = " + productType
                + ",deviceConnectState = " + deviceConnectState
                + "]";
    }
}
