package com.huawei.hiresearch.common.model.metadata.schemas.enums;

/**
 * 统计量的分母（时间单位）。调用方只以空值使用，尚无取值。
 */
public enum DescriptiveStatisticDenominator {
}
