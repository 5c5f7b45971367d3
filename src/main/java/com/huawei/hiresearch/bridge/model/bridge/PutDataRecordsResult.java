/*
 * Collects the ErrorRecord entries of a batch put; the list is created lazily, and a null list
 * counts as zero failures.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.ArrayList;
import java.util.List;

public class PutDataRecordsResult {

    public PutDataRecordsResult() {
    }

    public PutDataRecordsResult(List<ErrorRecord> failedRecords) {
        this.failedRecords = failedRecords;
    }

    private List<ErrorRecord> failedRecords;

    /**
     * Creates the list on first use, so a default-constructed result holds null until the first
     * add.
     */
    public void addFailedRecord(ErrorRecord record) {
        if (failedRecords == null) failedRecords = new ArrayList<>();
        failedRecords.add(record);
    }

    public List<ErrorRecord> getFailedRecords() {
        return failedRecords;
    }

    public void setFailedRecords(List<ErrorRecord> failedRecords) {
        this.failedRecords = failedRecords;
    }

    public int getFailedRecordCount() {
        return failedRecords == null ? 0 : failedRecords.size();
    }
}
