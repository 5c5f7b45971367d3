package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

/**
 * 阻抗详细信息。身体成分元数据只以类型引用它，尚未赋值。
 */
public class ImpedanceDetail {
}
