/*
 * Holds the description of one schema field (name, type, subtype, description and three flags) as
 * a Gson-mapped bean. Gson fills it through the no-argument constructor, or code builds it with
 * the convenience constructors; either way it is then read and changed through plain getters and
 * setters.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

public class FieldSchemaMetadata {
    @SerializedName("name")
    private String name = null;

    @SerializedName("type")
    private String type = null;

    @SerializedName("subType")
    private String subType = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Unlike reserved and required this starts null, so a missing value can be told apart from an
     * explicit false.
     */
    @SerializedName("primaryKey")
    private Boolean primaryKey = null;

    /**
     * Defaults to false; Gson keeps this default when the JSON has no reserved key, because the
     * class has a no-argument constructor.
     */
    @SerializedName("reserved")
    private Boolean reserved = false;

    @SerializedName("required")
    private Boolean required = false;


    public FieldSchemaMetadata() {

    }

    /**
     * Delegates with reserved set to false; subType and required keep their defaults.
     */
    public FieldSchemaMetadata(String name, String type, String description, Boolean primaryKey) {
        this(name, type, description, primaryKey, false);
    }

    /**
     * Sets five fields only; subType stays null and required stays false until their setters are
     * called.
     */
    public FieldSchemaMetadata(String name, String type, String description, Boolean primaryKey, Boolean reserved) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.primaryKey = primaryKey;
        this.reserved = reserved;
    }

    public Boolean getPrimaryKey() {
        return primaryKey;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimaryKey(Boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getReserved() {
        return reserved;
    }

    public void setReserved(Boolean reserved) {
        this.reserved = reserved;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }
}
