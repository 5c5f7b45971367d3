/*
 * Response for a heart rate query, wrapping a list of HeartRateData with a code, a message and a
 * success flag. Each constructor forwards its arguments to MessageDataResponse.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 查询心率数据的返回结果
 */
public class HeartRateDataResp extends MessageDataResponse<List<HeartRateData>> {
    public HeartRateDataResp() {
    }

    public HeartRateDataResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public HeartRateDataResp(List<HeartRateData> heartRateData, String code, String message, Boolean success) {
        super(heartRateData, code, message, success);
    }

    /**
     * Hands the list to the parent and returns this as HeartRateDataResp, so the caller keeps the
     * subtype when chaining.
     */
    @Override
    public HeartRateDataResp setData(List<HeartRateData> heartRateData) {
        super.setData(heartRateData);
        return this;
    }
}
