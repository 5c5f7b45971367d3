/*
 * Response for a sleep query: a list of SleepData plus a code, a message and a success flag. All
 * constructors delegate straight to MessageDataResponse.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 查询睡眠数据的返回结果
 */
public class SleepDataResp extends MessageDataResponse<List<SleepData>> {
    public SleepDataResp() {
    }

    public SleepDataResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public SleepDataResp(List<SleepData> sleepData, String code, String message, Boolean success) {
        super(sleepData, code, message, success);
    }

    /**
     * Narrows the return type to SleepDataResp, so the result can be chained without a cast.
     */
    @Override
    public SleepDataResp setData(List<SleepData> sleepData) {
        super.setData(sleepData);
        return this;
    }
}
