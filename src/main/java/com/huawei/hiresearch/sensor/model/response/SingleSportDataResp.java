/*
 * Response for a query of individual workouts, carrying a list of SingleSportData with a code, a
 * message and a success flag. The constructors pass everything through to MessageDataResponse
 * unchanged.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SingleSportData;

import java.util.List;

/**
 * 查询单次运动数据的返回结果
 */
public class SingleSportDataResp extends MessageDataResponse<List<SingleSportData>> {
    public SingleSportDataResp() {
    }

    public SingleSportDataResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public SingleSportDataResp(List<SingleSportData> singleSportData, String code, String message, Boolean success) {
        super(singleSportData, code, message, success);
    }

    /**
     * Sets the list through the parent, then returns this typed as SingleSportDataResp, so chained
     * calls keep the subtype.
     */
    @Override
    public SingleSportDataResp setData(List<SingleSportData> singleSportData) {
        super.setData(singleSportData);
        return this;
    }
}
