/*
 * Response for a sport summary query, carrying a list of SportSumData with a code, a message and a
 * success flag. Each constructor delegates unchanged to MessageDataResponse.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;

import java.util.List;

/**
 * 查询运动汇总数据的返回结果
 */
public class SportSumDataResp extends MessageDataResponse<List<SportSumData>> {
    public SportSumDataResp() {
    }

    public SportSumDataResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public SportSumDataResp(List<SportSumData> singleSportData, String code, String message, Boolean success) {
        super(singleSportData, code, message, success);
    }

    /**
     * Overrides only to narrow the return type; the list goes to the parent, and this comes back
     * as SportSumDataResp.
     */
    @Override
    public SportSumDataResp setData(List<SportSumData> sportSumData) {
        super.setData(sportSumData);
        return this;
    }
}
