/*
 * Describes one captured segment of raw sensor data as the system metadata record
 * "SensorOriginalData", version "1". It keeps the segment's time frame, a device type string, the
 * data content in sensorData, and the list of sensor types found in that content. Only sensorData
 * carries the attachment annotation, under the name "sensorData"; the other fields are plain
 * values. All four fields are set either through the full constructor or one at a time with the
 * setters.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SensorType;

import java.util.List;

/**
 * 采集的所有原始数据信息
 *
 */
@HiResearchMetadata(name = "SensorOriginalData", version = "1", isSystemMeta = true)
public class SensorOriginalData extends HiResearchBaseMetadata {

    /**
     * 当前片段的时间范围
     */
    private TimeFrame timeStamp;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 数据内容，作为附件存储
     */
    @HiResearchAttachmentField(name = "sensorData")
    private String sensorData;

    /**
     * sensorData文件中，所包含传感器类型列表
     */
    private List<SensorType> sensorType;

    public SensorOriginalData() {
    }

    /**
     * deviceType and sensorData are both String and sit next to each other, so swapping them still
     * compiles and silently stores each value in the wrong field.
     */
    public SensorOriginalData(TimeFrame timeStamp, String deviceType, String sensorData,
        List<SensorType> sensorType) {
        this.timeStamp = timeStamp;
        this.deviceType = deviceType;
        this.sensorData = sensorData;
        this.sensorType = sensorType;
    }

    public TimeFrame getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(TimeFrame timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSensorData() {
        return sensorData;
    }

    public void setSensorData(String sensorData) {
        this.sensorData = sensorData;
    }

    public List<SensorType> getSensorType() {
        return sensorType;
    }

    public void setSensorType(List<SensorType> sensorType) {
        this.sensorType = sensorType;
    }

}
