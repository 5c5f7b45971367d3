package com.huawei.hiresearch.bridge.model.common;

/** 临时访问凭证请求 */
public class AssumeRoleReq {
}
