/*
 * Holds the result of packaging a metadata upload: the PackagingEncrypteInfo with upload id,
 * encrypted secret and IV, alongside the LocalUploadFileMetadata. It matches
 * BinaryCompressResultInfo minus the BinaryDataUploadInfo request and has no Gson annotations.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

public class MetadataCompressResultInfo {
    private PackagingEncrypteInfo packagingEncrypteInfo;
    private LocalUploadFileMetadata localUploadFileMetadata;
    
    public MetadataCompressResultInfo() {}
    
    public MetadataCompressResultInfo(
            PackagingEncrypteInfo packagingEncrypteInfo,
            LocalUploadFileMetadata localUploadFileMetadata) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        this.localUploadFileMetadata = localUploadFileMetadata;
    }
    
    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }
    
    public LocalUploadFileMetadata getLocalUploadFileMetadata() {
        return localUploadFileMetadata;
    }
    
    /**
     * The parameter spelling differs from the field name, but the assignment still targets
     * packagingEncrypteInfo.
     */
    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncryptedInfo) {
        this.packagingEncrypteInfo = packagingEncryptedInfo;
    }
    
    public void setLocalUploadFileMetadata(LocalUploadFileMetadata localUploadFileMetadata) {
        this.localUploadFileMetadata = localUploadFileMetadata;
    }
}
