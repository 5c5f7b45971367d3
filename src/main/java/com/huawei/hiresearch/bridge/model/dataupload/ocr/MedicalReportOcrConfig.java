package com.huawei.hiresearch.bridge.model.dataupload.ocr;

import com.google.gson.a.c_2;

public class MedicalReportOcrConfig {

    @c_2(a = "storageInfo")
    private StorageInfo storageInfo;

    @c_2(a = "ocrInfo")
    private OcrInfo ocrInfo;

    /**
     * Both parts are optional. This constructor leaves them null, and no setter rejects null.
     */
    public MedicalReportOcrConfig() {
    }

    public MedicalReportOcrConfig(StorageInfo storageInfo, OcrInfo ocrInfo) {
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
