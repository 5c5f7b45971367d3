package com.huawei.hiresearch.bridge.model.bridge;

/** 加入项目请求: the base of the ways to join a study (mobile, account, account with mobile) */
public class JoinReq {
}
