/*
 * Response for an spo2 query, holding a list of Spo2Data with a code, a message and a success
 * flag. Each constructor forwards its arguments to MessageDataResponse.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 查询spo2数据的返回结果
 */
public class Spo2DataResp extends MessageDataResponse<List<Spo2Data>> {
    public Spo2DataResp() {
    }

    public Spo2DataResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public Spo2DataResp(List<Spo2Data> spo2Data, String code, String message, Boolean success) {
        super(spo2Data, code, message, success);
    }

    /**
     * Passes the list to the parent and returns this as Spo2DataResp, so chained calls keep the
     * subtype.
     */
    @Override
    public Spo2DataResp setData(List<Spo2Data> spo2Data) {
        super.setData(spo2Data);
        return this;
    }
}
