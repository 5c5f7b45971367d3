/*
 * Holds an instance name, a table name and a list of TableSchemaInfo entries under Gson keys equal
 * to the field names; toString renders the object through GsonUtils.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.List;

public class DataDownloadInfo {
    @SerializedName("otsInstanceName")
    private String otsInstanceName;

    @SerializedName("otsTableName")
    private String otsTableName;

    /**
     * The constructor and the setter both store the caller's list reference directly, so later
     * changes to that list show here.
     */
    @SerializedName("tableSchema")
    private List<TableSchemaInfo> tableSchema;

    public DataDownloadInfo() {
    }

    public DataDownloadInfo(String otsInstanceName, String otsTableName, List<TableSchemaInfo> tableSchema) {
        this.otsInstanceName = otsInstanceName;
        this.otsTableName = otsTableName;
        this.tableSchema = tableSchema;
    }

    public String getOtsInstanceName() {
        return otsInstanceName;
    }

    public String getOtsTableName() {
        return otsTableName;
    }

    public List<TableSchemaInfo> getTableSchema() {
        return tableSchema;
    }

    public void setOtsInstanceName(String otsInstanceName) {
        this.otsInstanceName = otsInstanceName;
    }

    public void setOtsTableName(String otsTableName) {
        this.otsTableName = otsTableName;
    }

    public void setTableSchema(List<TableSchemaInfo> tableSchema) {
        this.tableSchema = tableSchema;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
