/*
 * Gson-mapped wrapper that puts a list of binary file upload metadata under the JSON key
 * attachments.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UploadBinaryFileMetadatas {
    @SerializedName("attachments")
    private List<UploadBinaryFileMetadata> attachments = new ArrayList<>();
    
    public UploadBinaryFileMetadatas() {}
    
    /**
     * Adds the one entry to the empty default list, even when it is null.
     */
    public UploadBinaryFileMetadatas(UploadBinaryFileMetadata metadata) {
        this.attachments.add(metadata);
    }
    
    /**
     * Keeps the caller's list as given, so a null argument leaves attachments null.
     */
    public UploadBinaryFileMetadatas(List<UploadBinaryFileMetadata> metadatas) {
        this.attachments = metadatas;
    }
    
    public List<UploadBinaryFileMetadata> getAttachments() {
        return attachments;
    }
    
    public void setAttachments(List<UploadBinaryFileMetadata> attachments) {
        this.attachments = attachments;
    }
}
