/*
 * Adds a plainStorage flag, serialized under the JSON key plainStorage, to the upload file
 * metadata; the superclass constructor takes name, size, path and content type.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/** 请求文件上传相关接口时需要的元数据实体Bean. */
public class UploadBinaryFileMetadata extends UploadFileMetadata {
    /**
     * False with the no-argument constructor.
     */
    @SerializedName("plainStorage")
    private boolean plainStorage;
    
    public UploadBinaryFileMetadata() {}
    
    public UploadBinaryFileMetadata(
            String fileName, long fileSize, String filePath, String contentType, boolean plainStorage) {
        super(fileName, fileSize, filePath, contentType);
        this.plainStorage = plainStorage;
    }
    
    public boolean isPlainStorage() {
        return plainStorage;
    }
    
    public void setPlainStorage(boolean plainStorage) {
        this.plainStorage = plainStorage;
    }
}
