/*
 * Gson-mapped list of BinaryDataUploadAssumedInfo entries read or written under the JSON key
 * uploadInfos.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BinaryDataUploadAssumedInfos {
    @SerializedName("uploadInfos")
    private List<BinaryDataUploadAssumedInfo> uploadInfos = new ArrayList<>();
    
    public BinaryDataUploadAssumedInfos() {}
    
    /**
     * A null argument keeps the empty default list, so getUploadInfos returns an empty list rather
     * than null; setUploadInfos has no such check.
     */
    public BinaryDataUploadAssumedInfos(List<BinaryDataUploadAssumedInfo> uploadInfos) {
        if (uploadInfos != null) {
            this.uploadInfos = uploadInfos;
        }
    }
    
    public List<BinaryDataUploadAssumedInfo> getUploadInfos() {
        return uploadInfos;
    }
    
    public void setUploadInfos(List<BinaryDataUploadAssumedInfo> uploadInfos) {
        this.uploadInfos = uploadInfos;
    }
}
