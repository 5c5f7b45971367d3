/*
 * An abstract base that joins the FileInfo attributes to the ArchiveFile contract. Each subclass
 * supplies the entry's bytes, end date and file name.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import org.joda.time.DateTime;

public abstract class ResearchArchiveFile extends FileInfo implements ArchiveFile {

    public ResearchArchiveFile() {
    }

    public ResearchArchiveFile(String fileName, DateTime timeStamp, String metadataName, String metadataVersion,
                               String contentType, String metadataType) {
        super(fileName, timeStamp, metadataName, metadataVersion, contentType, metadataType);
    }

    @Override
    public abstract ByteSource getByteSource();

    @Override
    public abstract DateTime getEndDate();

    /**
     * This is a separate method from the inherited getFileName (capital N). JsonArchiveFile
     * returns the same value from both.
     */
    @Override
    public abstract String getFilename();
}
