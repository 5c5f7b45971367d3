package com.huawei.hiresearch.health.model.sportshealth;

/**
 * 采样点。只以类型被引用，尚无字段。
 */
public class HwSamplePoint {
}
