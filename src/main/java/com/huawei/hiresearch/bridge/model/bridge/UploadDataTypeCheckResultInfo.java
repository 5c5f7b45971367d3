package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

/** Fields of a data type that the server's schema lacks (redundant) or that the type lacks (missing) */
public class UploadDataTypeCheckResultInfo {
    private List<String> missingFields;

    private List<String> redundantFields;

    public List<String> getMissingFields() {
        return missingFields;
    }

    public void setMissingFields(List<String> missingFields) {
        this.missingFields = missingFields;
    }

    public List<String> getRedundantFields() {
        return redundantFields;
    }

    public void setRedundantFields(List<String> redundantFields) {
        this.redundantFields = redundantFields;
    }
}
