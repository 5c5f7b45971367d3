package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * One run session; its sport type is the sample type.
 */
@KitDataSample(id = 30006)
public class InnerRunData extends InnerSingleSportData {
    public InnerRunData() {
        super(30006);
    }
}
