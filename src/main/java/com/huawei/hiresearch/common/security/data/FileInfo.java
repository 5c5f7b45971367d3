/*
 * A mutable holder for six attributes of a stored file: name, timestamp, metadata name, version,
 * content type and metadata type. Gson reads and writes these fields under the keys given in the
 * annotations, and toString uses the same mapping. equals and hashCode compare all six fields, and
 * clone copies them into a new instance.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import org.joda.time.DateTime;

public class FileInfo {
    @SerializedName("filename")
    private String fileName;

    @SerializedName("timestamp")
    private DateTime timeStamp;

    @SerializedName("metadataname")
    private String metadataName;

    @SerializedName("metadataversion")
    private String metadataVersion;

    /**
     * The JSON key is spelled as written here. Any reader or writer of the serialized form must
     * use this exact key.
     */
    @SerializedName("contentype")
    private String contentType;

    /**
     * This key keeps camel case, while the other keys are all lower case, so consumers must match
     * each key exactly.
     */
    @SerializedName("metadataType")
    private String metadataType;

    public FileInfo() {
    }

    public FileInfo(String fileName, DateTime timeStamp, String metadataName, String metadataVersion, String contentType, String
        metadataType) {
        this.fileName = fileName;
        this.timeStamp = timeStamp;
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
        this.contentType = contentType;
        this.metadataType = metadataType;
    }

    /**
     * Object.clone throws CloneNotSupportedException unless the runtime class implements
     * Cloneable, and FileInfo does not declare it. A plain FileInfo therefore always takes the
     * catch branch. The setter calls only reassign the same references that super.clone already
     * copied.
     */
    @Override
    protected FileInfo clone() {
        FileInfo fileInfo;
        try {
            fileInfo = (FileInfo) super.clone();
            fileInfo.setFileName(fileName);
            fileInfo.setTimeStamp(timeStamp);
            fileInfo.setMetadataName(metadataName);
            fileInfo.setMetadataVersion(metadataVersion);
            fileInfo.setContentType(contentType);
            fileInfo.setMetadataType(metadataType);
        } catch (CloneNotSupportedException e) {
            // The fallback builds a plain FileInfo even when this object is a subclass. In both
            // paths the copy shares the same DateTime and String references.
            fileInfo = new FileInfo(fileName, timeStamp, metadataName, metadataVersion, contentType, metadataType);
        }
        return fileInfo;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal objects get equal hashes.
        return Objects.hashCode(fileName, timeStamp, metadataName, metadataVersion, contentType, metadataType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the exact class check, a subclass instance never equals a FileInfo with the
        // same field values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FileInfo fileInfo = (FileInfo) obj;
        return Objects.equal(fileName, fileInfo.getFileName()) && Objects.equal(timeStamp, fileInfo.getTimeStamp())
            && Objects.equal(metadataName, fileInfo.getMetadataName()) && Objects.equal(metadataVersion,
            fileInfo.getMetadataVersion()) && Objects.equal(contentType, fileInfo.getContentType())
            && Objects.equal(metadataType, fileInfo.getMetadataType());
    }

    @Override
    public String toString() {
        // The output is JSON built through the annotated keys, not the Java field names.
        return GsonUtils.GSON.toJson(this);
    }

    public String getFileName() {
        return fileName;
    }

    public DateTime getTimeStamp() {
        return timeStamp;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public String getMetadataVersion() {
        return metadataVersion;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }
}
