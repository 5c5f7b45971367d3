package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * One ride session; its sport type is the sample type.
 */
@KitDataSample(id = 30007)
public class InnerRideData extends InnerSingleSportData {
    public InnerRideData() {
        super(30007);
    }
}
