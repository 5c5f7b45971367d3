/*
 * Describes one table-schema entry as four strings whose JSON keys equal the field names. Objects
 * come from the no-arg constructor plus setters, or from the four-argument constructor.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

public class TableSchemaInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("metadataId")
    private String metadataId;

    @SerializedName("metadataName")
    private String metadataName;

    @SerializedName("metadataType")
    private String metadataType;

    public TableSchemaInfo() {
    }

    /**
     * The fourth argument is stored in metadataType, in the same order as the JSON fields.
     */
    public TableSchemaInfo(String name, String metadataId, String metadataName, String type) {
        this.name = name;
        this.metadataId = metadataId;
        this.metadataName = metadataName;
        this.metadataType = type;
    }

    public String getName() {
        return name;
    }

    public String getMetadataId() {
        return metadataId;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMetadataId(String metadataId) {
        this.metadataId = metadataId;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }
}
