package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.serializer.JSONSerializable;

/**
 * 单位：序列化时输出Schema定义的单位字符串。
 */
public interface Unit extends JSONSerializable {
    /**
     * 获取Schema定义的单位字符串
     *
     * @return 单位字符串
     */
    String getSchemaValue();
}
