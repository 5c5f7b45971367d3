package com.huawei.hihealthkit.code;

/**
 * Base of the kit's result code helpers.
 */
public class CommonCodes {
}
