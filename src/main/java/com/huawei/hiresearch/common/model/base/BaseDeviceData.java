package com.huawei.hiresearch.common.model.base;

/**
 * Title: BaseDeviceData <br>
 */
public class BaseDeviceData extends BaseData {
    /**
     * device model
     */
    private String deviceModel;

    /**
     * device name
     */
    private String deviceName;

    /**
     * device unique code
     */
    private String deviceUniqueCode;

    /**
     * All three device fields stay null until their setters are called.
     */
    public BaseDeviceData() {
        super();
    }

    /**
     * BaseDeviceData
     *
     * @param type type
     * @param deviceUniqueCode 设备唯一标识
     * @param deviceName device name
     * @param deviceModel 设备型号
     */
    public BaseDeviceData(int type, String deviceUniqueCode, String deviceName, String deviceModel) {
        // The type goes to BaseData. The arguments come in the order unique code, name, model,
        // which differs from the field order.
        super(type);
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.deviceUniqueCode = deviceUniqueCode;
    }

    /**
     * set device model
     *
     * @param deviceModel device model
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * set device unique code
     *
     * @param deviceUniqueCode device unique code
     */
    public void setDeviceUniqueCode(String deviceUniqueCode) {
        this.deviceUniqueCode = deviceUniqueCode;
    }

    /**
     * get device unique code
     *
     * @return device unique code
     */
    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    /**
     * set device name
     *
     * @param deviceName device name
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * get name
     *
     * @return device name
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * get device model
     *
     * @return device model
     */
    public String getDeviceModel() {
        return deviceModel;
    }
}
