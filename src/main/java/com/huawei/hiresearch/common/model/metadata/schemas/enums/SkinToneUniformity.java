package com.huawei.hiresearch.common.model.metadata.schemas.enums;

/**
 * 测量部位肤色均匀度。调用方只以空值使用，尚无取值。
 */
public enum SkinToneUniformity {
}
