/*
 * Response bean for a batch attachment upload. It extends the status-only base response, not the
 * data-carrying one, so its results sit in four separate fields: metadata records, local file
 * descriptions, packaging info and the ids of uploaded files. Each field is read and written only
 * through its own accessor.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttachmentLocalUploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.List;

public class AttachmentBatchUploadResp extends HttpMessageResponse {

    /**
     * Leaves both the status fields and the result fields unset, so callers must fill everything
     * through setters.
     */
    public AttachmentBatchUploadResp() {
    }

    /**
     * 元数据信息
     */
    private List<HiResearchMetadataInfo> metadataInfos;


    /**
     * 本地文件信息列表
     */
    private List<AttachmentLocalUploadFileMetadata> uploadFileList;


    /**
     * 打包信息
     */
    private PackagingEncrypteInfo packagingEncrypteResp;


    /**
     * 上传文件id
     */
    private List<String> uploadedFileId;


    /**
     * Only the status fields go to the base; the four result fields stay null until their setters
     * are called.
     */
    public AttachmentBatchUploadResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    public List<HiResearchMetadataInfo> getMetadataInfos() {
        return metadataInfos;
    }

    public void setMetadataInfos(List<HiResearchMetadataInfo> metadataInfos) {
        this.metadataInfos = metadataInfos;
    }

    public List<AttachmentLocalUploadFileMetadata> getUploadFileList() {
        return uploadFileList;
    }

    public void setUploadFileList(List<AttachmentLocalUploadFileMetadata> uploadFileList) {
        this.uploadFileList = uploadFileList;
    }

    public PackagingEncrypteInfo getPackagingEncrypteResp() {
        return packagingEncrypteResp;
    }

    /**
     * Holds the same PackagingEncrypteInfo type that PackagingEncrypteResp carries as its data
     * payload.
     */
    public void setPackagingEncrypteResp(PackagingEncrypteInfo packagingEncrypteResp) {
        this.packagingEncrypteResp = packagingEncrypteResp;
    }

    public List<String> getUploadedFileId() {
        return uploadedFileId;
    }

    public void setUploadedFileId(List<String> uploadedFileId) {
        this.uploadedFileId = uploadedFileId;
    }
}
