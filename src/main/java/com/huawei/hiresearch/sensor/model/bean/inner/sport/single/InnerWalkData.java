package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * One walk session; its sport type is the sample type.
 */
@KitDataSample(id = 30005)
public class InnerWalkData extends InnerSingleSportData {
    public InnerWalkData() {
        super(30005);
    }
}
