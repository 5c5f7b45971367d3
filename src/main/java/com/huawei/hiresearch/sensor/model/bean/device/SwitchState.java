package com.huawei.hiresearch.sensor.model.bean.device;

/**
 * A device switch state, the data of SwitchStateResp.
 */
public class SwitchState {
}
