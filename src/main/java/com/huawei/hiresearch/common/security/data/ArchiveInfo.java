/*
 * Holds the project code, upload id and file list that Archive writes as its info.json entry, with
 * JSON field names set by SerializedName. Files are added without duplicates, judged by equals,
 * and clone copies each file info through its own clone.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * ArchiveInfo.
 *
 */
public class ArchiveInfo {

    @SerializedName("projectcode")
    private String projectCode;

    @SerializedName("uploadid")
    private String uploadId;

    @SerializedName("files")
    private List<FileInfo> files;

    public ArchiveInfo() {

    }

    public ArchiveInfo(String projectCode) {
        this.projectCode = projectCode;
    }

    public ArchiveInfo(String projectCode, String uploadId, List<FileInfo> files) {
        this(projectCode, uploadId);
        this.files = files;
    }

    public ArchiveInfo(String projectCode, String uploadId) {
        this.projectCode = projectCode;
        this.uploadId = uploadId;
    }

    /**
     * addFileInfo.
     *
     * @param f FileInfo.
     */
    public void addFileInfo(FileInfo f) {
        // The list is created lazily, so files stays null until the first add or setFiles.
        if (this.files == null) {
            this.files = new ArrayList<>();
        }
        // Duplicates are judged by FileInfo.equals; adding an equal info twice keeps one.
        if (!this.files.contains(f)) {
            this.files.add(f);
        }
    }

    /**
     * True only with a non-empty project code, a non-empty upload id and at least one file.
     */
    public boolean isValid() {
        return !Strings.isNullOrEmpty(this.projectCode) && !Strings.isNullOrEmpty(this.uploadId) && this.files != null
            && this.files.size() > 0;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(projectCode, uploadId, files);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ArchiveInfo archiveInfo = (ArchiveInfo) obj;
        // Equal only when project code, file list and upload id all match; the list comparison
        // depends on order.
        return !Objects.equal(this.projectCode, archiveInfo.getProjectCode())
            || !Objects.equal(this.files, archiveInfo.getFiles())
            || !Objects.equal(this.uploadId, archiveInfo.getUploadId()) ? false : true;
    }

    public String getProjectCode() {
        return this.projectCode;
    }

    public String getUploadId() {
        return this.uploadId;
    }

    public List<FileInfo> getFiles() {
        return this.files;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    @Override
    public ArchiveInfo clone() {
        ArchiveInfo clone = new ArchiveInfo();
        clone.setProjectCode(this.projectCode);
        clone.setUploadId(this.uploadId);
        // A null or empty source list leaves the clone's files null, since the clone's list is
        // only created inside addFileInfo.
        if (this.files != null) {
            for (FileInfo fi : this.files) {
                clone.addFileInfo(fi.clone());
            }
        }
        return clone;
    }

}
