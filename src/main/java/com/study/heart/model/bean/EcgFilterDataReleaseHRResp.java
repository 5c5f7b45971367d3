/*
 * Converts a response of released ECG records into EcgFilterDataHR objects, the same target type
 * that EcgFilterDataHRResp produces. Each entry's recordtime becomes the record's time, and
 * groupid is empty. When present, the voltages of the first ECG object become a Gson JSON array of
 * doubles in ecgFilterData. Entries with no ECG or no voltages are still returned, with
 * ecgFilterData null.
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
 * EcgFilterDataReleaseHR Resp
 */
public class EcgFilterDataReleaseHRResp extends SpecificDataBase {
    private final static String TAG = EcgFilterDataReleaseHRResp.class.getSimpleName();

    /**
     * Shares its name with the nested type in EcgFilterDataHRResp but has only recordtime and ecg,
     * the two fields the conversion reads.
     */
    private class EcgFilterDataHRBean {
        private long recordtime;
        private List<ECG> ecg;
    }

    private List<EcgFilterDataHRBean> data;

    public List<EcgFilterDataHR> getEcgFilterDataHRs() {
        // Returns an empty list, not null, when data is null or empty.
        List<EcgFilterDataHR> ecgFilterDataHRs = new ArrayList<>(0);
        if (CollectionUtils.isEmpty(data)) {
            return ecgFilterDataHRs;
        }
        for (EcgFilterDataHRBean ecgFilterDataReleaseHRBean : data) {
            EcgFilterDataHR ecgFilterDataHR = new EcgFilterDataHR("");
            ecgFilterDataHR.setTime(ecgFilterDataReleaseHRBean.recordtime);
            ecgFilterDataHRs.add(ecgFilterDataHR);

            if (CollectionUtils.isEmpty(ecgFilterDataReleaseHRBean.ecg)) {
                Logger.d(TAG, "ecgFilterData is empty");
                continue;
            }

            if (CollectionUtils.isEmpty(ecgFilterDataReleaseHRBean.ecg.get(0).getVoltage())) {
                Logger.d(TAG, "getVoltage is empty");
                continue;
            }

            // Only the first ECG in the list is converted.
            List<VoltageUnitValue> voltageUnitValues = ecgFilterDataReleaseHRBean.ecg.get(0).getVoltage();
            List<Double> ecgDataList = new ArrayList<>(voltageUnitValues.size());

            for (VoltageUnitValue voltageUnitValue : voltageUnitValues) {
                ecgDataList.add((Double) voltageUnitValue.getValue());
            }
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
