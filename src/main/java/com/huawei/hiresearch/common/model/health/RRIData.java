/*
 * A plain pair of an RRI value and its SQI value, which fastjson reads and writes under the JSON
 * keys rri_value and rri_sqi because of the @JSONField names.
 */
package com.huawei.hiresearch.common.model.health;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Rri数据
 *
 */
public class RRIData {
    /**
     * Rri值
     */
    @JSONField(name = "rri_value")
    private int value;

    /**
     * Sqi值
     */
    @JSONField(name = "rri_sqi")
    private int sqi;

    public RRIData() {
    }

    public RRIData(int value, int sqi) {
        this.value = value;
        this.sqi = sqi;
    }

    public int getValue() {
        return value;
    }

    public int getSqi() {
        return sqi;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }

}
