package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * 对应某个Schema定义的类型
 */
public interface SchemaSupport {
    /**
     * 获取Schema标识
     *
     * @return Schema标识
     */
    SchemaId getSchemaId();
}
