package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import org.b.a.c_2;

/**
 * Base for archive entries. Subclasses supply the bytes, the end date and getFilename, which is
 * distinct from the inherited getFileName.
 */
public abstract class ResearchArchiveFile extends FileInfo implements ArchiveFile {

    public ResearchArchiveFile() {
    }

    public ResearchArchiveFile(String fileName, c_2 timeStamp, String metadataName, String metadataVersion,
                               String contentType, String metadataType) {
        super(fileName, timeStamp, metadataName, metadataVersion, contentType, metadataType);
    }

    @Override
    public abstract ByteSource getByteSource();

    @Override
    public abstract c_2 getEndDate();

    @Override
    public abstract String getFilename();
}
