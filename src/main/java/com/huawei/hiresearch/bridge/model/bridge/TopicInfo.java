/*
 * Describes a data topic: its project, name, data type, a system flag and a field schema list. Two
 * fields use JSON keys unlike their names. getRecordNames flattens the schema to field names, and
 * toString delegates to GsonUtils.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicInfo {
    @SerializedName("projectName")
    private String projectName;

    /**
     * Read from and written to JSON key "metaName", not "topicName".
     */
    @SerializedName("metaName")
    private String topicName;

    /**
     * Read from and written to JSON key "metaType", not "dataType".
     */
    @SerializedName("metaType")
    private String dataType;

    @SerializedName("recordSchema")
    private List<FieldSchemaMetadata> recordSchema;

    @SerializedName("isSystemMeta")
    private boolean isSystemMeta;

    public TopicInfo() {
    }

    public TopicInfo(String projectName, String topicName, String dataType) {
        this.projectName = projectName;
        this.topicName = topicName;
        this.dataType = dataType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public List<FieldSchemaMetadata> getRecordSchema() {
        return recordSchema;
    }

    public boolean isSystemMeta() {
        return isSystemMeta;
    }

    public void setSystemMeta(boolean systemMeta) {
        isSystemMeta = systemMeta;
    }

    /**
     * Builds a new list on each call, in schema order, calling getName on each entry. A null or
     * empty schema gives an empty list, never null. A null entry inside the schema throws
     * NullPointerException here.
     */
    public List<String> getRecordNames() {
        List<String> recordNames = new ArrayList<>();
        if (recordSchema != null && recordSchema.size() > 0) {
            for (FieldSchemaMetadata recordInfo : recordSchema) {
                recordNames.add(recordInfo.getName());
            }
        }
        return recordNames;
    }

    public void setRecordSchema(List<FieldSchemaMetadata> recordSchema) {
        this.recordSchema = recordSchema;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
