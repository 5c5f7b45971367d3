package com.huawei.hiresearch.sensor.convert;

/**
 * The target type is chosen by the caller through inference, not checked here.
 */
public interface Convertible {
    /**
     * 转换为目标类型数据
     *
     * @param <T> 目标类型
     * @return 目标类型数据
     */
    <T> T convert();
}
