package com.huawei.hiresearch.common.model.base;

/**
 * Title: BaseDeviceDurationData <br>
 */
public class BaseDeviceDurationData extends BaseDurationData {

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
     * Device fields stay null, and the type and time range keep the defaults of BaseDurationData.
     */
    public BaseDeviceDurationData() {
        super();
    }

    /**
     * BaseDeviceDurationData
     * @param type type
     * @param startTime start time
     * @param endTime end time
     * @param deviceUniqueCode device unique code
     * @param deviceName device name
     * @param deviceModel device model
     */
    public BaseDeviceDurationData(int type, long startTime, long endTime, String deviceUniqueCode, String deviceName,
        String deviceModel) {
        // Type and time range are handled by BaseDurationData, and nothing here checks that
        // startTime is not after endTime. The argument order is unique code, name, model, the same
        // as BaseDeviceData.
        super(type, startTime, endTime);
        this.deviceUniqueCode = deviceUniqueCode;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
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
     * get device name
     *
     * @return device name
     */
    public String getDeviceName() {
        return deviceName;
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
     * get device model
     *
     * @return device model
     */
    public String getDeviceModel() {
        return deviceModel;
    }
}
