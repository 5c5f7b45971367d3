package com.huawei.hiresearch.bridge.model.personal;

/** 头像上传地址 */
public class Avatar {
}
