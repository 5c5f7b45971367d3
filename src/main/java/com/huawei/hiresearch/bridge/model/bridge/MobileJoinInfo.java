package com.huawei.hiresearch.bridge.model.bridge;

/** 手机号加入项目请求 */
public class MobileJoinInfo extends JoinReq {
}
