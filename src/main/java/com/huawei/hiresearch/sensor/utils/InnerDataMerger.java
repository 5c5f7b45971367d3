/*
 * Combines separate per-metric point lists into one record per sample. SpO2 max, min, mean and
 * last values go into InnerSpo2Data, and steps, distance, calories and intensity go into
 * InnerSportSumData. Each public method starts an empty list and feeds every source list through
 * the same pass. That pass builds a record from the point's device basic data, reuses a matching
 * record already in the list by equals, and sets the metric chosen by the point's class. Records
 * keep the order in which their key first appears.
 */
package com.huawei.hiresearch.sensor.utils;

import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMeanSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerCalorie;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 新模型数据的合并处理工具类
 */

public class InnerDataMerger {
    public static List<InnerSpo2Data> mergeSpo2(List<InnerMaxSpo2Data> maxSpo2Data, List<InnerMinSpo2Data> minSpo2Data, List<InnerMeanSpo2Data> meanSpo2Data, List<InnerLastSpo2Data> lastSpo2Data) {
        // Example: a max point and a min point whose records compare equal produce one
        // InnerSpo2Data with both maxSpo2 and minSpo2 set. A point with no match gets a new record
        // with only its own field set.
        List<InnerSpo2Data> list = new ArrayList<>();
        mergeSpo2Points(list, maxSpo2Data);
        mergeSpo2Points(list, minSpo2Data);
        mergeSpo2Points(list, meanSpo2Data);
        mergeSpo2Points(list, lastSpo2Data);
        return list;
    }

    public static List<InnerSportSumData> mergeSportSum(List<InnerStep> innerStepList, List<InnerDistance> innerDistanceList, List<InnerCalorie> innerCalorieList, List<InnerIntensity> innerIntensityList) {
        List<InnerSportSumData> list = new ArrayList<>();
        mergeSportPoints(list, innerStepList, true);
        mergeSportPoints(list, innerDistanceList, true);
        mergeSportPoints(list, innerCalorieList, true);
        mergeSportPoints(list, innerIntensityList, true);
        return list;
    }

    /**
     * Skips elements that are not both IPointData and InnerDeviceBasicData; a null or empty source
     * list leaves list unchanged. The list is changed in place and also returned.
     */
    private static List<InnerSpo2Data> mergeSpo2Points(List<InnerSpo2Data> list, List sourceList) {
        if (sourceList == null || sourceList.size() < 1) {
            return list;
        }
        for (Object one : sourceList) {
            if (one instanceof IPointData && one instanceof InnerDeviceBasicData) {
                InnerDeviceBasicData sourceData = (InnerDeviceBasicData) one;
                InnerSpo2Data spo2Data = new InnerSpo2Data(sourceData);
                // Matching uses InnerSpo2Data.equals. When a match is found, the existing record
                // is updated and the newly built one is discarded.
                if (!list.contains(spo2Data)) {
                    list.add(spo2Data);
                } else {
                    int idx = list.indexOf(spo2Data);
                    spo2Data = list.get(idx);
                }
                // Runs for both new and matched records, so a later point of the same metric and
                // key overwrites the earlier value.
                applySpo2Value(one, spo2Data);
            }
        }
        return list;
    }

    /**
     * The class check picks the setter; a point of any other IPointData type sets nothing.
     */
    private static InnerSpo2Data applySpo2Value(Object one, InnerSpo2Data spo2Data) {
        int value = ((IPointData) one).getValue();
        if (one instanceof InnerMaxSpo2Data) {
            spo2Data.setMaxSpo2(value);
        } else if (one instanceof InnerMinSpo2Data) {
            spo2Data.setMinSpo2(value);
        } else if (one instanceof InnerMeanSpo2Data) {
            spo2Data.setMeanSpo2(value);
        } else if (one instanceof InnerLastSpo2Data) {
            spo2Data.setLastSpo2(value);
        }
        return spo2Data;
    }

    /**
     * With addMissing false, points without an existing record are dropped and only records already in
     * the list are updated. Every caller here passes true.
     */
    private static List<InnerSportSumData> mergeSportPoints(List<InnerSportSumData> list, List sourceList, boolean addMissing) {
        // Unlike the SpO2 pass, only null is checked here; an empty list simply loops zero times.
        if (sourceList == null) {
            return list;
        }
        for (Object one : sourceList) {
            if (one instanceof InnerDeviceBasicData && one instanceof IPointData) {
                InnerDeviceBasicData sourceData = (InnerDeviceBasicData) one;
                InnerSportSumData sumData = new InnerSportSumData(sourceData);
                // Matching uses InnerSportSumData.equals on the record built from the point.
                if (!list.contains(sumData)) {
                    if (!addMissing) {
                        continue;
                    }
                    list.add(sumData);
                } else {
                    int idx = list.indexOf(sumData);
                    sumData = list.get(idx);
                }
                // value is the raw int from getValue, stored unchanged in the field chosen by
                // applySportValue.
                int value = ((IPointData) one).getValue();
                applySportValue(one, value, sumData);
            }
        }
        return list;
    }

    private static InnerSportSumData applySportValue(Object one, int value, InnerSportSumData sumData) {
        if (one instanceof InnerStep) {
            sumData.setSteps(value);
        } else if (one instanceof InnerDistance) {
            sumData.setDistance(value);
        } else if (one instanceof InnerCalorie) {
            sumData.setCalories(value);
        } else if (one instanceof InnerIntensity) {
            sumData.setIntensity(value);
        }
        return sumData;
    }
}
