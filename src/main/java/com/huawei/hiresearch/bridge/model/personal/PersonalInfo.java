package com.huawei.hiresearch.bridge.model.personal;

/** 用户个人信息 */
public class PersonalInfo {
}
