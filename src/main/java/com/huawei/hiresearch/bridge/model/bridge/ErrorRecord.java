package com.huawei.hiresearch.bridge.model.bridge;

/** 写入失败的记录 */
public class ErrorRecord {
}
