/*
 * Response carrying a list of WearDeviceInfo with a code, a message and a success flag. Each
 * constructor forwards unchanged to MessageDataResponse; the list is held as given.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;

import java.util.List;

/**
 * 穿戴设备信息
 */
public class WearDeviceInfoResp extends MessageDataResponse<List<WearDeviceInfo>> {
    public WearDeviceInfoResp() {
    }

    public WearDeviceInfoResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public WearDeviceInfoResp(List<WearDeviceInfo> data, String code, String message, Boolean success) {
        super(data, code, message, success);
    }

    /**
     * 设置穿戴设备信息
     *
     * @param data 穿戴设备列表集合
     * @return WearDeviceInfoResp 穿戴设备结果对象
     */
    @Override
    public WearDeviceInfoResp setData(List<WearDeviceInfo> data) {
        // The list goes to the parent unchanged, and returning this typed as the subclass lets
        // calls chain without a cast.
        super.setData(data);
        return this;
    }
}
