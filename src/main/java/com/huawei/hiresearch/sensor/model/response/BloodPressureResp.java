/*
 * Response for a blood pressure query: the payload is a list of BloodPressureData, carried with a
 * code, a message and a success flag. Each constructor forwards to MessageDataResponse unchanged.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 查询血压数据的返回结果
 */
public class BloodPressureResp extends MessageDataResponse<List<BloodPressureData>> {
    public BloodPressureResp() {
    }

    public BloodPressureResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public BloodPressureResp(List<BloodPressureData> bloodPressureData, String code, String message, Boolean success) {
        super(bloodPressureData, code, message, success);
    }

    /**
     * Narrows the return type to BloodPressureResp, so a caller can chain further calls on the
     * result without a cast.
     */
    @Override
    public BloodPressureResp setData(List<BloodPressureData> bloodPressureData) {
        super.setData(bloodPressureData);
        return this;
    }

}
