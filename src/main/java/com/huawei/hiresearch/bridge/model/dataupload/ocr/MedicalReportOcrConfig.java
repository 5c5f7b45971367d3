/*
 * Pairs a StorageInfo with an OcrInfo for JSON mapping with Gson. The @SerializedName keys repeat
 * the field names, so renaming a Java field keeps the JSON keys unchanged.
 */
package com.huawei.hiresearch.bridge.model.dataupload.ocr;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.bridge.model.dataupload.StorageInfo;

public class MedicalReportOcrConfig {

    @SerializedName("storageInfo")
    private StorageInfo storageInfo;

    @SerializedName("ocrInfo")
    private OcrInfo ocrInfo;

    public MedicalReportOcrConfig() {
    }

    public MedicalReportOcrConfig(StorageInfo storageInfo, OcrInfo ocrInfo) {
        // Both references are stored as given; nulls are kept.
        this.storageInfo = storageInfo;
        this.ocrInfo = ocrInfo;
    }

    public StorageInfo getStorageInfo() {
        return this.storageInfo;
    }

    public OcrInfo getOcrInfo() {
        return this.ocrInfo;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    public void setOcrInfo(OcrInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
    }

}
