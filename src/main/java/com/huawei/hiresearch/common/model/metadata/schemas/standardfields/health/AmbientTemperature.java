package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

/**
 * 测量时的环境温度。ECG和PPG只以类型引用它，尚未赋值。
 */
public class AmbientTemperature {
}
