/*
 * Response for a real-time sport query, wrapping a list of SportRealtimeData with a code, a
 * message and a success flag. The constructor parameter is named singleSportData but holds
 * SportRealtimeData, and it is passed to MessageDataResponse as is.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;

import java.util.List;

/**
 * 查询实时运动数据的返回结果
 */
public class SportRealtimeDataResp extends MessageDataResponse<List<SportRealtimeData>> {
    public SportRealtimeDataResp() {
    }

    public SportRealtimeDataResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public SportRealtimeDataResp(List<SportRealtimeData> singleSportData, String code, String message, Boolean success) {
        super(singleSportData, code, message, success);
    }

    /**
     * Stores the list through the parent and returns this typed as SportRealtimeDataResp, so a
     * chain of calls needs no cast.
     */
    @Override
    public SportRealtimeDataResp setData(List<SportRealtimeData> singleSportData) {
        super.setData(singleSportData);
        return this;
    }
}
