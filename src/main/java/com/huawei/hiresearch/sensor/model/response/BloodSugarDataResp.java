/*
 * Response for a blood sugar query, holding a list of BloodSugarData with a code, a message and a
 * success flag. All three constructors hand their arguments to MessageDataResponse.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 查询血糖数据的返回结果
 */
public class BloodSugarDataResp extends MessageDataResponse<List<BloodSugarData>> {
    public BloodSugarDataResp() {
    }

    public BloodSugarDataResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public BloodSugarDataResp(List<BloodSugarData> bloodSugarData, String code, String message, Boolean success) {
        super(bloodSugarData, code, message, success);
    }

    /**
     * Stores the list through the parent and returns this typed as BloodSugarDataResp, so chained
     * calls need no cast.
     */
    @Override
    public BloodSugarDataResp setData(List<BloodSugarData> bloodSugarData) {
        super.setData(bloodSugarData);
        return this;
    }
}
