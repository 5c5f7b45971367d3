package com.huawei.hiresearch.common.model.base;

/**
 * Title: SensorData <br>
 * 运动健康数据的基类，可上传到HiResearch
 */
public class SensorData {
    /**
     * external id, written into the converted metadata
     */
    private String externalId;

    public SensorData() {
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
