package com.huawei.hiresearch.bridge.model.dataupload;

/** Where and with which temporary credentials one attachment file of an upload is stored */
public class BinaryDataUploadAssumedInfo extends DataUploadAssumedInfo {
}
