package com.huawei.hwopensdk.datatype;

/**
 * The user profile kept on the connected device, as getUserInfo hands it out.
 */
public class FitnessUserInfo {
}
