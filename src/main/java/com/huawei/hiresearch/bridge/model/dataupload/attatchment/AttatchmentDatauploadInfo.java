/*
 * Describes the local files to upload for one metadata record, with that metadata and a flag for
 * whether to encrypt them. The constructors differ only in how file names arrive and in the
 * encryption default.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.ArrayList;
import java.util.List;

public class AttatchmentDatauploadInfo {
    /**
     * 文件名，可以是多个或者一个
     */
    private List<String> fileNames = new ArrayList<>();
    /**
     * 当前文件相关的元数据
     */
    private HiResearchMetadataInfo metadata;


    /**
     * 当前文件是否需要加密
     */
    private boolean encrypt;

    /**
     * encrypt stays false and the file name list stays empty.
     */
    public AttatchmentDatauploadInfo() {
    }

    /**
     * Adds the one name to the fresh list, so it always holds exactly one entry, even a null one.
     */
    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, String fileName, boolean encrypt) {
        this.metadata = metadata;
        this.fileNames.add(fileName);
        this.encrypt = encrypt;
    }

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, List<String> fileNames, boolean encrypt) {
        this.metadata = metadata;
        // Keeps the caller's list reference instead of copying it; a null list replaces the empty
        // default.
        this.fileNames = fileNames;
        this.encrypt = encrypt;
    }

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, List<String> fileNames) {
        // Delegates with encrypt set to true, so files given this way default to encryption.
        this(metadata, fileNames, true);
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public HiResearchMetadataInfo getMetadata() {
        return metadata;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public void setMetadata(HiResearchMetadataInfo metadata) {
        this.metadata = metadata;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }
}
