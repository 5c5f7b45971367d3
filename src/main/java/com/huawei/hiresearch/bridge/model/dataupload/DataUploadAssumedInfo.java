package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.a.c_2;

/**
 * Pairs where an upload is stored with the access details from AssumedInfo. Either part may be
 * null.
 */
public class DataUploadAssumedInfo {
    @c_2(a = "storageInfo")
    private StorageInfo storageInfo;
    @c_2(a = "assumedInfo")
    private AssumedInfo assumedInfo;
    
    public DataUploadAssumedInfo() {}
    
    public DataUploadAssumedInfo(StorageInfo storageInfo, AssumedInfo assumedInfo) {
        this.storageInfo = storageInfo;
        this.assumedInfo = assumedInfo;
    }
    
    public StorageInfo getStorageInfo() {
        return storageInfo;
    }
    
    public AssumedInfo getAssumedInfo() {
        return assumedInfo;
    }
    
    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }
    
    public void setAssumedInfo(AssumedInfo assumedInfo) {
        this.assumedInfo = assumedInfo;
    }
}
