/*
 * Turns a response of filtered ECG records back into EcgFilterDataHR objects for local use. For
 * each entry it creates a record with an empty groupid and the entry's time. If the first ECG
 * object has voltage values, it converts them to a list of doubles and stores that list as a Gson
 * JSON string. Entries without ECG data still appear in the result, but with ecgFilterData left
 * null.
 */
package com.study.heart.model.bean;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.VoltageUnitValue;
import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.heart.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * EcgFilterDataHR Resp
 */
public class EcgFilterDataHRResp extends SpecificDataBase {
    private final static String TAG = EcgFilterDataHRResp.class.getSimpleName();

    private class EcgFilterDataHRBean {
        private long time;
        private List<ECG> ecgFilterData;
        private int productType;
        private String appVersion;
        private String deviceVersion;
    }

    private List<EcgFilterDataHRBean> data;

    public List<EcgFilterDataHR> getEcgFilterDataHRs() {
        // A null or empty data list returns this empty list, so the method never returns null.
        List<EcgFilterDataHR> ecgFilterDataHRs = new ArrayList<>(0);
        if (CollectionUtils.isEmpty(data)) {
            return ecgFilterDataHRs;
        }
        for (EcgFilterDataHRBean ecgFilterDataHRBean : data) {
            EcgFilterDataHR ecgFilterDataHR = new EcgFilterDataHR("");
            ecgFilterDataHR.setTime(ecgFilterDataHRBean.time);
            ecgFilterDataHRs.add(ecgFilterDataHR);

            if (CollectionUtils.isEmpty(ecgFilterDataHRBean.ecgFilterData)) {
                Logger.d(TAG, "ecgFilterData is empty");
                continue;
            }

            // Only the first ECG object of an entry is read; any further ones are ignored.
            if (CollectionUtils.isEmpty(ecgFilterDataHRBean.ecgFilterData.get(0).getVoltage())) {
                Logger.d(TAG, "getVoltage is empty");
                continue;
            }

            List<VoltageUnitValue> voltageUnitValues = ecgFilterDataHRBean.ecgFilterData.get(0).getVoltage();
            List<Double> ecgDataList = new ArrayList<>(voltageUnitValues.size());

            for (VoltageUnitValue voltageUnitValue : voltageUnitValues) {
                ecgDataList.add((Double) voltageUnitValue.getValue());
            }
            // The stored string has the same shape that createEcgFilterDataHR parses as input: a
            // JSON array of numbers.
            ecgFilterDataHR.setEcgFilterData(GsonProvider.getGson().toJson(ecgDataList));
        }

        return ecgFilterDataHRs;
    }

    public List<EcgFilterDataHRBean> getData() {
        return data;
    }

    public void setData(List<EcgFilterDataHRBean> data) {
        this.data = data;
    }
}
