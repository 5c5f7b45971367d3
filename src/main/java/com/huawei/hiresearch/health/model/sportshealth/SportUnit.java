package com.huawei.hiresearch.health.model.sportshealth;

/**
 * 运动单元数据。只以类型被引用，尚无字段。
 */
public class SportUnit {
}
