/*
 * A name and version pair describing a metadata schema. It uses the same lowercase JSON keys as
 * the matching fields in FileInfo. Equality and hashing cover both fields and treat null values as
 * equal to each other, through Guava's Objects.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class MetadataInfo {
    @SerializedName("metadataname")
    private String metadataName;

    @SerializedName("metadataversion")
    private String metadataVersion;

    public MetadataInfo() {
    }

    public MetadataInfo(String metadataName, String metadataVersion) {
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, which keeps the hash contract.
        return Objects.hashCode(metadataName, metadataVersion);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Subclasses are never equal to a MetadataInfo, even when both fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MetadataInfo metadataInfo = (MetadataInfo) obj;
        return Objects.equal(metadataName, metadataInfo.getMetadataName()) && Objects.equal(metadataVersion,
            metadataInfo.getMetadataVersion());
    }

    public String getMetadataName() {
        return metadataName;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public String getMetadataVersion() {
        return metadataVersion;
    }

    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }
}
