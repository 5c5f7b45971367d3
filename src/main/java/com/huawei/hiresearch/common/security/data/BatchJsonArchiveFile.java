/*
 * An archive file whose content an UploadClient produces at zip time rather than holding it as
 * bytes or a path. Because isPositionWrite returns true, Archive calls writeBytesByPosition. That
 * method passes the zip stream to the client and lets queryAndZip write the entry.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.FilterOutputStream;

import org.joda.time.DateTime;

/**
 * BatchJsonArchiveFile.
 *
 */
public class BatchJsonArchiveFile extends ResearchArchiveFile {
    public static final String FILETYPE_JSON = "json";

    private final DateTime endDate;

    private final UploadClient uploadClient;

    /**
     * constructor BatchJsonArchiveFile.
     * @param filename filename
     * @param name name
     * @param version version
     * @param endDate endDate
     * @param uploadClient uploadClient
     */
    public BatchJsonArchiveFile(String filename, String name, String version, DateTime endDate, UploadClient uploadClient,
        String metaType) {
        // Content type is fixed to json, and the time stamp is the moment of construction.
        super(filename, DateTime.now(), name, version, FILETYPE_JSON, metaType);
        this.endDate = endDate;
        this.uploadClient = uploadClient;
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public boolean isPositionWrite() {
        return true;
    }

    @Override
    public void writeBytesByPosition(FilterOutputStream zos) {
        uploadClient.setFilterOutputStream(zos);
        uploadClient.queryAndZip();
    }

    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }

    @Override
    public ByteSource getByteSource() {
        // Null is returned because Archive takes the position-write path for this file before it
        // asks for a byte source.
        return null;
    }

    @Override
    public String getOriginFilePath() {
        return null;
    }
}
