/*
 * Gson-mapped pairing of where an upload goes (StorageInfo: cloud type, object key, bucket name)
 * with the access details to reach it (AssumedInfo: endpoint, key id, encrypted secret, token,
 * expiry). BinaryDataUploadAssumedInfos holds a list of these under uploadInfos.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

public class DataUploadAssumedInfo {
    @SerializedName("storageInfo")
    private StorageInfo storageInfo;
    @SerializedName("assumedInfo")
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
