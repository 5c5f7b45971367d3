/*
 * Converts a list of raw records by passing each item to a DispatchConverter and gathering all the
 * results into one list.
 */
package com.huawei.hiresearch.sensor.converter;

import com.huawei.hiresearch.sensor.converter.DataConverter;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.util.ArrayList;
import java.util.List;

public class ListConverter implements DataConverter {

    private final DataConverter dispatcher = new DispatchConverter();

    /**
     * <b>{@link DataConverter#convert}</b>
     *
     * <p>将列表中的各项数据逐一转换并合并为内部数据类列表</p>
     *
     * @param data                 待转换内容
     * @param target               目标转换类型
     */
    @Override
    public <T extends InnerDeviceBasicData> List<T> convert(final Object data, final Class<T> target) throws IllegalAccessException, InstantiationException {
        final List<T> resultList = new ArrayList<>();
        // A non-list argument throws ClassCastException here; null passes the cast and is caught
        // by the check below.
        final List<Object> sourceList = (List<Object>) data;
        if (sourceList == null || sourceList.size() < 1) {
            return resultList;
        }
        for (final Object raw : sourceList) {
            // Null items come back as null and unsupported items as empty lists; both are skipped.
            final List<T> temp = dispatcher.convert(raw, target);
            if (temp != null && temp.size() > 0) {
                // Removing equal entries before adding moves a repeated result to the end instead
                // of keeping two copies, e.g. [A, B] plus [A] becomes [B, A].
                resultList.removeAll(temp);
                resultList.addAll(temp);
            }
        }
        return resultList;
    }
}
