/*
 * Gives the converters shared helpers that build an InnerDeviceBasicData subclass from a HiHealth
 * record by reflection. fillCommon copies device identity and start and end times. fillFromMap
 * instantiates the target, calls fillCommon, then walks the record's value map and writes each
 * value whose key has a mapped field, converting it to the type that field's KitDataField
 * annotation declares.
 */
package com.huawei.hiresearch.sensor.converter;

import com.huawei.hihealth.device.HiHealthDeviceInfo;
import com.huawei.hihealthkit.data.HealthRecord;
import com.huawei.hihealthkit.data.MapRecord;
import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseDataConverter {

    protected <T extends InnerDeviceBasicData> T fillFromMap(Class<T> cls, Map<String, Field> fieldMap, Map<String, KitDataField> annoMap, MapRecord rawData) throws IllegalAccessException, InstantiationException {
        // A missing class or map gives null rather than an empty record.
        if (cls == null || fieldMap == null || annoMap == null) {
            return null;
        }

        T record = cls.newInstance();
        // A record with no values returns a bare instance; fillCommon is skipped, so device info
        // and times stay unset too.
        if (rawData == null || rawData.getValueMap() == null || rawData.getValueMap().size() < 1) {
            return record;
        }
        // 填充公共属性
        fillCommon(rawData, record);

        // 填充非公共属性
        Map<?, ?> valueMap = rawData.getValueMap();
        Set<?> keys = valueMap.keySet();
        Iterator<?> it = keys.iterator();
        while (it.hasNext()) {
            Object rawKey = it.next();
            // Keys are matched as strings, so a key that is the Integer 131 finds the field mapped
            // under "131".
            String key = String.valueOf(rawKey);
            if (fieldMap.containsKey(key)) {
                // annoMap must hold every key fieldMap holds, since setField reads the
                // annotation's data type without a null check.
                setField(record, fieldMap.get(key), annoMap.get(key), valueMap.get(rawKey));
            }
        }
        return record;
    }

    protected <T extends InnerDeviceBasicData> T fillCommon(HealthRecord raw, final T record) {
        if (raw == null || record == null) {
            // Null input gives null and leaves the record untouched.
            return null;
        }
        final HiHealthDeviceInfo deviceInfo = raw.getDeviceInfo();
        if (deviceInfo != null) {
            InnerDeviceInfo info = new InnerDeviceInfo(deviceInfo.getDeviceUniqueCode(), deviceInfo.getDeviceName(), deviceInfo.getDeviceModel());
            record.setDeviceInfo(info);
        }

        // Times are copied whether or not device info was present.
        record.setDataStartTime(raw.getStartTime());
        record.setDataEndTime(raw.getEndTime());
        return record;
    }


    private <T> void setField(T obj, Field field, KitDataField anno, Object value) throws IllegalAccessException {
        // Null values leave the field at its default.
        if (value == null) {
            return;
        }
        field.setAccessible(true);
        // 按注解声明的数据类型写入字段
        switch (anno.dataType()) {
            // dataType 0 stores the text form; 1 to 4 store int, long, double and float, each
            // skipped when conversion gives null; any other code writes nothing.
            case 0:
                field.set(obj, String.valueOf(value));
                break;
            case 1:
                Integer intVal = Convert.toInt(value);
                if (intVal != null) {
                    field.setInt(obj, intVal);
                }
                break;
            case 2:
                Long longVal = Convert.toLong(value);
                if (longVal != null) {
                    field.setLong(obj, longVal);
                }
                break;
            case 3:
                Double doubleVal = Convert.toDouble(value);
                if (doubleVal != null) {
                    field.setDouble(obj, doubleVal);
                }
                break;
            case 4:
                Float floatVal = Convert.toFloat(value);
                if (floatVal != null) {
                    field.setFloat(obj, floatVal);
                }
                break;
            default:
                break;
        }
    }
}
