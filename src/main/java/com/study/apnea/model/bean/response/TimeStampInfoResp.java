/*
 * A typed HTTP response whose data payload is a TimeStampInfo. Its constructors pass status and
 * optional data straight to the bridge base class.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.study.apnea.model.bean.TimeStampInfo;

public class TimeStampInfoResp extends HttpMessageDataResponse<TimeStampInfo> {

    public TimeStampInfoResp() {
        super();
    }

    public TimeStampInfoResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public TimeStampInfoResp(TimeStampInfo data, int statusCode, String code, String message, Boolean success) {
        super(data, statusCode, code, message, success);
    }

    /**
     * Narrows the return type, so a caller can chain setData on this class without a cast.
     */
    @Override
    public TimeStampInfoResp setData(TimeStampInfo data) {
        super.setData(data);
        return this;
    }
}
