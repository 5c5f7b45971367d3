/*
 * Plain holder, with no Gson annotations, that groups what a binary upload packaging step yields:
 * the upload request (file names, metadata, compress and encrypt flags), its
 * LocalUploadFileMetadata, and the packaging info with upload id, encrypted secret and IV. Fields
 * are set through the three-argument constructor or the setters, and all are null when the
 * no-argument constructor is used.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

public class BinaryCompressResultInfo {
    /**
     * The request as built; its isEncrypt is false whenever its compress flag was false.
     */
    private BinaryDataUploadInfo dataUploadInfo;
    private LocalUploadFileMetadata localUploadFileMetadata;
    private PackagingEncrypteInfo packagingEncrypteInfo;
    
    public BinaryCompressResultInfo() {}
    
    public BinaryCompressResultInfo(
            BinaryDataUploadInfo dataUploadInfo,
            LocalUploadFileMetadata localUploadFileMetadata,
            PackagingEncrypteInfo packagingEncrypteInfo) {
        this.dataUploadInfo = dataUploadInfo;
        this.localUploadFileMetadata = localUploadFileMetadata;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }
    
    public LocalUploadFileMetadata getLocalUploadFileMetadata() {
        return localUploadFileMetadata;
    }
    
    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }
    
    public void setLocalUploadFileMetadata(LocalUploadFileMetadata localUploadFileMetadata) {
        this.localUploadFileMetadata = localUploadFileMetadata;
    }
    
    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }
    
    public BinaryDataUploadInfo getDataUploadInfo() {
        return dataUploadInfo;
    }
    
    public void setDataUploadInfo(BinaryDataUploadInfo dataUploadInfo) {
        this.dataUploadInfo = dataUploadInfo;
    }
}
