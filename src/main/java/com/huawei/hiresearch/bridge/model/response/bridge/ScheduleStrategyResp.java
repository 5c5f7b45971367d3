/*
 * Specializes HttpMessageDataResponse for ScheduleStrategyInfos. There is no logic beyond passing
 * constructor arguments to the parent and narrowing the setter's return type.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class ScheduleStrategyResp extends HttpMessageDataResponse<ScheduleStrategyInfos> {
    public ScheduleStrategyResp() {
    }

    public ScheduleStrategyResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Takes the ScheduleStrategyInfos payload first, then the four status fields, exactly as the
     * parent constructor expects them.
     */
    public ScheduleStrategyResp(ScheduleStrategyInfos scheduleStrategyInfos, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(scheduleStrategyInfos, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * After the parent stores the payload, returns this ScheduleStrategyResp so setter calls can
     * be chained.
     */
    public ScheduleStrategyResp setData(ScheduleStrategyInfos data) {
        super.setData(data);
        return this;
    }
}
