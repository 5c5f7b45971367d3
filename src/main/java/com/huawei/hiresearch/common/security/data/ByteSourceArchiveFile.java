package com.huawei.hiresearch.common.security.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.io.ByteSource;
import com.google.common.io.Files;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.File;

import org.joda.time.DateTime;

/**
 * ByteSourceFile.
 *
 */
public class ByteSourceArchiveFile extends ResearchArchiveFile {

    private String localFilePath;

    private DateTime endDate;

    private ByteSource byteSource;

    /**
     * constructor ByteSourceArchiveFile.
     *
     * @param filename filename
     * @param name name
     * @param version version
     * @param endDate endDate
     * @param byteSource byteSource
     * @param contentType contentType
     */
    public ByteSourceArchiveFile(String filename, String name, String version, DateTime endDate, ByteSource byteSource, String contentType,
        String metadataType) {
        // No local path is kept, so Archive writes this byte source in one piece.
        super(filename, DateTime.now(), name, version, contentType, metadataType);
        this.endDate = endDate;
        this.byteSource = byteSource;
    }

    /**
     * constructor ByteSourceArchiveFile.
     *
     * @param metadataInfo hiMetadataInfo
     * @param localFilePath localFilePath
     */
    public ByteSourceArchiveFile(@NonNull HiResearchMetadataInfo metadataInfo, @NonNull String localFilePath) {
        // An empty filename makes the delegated constructor fall back to the local file's own
        // name.
        this("", metadataInfo.getName(), metadataInfo.getVersion(), localFilePath, metadataInfo.getMetaType());
    }

    /**
     * constructor ByteSourceArchiveFile.
     *
     * @param name name
     * @param version version
     * @param localFilePath localFilePath
     */
    public ByteSourceArchiveFile(String name, String version, String localFilePath) {
        this("", name, version, localFilePath);
    }

    /**
     * constructor ByteSourceArchiveFile.
     *
     * @param filename       filename
     * @param name           name
     * @param version        version
     * @param localFilePath  localFilePath
     */
    public ByteSourceArchiveFile(@NonNull String filename, @NonNull String name, @NonNull String version, @NonNull String localFilePath) {
        // Throws StorageException for an empty path or a missing file. The end date becomes the
        // file's last-modified time.
        if (TextUtils.isEmpty(localFilePath)) {
            throw new StorageException("localFilePath is null:");
        }
        File file = new File(localFilePath);
        if (!file.exists()) {
            throw new StorageException("file not exist:" + localFilePath);
        }
        DateTime endDateTime = new DateTime(file.lastModified());
        // The content type is the text after the last '.'. For example, "/d/a.csv" gives "csv". A
        // path with no dot yields the whole path.
        String contentType = localFilePath.substring(localFilePath.lastIndexOf(".") + 1);
        this.localFilePath = localFilePath;
        if (Strings.isNullOrEmpty(filename)) {
            filename = file.getName();
        }
        super.setContentType(contentType);
        super.setMetadataName(name);
        super.setFileName(filename);
        super.setTimeStamp(DateTime.now());
        super.setMetadataVersion(version);
        this.endDate = endDateTime;
    }

    /**
     * constructor ByteSourceArchiveFile.
     *
     * @param filename       filename
     * @param name           name
     * @param version        version
     * @param localFilePath  localFilePath
     */
    public ByteSourceArchiveFile(@NonNull String filename, @NonNull String name, @NonNull String version, @NonNull String localFilePath,
        @NonNull String metadataType) {
        // Same checks as the four-argument form. This one also records the metadata type.
        if (TextUtils.isEmpty(localFilePath)) {
            throw new StorageException("localFilePath is null:");
        }
        File file = new File(localFilePath);
        if (!file.exists()) {
            throw new StorageException("file did not exist:" + localFilePath);
        }
        String contentType = localFilePath.substring(localFilePath.lastIndexOf(".") + 1);
        this.localFilePath = localFilePath;
        if (Strings.isNullOrEmpty(filename)) {
            filename = file.getName();
        }
        super.setFileName(filename);
        super.setTimeStamp(DateTime.now());
        super.setMetadataName(name);
        super.setMetadataVersion(version);
        super.setContentType(contentType);
        super.setMetadataType(metadataType);
        this.endDate = new DateTime(file.lastModified());
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public String getOriginFilePath() {
        return this.localFilePath;
    }

    @Override
    public DateTime getEndDate() {
        return this.endDate;
    }

    @Override
    public ByteSource getByteSource() {
        // The byte source is built from the local path on first use and then kept.
        if (!Strings.isNullOrEmpty(this.localFilePath) && this.byteSource == null) {
            this.byteSource = Files.asByteSource(new File(this.localFilePath));
        }
        return this.byteSource;
    }

    @Override
    public int hashCode() {
        // A path-based file hashes with its local path, so building its byte source later
        // through getByteSource does not change the hash.
        return Objects.hashCode(this.getFileName(), endDate, localFilePath != null ? localFilePath : byteSource);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ByteSourceArchiveFile that = (ByteSourceArchiveFile) obj;
        // Equal only when file name, end date and local path all match, and the byteSource field
        // too when there is no local path.
        return Objects.equal(this.getFileName(), that.getFileName()) && Objects.equal(endDate, that.endDate)
            && Objects.equal(localFilePath, that.localFilePath)
            && (localFilePath != null || Objects.equal(byteSource, that.byteSource));
    }

    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }
}
