package com.huawei.hiresearch.bridge.model.common;

/** 发送验证码请求 */
public class MobileInfo {
}
