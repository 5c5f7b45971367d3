/*
 * Response for a body composition query: a list of BodyCompositionData plus a code, a message and
 * a success flag. The constructors do nothing beyond passing their arguments to
 * MessageDataResponse.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 查询体成分数据的返回结果
 */
public class BodyCompositionResp extends MessageDataResponse<List<BodyCompositionData>> {
    public BodyCompositionResp() {
    }

    public BodyCompositionResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public BodyCompositionResp(List<BodyCompositionData> bodyCompositionData, String code, String message, Boolean success) {
        super(bodyCompositionData, code, message, success);
    }

    /**
     * Overrides only to narrow the return type; the list goes to the parent as is, and this comes
     * back as BodyCompositionResp for chaining.
     */
    @Override
    public BodyCompositionResp setData(List<BodyCompositionData> bodyCompositionData) {
        super.setData(bodyCompositionData);
        return this;
    }
}
