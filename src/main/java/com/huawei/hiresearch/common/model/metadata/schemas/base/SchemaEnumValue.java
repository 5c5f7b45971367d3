package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.serializer.JSONSerializable;

/**
 * Schema中的枚举值：序列化时输出Schema定义的字符串而不是枚举常量名。
 */
public interface SchemaEnumValue extends JSONSerializable {
    /**
     * 获取Schema定义的取值
     *
     * @return Schema中的字符串
     */
    String getSchemaValue();
}
