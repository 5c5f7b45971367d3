/*
 * Groups the upload results produced for one attachment field and derives its object keys and
 * request ids, each in list order. Identity is the field name alone: hash-based collections hold
 * one entry per name, and two null names are equal.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 一个字段对应的一个或者多个上传结果信息集合
 */
public class AttatchmentFieldUploadResultInfo {
    /**
     * Sole key for equals and hashCode; changing it while the instance sits in a hash-based set or
     * map leaves it under the old hash.
     */
    private String fieldName;

    private List<DataUploadResultInfo> dataUploadResultInfos = new ArrayList<>();

    public AttatchmentFieldUploadResultInfo() {
    }

    /**
     * @param fieldName            字段名
     * @param dataUploadResultInfo dataUploadResultInfo
     */
    public AttatchmentFieldUploadResultInfo(String fieldName, List<DataUploadResultInfo> dataUploadResultInfo) {
        super();
        this.fieldName = fieldName;
        // Keeps the list reference as given; a null list makes getObjectKeys, getRequestIds and
        // toString throw NullPointerException when they iterate.
        this.dataUploadResultInfos = dataUploadResultInfo;
    }

    /**
     * hash code
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        // A null name hashes to 0, consistent with equals treating two null names as equal.
        return this.fieldName == null ? 0 : this.fieldName.hashCode();
    }

    /**
     * fieldName相同就认为相同
     *
     * @param obj obj
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AttatchmentFieldUploadResultInfo)) {
            return false;
        } else {
            AttatchmentFieldUploadResultInfo target = (AttatchmentFieldUploadResultInfo) obj;
            // Upload result lists are not compared, only names.
            return Objects.equals(this.fieldName, target.getFieldName());
        }
    }

    /**
     * 获取所有objectKey
     *
     * @return objectKey list
     */
    public List<String> getObjectKeys() {
        // New list with one key per result, in order; two results give two entries even if a key
        // is null or repeated.
        List<String> ossObjectKeys = new ArrayList<>();
        for (DataUploadResultInfo dataUploadResultInfo : this.dataUploadResultInfos) {
            ossObjectKeys.add(dataUploadResultInfo.getObjectKey());
        }
        return ossObjectKeys;
    }

    /**
     * 返回每个item 的 reqId
     *
     * @return list
     */
    public List<String> getRequestIds() {
        // One request id per result, in order, nulls included.
        List<String> reqIds = new ArrayList<>();
        for (DataUploadResultInfo dataUploadResultInfo : this.dataUploadResultInfos) {
            reqIds.add(dataUploadResultInfo.getRequestId());
        }
        return reqIds;
    }

    @Override
    public String toString() {
        // Prints only the object keys, e.g. [k1, k2]; field name and request ids are left out.
        return this.getObjectKeys().toString();
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<DataUploadResultInfo> getDataUploadResultInfos() {
        return dataUploadResultInfos;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setDataUploadResultInfos(List<DataUploadResultInfo> dataUploadResultInfos) {
        this.dataUploadResultInfos = dataUploadResultInfos;
    }
}
