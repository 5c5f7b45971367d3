package com.huawei.hiresearch.bridge.model.bridge;

/** 手机号绑定请求 */
public class MobileBindInfo {
}
