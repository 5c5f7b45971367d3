package com.huawei.hiresearch.common.model.metadata.schemas.enums;

/**
 * 用户自述的活动强度。调用方只以空值使用，尚无取值。
 */
public enum ReportedActivityIntensity {
}
