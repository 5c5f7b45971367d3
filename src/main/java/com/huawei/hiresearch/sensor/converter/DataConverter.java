package com.huawei.hiresearch.sensor.converter;

import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.util.List;

/**
 * Turns raw kit data into records of the target class.
 */
public interface DataConverter {
    <T extends InnerDeviceBasicData> List<T> convert(Object data, Class<T> target) throws IllegalAccessException, InstantiationException;
}
