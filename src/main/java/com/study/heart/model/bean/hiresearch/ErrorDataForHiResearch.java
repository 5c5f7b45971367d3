/*
 * Bundles one ECG error report's details with its raw ECG, PPG and acceleration text as HiResearch
 * metadata of type "Ecg_Error_Info", version "1". All nine values are passed to the single
 * constructor and exposed through getters only. There are no setters and no empty constructor, so
 * each field is fixed once the object is built.
 */
package com.study.heart.model.bean.hiresearch;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(
        name = "Ecg_Error_Info",
        version = "1",
        isSystemMeta = false)
public class ErrorDataForHiResearch extends HiResearchBaseMetadata {
    /**
     * These six fields carry no attachment annotation, unlike the three signal strings below.
     */
    private long time;
    private int handSelection;
    private int errorCode;
    private int productType;
    private String appVersion;
    private String deviceVersion;

    /**
     * Each of the three signal strings is marked as an attachment under its own name, so one
     * report can hold all three signals side by side.
     */
    @HiResearchAttachmentField(
            name = "ecg")
    private String ecg;

    @HiResearchAttachmentField(
            name = "ppg")
    private String ppg;

    @HiResearchAttachmentField(
            name = "acceleration")
    private String acceleration;


    public long getTime() {
        return time;
    }

    public int getHandSelection() {
        return handSelection;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getProductType() {
        return productType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getEcg() {
        return ecg;
    }

    public String getPpg() {
        return ppg;
    }

    public String getAcceleration() {
        return acceleration;
    }

    /**
     * Unlike the other records in this package, this constructor does not call the inherited
     * setRecordtime or setGroupid; the time is kept only in the class's own time field.
     */
    public ErrorDataForHiResearch(long time, int handSelection, int errorCode, int productType, String appVersion, String deviceVersion, String ecg, String ppg, String acceleration) {
        this.time = time;
        this.handSelection = handSelection;
        this.errorCode = errorCode;
        this.productType = productType;
        this.appVersion = appVersion;
        this.deviceVersion = deviceVersion;
        this.ecg = ecg;
        this.ppg = ppg;
        this.acceleration = acceleration;
    }
}
