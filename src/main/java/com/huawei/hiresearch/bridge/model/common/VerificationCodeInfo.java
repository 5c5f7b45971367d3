package com.huawei.hiresearch.bridge.model.common;

/** 验证码校验请求 */
public class VerificationCodeInfo {
}
