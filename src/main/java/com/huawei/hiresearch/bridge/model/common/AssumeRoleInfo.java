package com.huawei.hiresearch.bridge.model.common;

/** 临时访问凭证 */
public class AssumeRoleInfo {
}
