/*
 * Turns one PointRecord into a single-element list. It instantiates the target type, copies device
 * info and times through fillCommon, then writes the record's integer point value and point unit
 * into the target fields whose KitDataField ids are 131 and 132.
 */
package com.huawei.hiresearch.sensor.converter.impl;

import com.huawei.hihealthkit.data.PointRecord;
import com.huawei.hiresearch.common.utli.AnnoUtils;
import com.huawei.hiresearch.common.utli.ClassUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.converter.DataConverter;
import com.huawei.hiresearch.sensor.converter.BaseDataConverter;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds exactly one record from a single PointRecord.
 */
public class DeviceBasicConverter extends BaseDataConverter implements DataConverter {

    /**
     * <b>{@link DataConverter#convert}</b>
     *
     * <p>将HiHealth单点数据转换为内部数据类</p>
     *
     * @param data                 待转换内容
     * @param target               目标转换类型
     */
    @Override
    public <T extends InnerDeviceBasicData> List<T> convert(final Object data, final Class<T> target) throws IllegalAccessException, InstantiationException {
        // Null data returns null, while a target with no fields returns an empty list instead.
        if (data == null) {
            return null;
        }

        final List<T> resultList = new ArrayList<>();
        final PointRecord rawData = (PointRecord) data;
        final Field[] fields = ClassUtil.getAllFields(target);
        if (rawData == null || fields == null || fields.length < 1) {
            return resultList;
        }

        // 读取原始值
        final int pointValue = rawData.getIntPointValue();
        final int pointUnit = rawData.getPointUnit();

        // 初始填充基本值
        final T record = target.newInstance();
        fillCommon(rawData, record);

        //填充原始属性
        for (final Field field : fields) {
            final KitDataField anno = AnnoUtils.getAnno(field.getAnnotations(), KitDataField.class);
            if (anno == null) {
                continue;
            }
            field.setAccessible(true);
            // Fields whose annotation id is neither 131 nor 132 keep what fillCommon left; setInt
            // needs an int field, otherwise reflection throws IllegalArgumentException.
            switch (anno.id()) {
                case 131:
                    field.setInt(record, pointValue);
                    break;
                case 132:
                    field.setInt(record, pointUnit);
                default:
                    break;
            }
        }

        resultList.add(record);
        return resultList;
    }
}
