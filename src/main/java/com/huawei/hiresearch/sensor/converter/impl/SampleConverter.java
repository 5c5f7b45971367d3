/*
 * Converts one MapRecord into a single-element list. It indexes the target's
 * KitDataField-annotated fields by key, then lets fillFromMap create the instance and copy the
 * matching values from the record's value map.
 */
package com.huawei.hiresearch.sensor.converter.impl;

import com.google.common.base.Strings;
import com.huawei.hihealthkit.data.MapRecord;
import com.huawei.hiresearch.common.utli.AnnoUtils;
import com.huawei.hiresearch.common.utli.ClassUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.converter.DataConverter;
import com.huawei.hiresearch.sensor.converter.BaseDataConverter;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the keyed values of a MapRecord onto the annotated fields of the target.
 */
public class SampleConverter extends BaseDataConverter implements DataConverter {

    /**
     * <b>{@link DataConverter#convert}</b>
     *
     * <p>将HiHealth键值集合数据转换为内部数据类</p>
     *
     * @param data                 待转换内容
     * @param target               目标转换类型
     */
    @Override
    public <T extends InnerDeviceBasicData> List<T> convert(final Object data, final Class<T> target) throws IllegalAccessException, InstantiationException {
        final List<T> resultList = new ArrayList<>();
        final Field[] fields = ClassUtil.getAllFields(target);
        // Null data or a null field list gives an empty list.
        if (data == null || fields == null) {
            return resultList;
        }

        final Map<String, Field> fieldMap = new HashMap<>();
        final Map<String, KitDataField> annoMap = new HashMap<>();
        // Both maps are filled under the same key, which fillFromMap relies on when it reads the
        // annotation for a matched field.
        for (final Field field : fields) {
            final KitDataField anno = AnnoUtils.getAnno(field.getAnnotations(), KitDataField.class);
            if (anno == null) {
                continue;
            }
            String key = null;
            // An unset or empty key falls back to the id as text, e.g. id 131 maps under "131".
            if (Strings.isNullOrEmpty(anno.key())) {
                key = String.valueOf(anno.id());
            } else {
                key = anno.key();
            }
            // If two fields resolve to the same key, the later one in the field array replaces the
            // earlier one in both maps.
            fieldMap.put(key, field);
            annoMap.put(key, anno);
        }

        // Data that is not a MapRecord fails this cast with ClassCastException.
        final T record = fillFromMap(target, fieldMap, annoMap, (MapRecord) data);
        // A record without values still comes back as a bare instance and is added.
        if (record != null) {
            resultList.add(record);
        }

        return resultList;
    }
}
