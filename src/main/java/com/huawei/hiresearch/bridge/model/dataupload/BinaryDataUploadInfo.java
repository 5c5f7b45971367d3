/*
 * Describes one binary upload request: the file names to send, their BinaryMetadata, and whether
 * to compress and encrypt. Outside code can only build it through the two-argument constructor,
 * which turns both flags on, because the four-argument constructor and the flag and file-name
 * setters are private.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.metadata.BinaryMetadata;

import java.util.ArrayList;
import java.util.List;

public class BinaryDataUploadInfo {
    /**
     * Empty for the no-argument constructor; otherwise replaced by the caller's list as passed.
     */
    private List<String> fileNames = new ArrayList<>();
    private BinaryMetadata metadata;
    private boolean compress;
    private boolean encrypt;
    
    public BinaryDataUploadInfo() {}
    
    private BinaryDataUploadInfo(
            List<String> fileNames, BinaryMetadata metadata, boolean compress, boolean encrypt) {
        this.fileNames = fileNames;
        this.metadata = metadata;
        this.compress = compress;
        // Encryption depends on compression: compress=false with encrypt=true stores
        // encrypt=false, and only true with true stores true.
        this.encrypt = compress && encrypt;
    }
    
    public BinaryDataUploadInfo(List<String> fileNames, BinaryMetadata metadata) {
        this(fileNames, metadata, true, true);
    }
    
    public List<String> getFileNames() {
        return fileNames;
    }
    
    public BinaryMetadata getMetadata() {
        return metadata;
    }
    
    public boolean isCompress() {
        return compress;
    }
    
    public boolean isEncrypt() {
        return encrypt;
    }
    
    public void setMetadata(BinaryMetadata metadata) {
        this.metadata = metadata;
    }
    
    private void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }
    
    private void setCompress(boolean compress) {
        this.compress = compress;
    }
    
    private void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }
}
