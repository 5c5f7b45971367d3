/*
 * Routes one raw HiHealth record to the converter for its exact class: PointRecord goes to the
 * single-point DeviceBasicConverter, and MapRecord goes to the keyed SampleConverter. Both
 * converters are created once per dispatcher and reused for every call.
 */
package com.huawei.hiresearch.sensor.converter;

import com.huawei.hihealthkit.data.MapRecord;
import com.huawei.hihealthkit.data.PointRecord;
import com.huawei.hiresearch.sensor.converter.DataConverter;
import com.huawei.hiresearch.sensor.converter.impl.DeviceBasicConverter;
import com.huawei.hiresearch.sensor.converter.impl.SampleConverter;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.util.ArrayList;
import java.util.List;

public class DispatchConverter implements DataConverter {

    private final DataConverter sampleConverter = new SampleConverter();

    private final DataConverter deviceConverter = new DeviceBasicConverter();

    /**
     * <b>{@link DataConverter#convert}</b>
     *
     * <p>按原始数据类型选择对应的转换器进行转换</p>
     *
     * @param data                 待转换内容
     * @param target               目标转换类型
     */
    @Override
    public <T extends InnerDeviceBasicData> List<T> convert(final Object data, final Class<T> target) throws IllegalAccessException, InstantiationException {
        // Null data yields null, while a record of an unmatched class yields an empty list.
        if (data == null) {
            return null;
        }
        final List<T> resultList = new ArrayList<>();
        final DataConverter converter = selectConverter(data.getClass());
        if (converter != null) {
            // A converter's null result also leaves the returned list empty.
            List<T> temp = converter.convert(data, target);
            if (temp != null) {
                resultList.removeAll(temp);
                resultList.addAll(temp);
            }
        }
        return resultList;
    }

    /**
     * Returns null when neither class matches, which convert treats as nothing to add.
     */
    private DataConverter selectConverter(Class<?> sourceClass) {
        // Compares classes with equals, so subclasses of MapRecord match no converter.
        if (sourceClass.equals(PointRecord.class)) {
            return deviceConverter;
        } else if (sourceClass.equals(MapRecord.class)) {
            return sampleConverter;
        }
        return null;
    }

}
