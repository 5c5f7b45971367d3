/*
 * Response whose payload is a SwitchState subtype T, carried with a code, a message and a success
 * flag. The parent is extended without a type argument, so T limits only what enters through this
 * class's data constructor and setData.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.model.bean.device.SwitchState;

/**
 * 设备开关状态信息
 *
 * @param <T> SwitchState 数据类型
 */
public class SwitchStateResp<T extends SwitchState> extends MessageDataResponse {
    public SwitchStateResp() {
    }

    public SwitchStateResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public SwitchStateResp(T data, String code, String message, Boolean success) {
        super(data, code, message, success);
    }

    /**
     * Takes a T, so only SwitchState subtypes pass through here, and returns this so calls can be
     * chained.
     */
    public SwitchStateResp setData(T data) {
        super.setData(data);
        return this;
    }
}
