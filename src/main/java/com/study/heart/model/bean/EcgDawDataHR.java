/*
 * Builds an upload record for raw ECG data on top of the HiResearch base metadata type. The static
 * factory takes a detection result and writes its raw ECG string to a temporary file in the app
 * cache directory. It then copies the remaining fields plus the values from BuildInfo.getModel and
 * getVersionRelease, and finally stores the file's canonical path in ecgData. Callers must
 * therefore treat ecgData on a created record as a file path, not as sample data. A null from the
 * factory means no record was produced.
 */
package com.study.heart.model.bean;

import android.text.TextUtils;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.util.BuildInfo;
import com.study.heart.util.FileUtils;

import java.io.File;
import java.io.IOException;

@HiResearchMetadata(name = "ecg_raw_data", version = "1")
public class EcgDawDataHR extends HiResearchBaseMetadata {
    private long time;
    @HiResearchAttachmentField(name = "ecgData")
    private String ecgData;
    private int handSelection;
    private int productType;
    private String appVersion;
    private String deviceVersion;
    private String systemModel;
    private String systemVersion;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        // Keeps the base class record time equal to the local time field; assigning the field
        // directly would let the two drift apart.
        super.setRecordtime(time);
        this.time = time;
    }

    public String getEcgData() {
        return ecgData;
    }

    public void setEcgData(String ecgData) {
        this.ecgData = ecgData;
    }

    public int getHandSelection() {
        return handSelection;
    }

    public void setHandSelection(int handSelection) {
        this.handSelection = handSelection;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }


    public String getSystemModel() {
        return systemModel;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * 将原始ECG数据写入缓存临时文件，并创建指向该文件的EcgDawDataHR
     */
    public static EcgDawDataHR createEcgRawDataHR(
            EcgDetectResultBean ecgDetectResultBean) {
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one yields
        // null before any file is created.
        if (TextUtils.isEmpty(ecgDetectResultBean.getEcgData())) {
            return null;
        }
        String prefix = "upload_ecg_raw_data_" + ecgDetectResultBean.getTime();
        File dataFile = null;
        try {
            // A null suffix makes File.createTempFile append .tmp. For time 42 the name becomes
            // upload_ecg_raw_data_42 plus a random part and .tmp, so repeated calls for the same
            // time do not collide.
            dataFile = File.createTempFile(prefix, null, AppHolder.get().getCacheDir());
            // getBytes encodes with the platform default charset; a false return from the write
            // helper makes the factory return null.
            if (!FileUtils.writeBytesToFile(ecgDetectResultBean.getEcgData().getBytes(), dataFile)) {
                return null;
            }

            EcgDawDataHR ecgDawDataHR = new EcgDawDataHR();
            ecgDawDataHR.setTime(ecgDetectResultBean.getTime());
            ecgDawDataHR.setEcgData(ecgDetectResultBean.getEcgData());
            ecgDawDataHR.setHandSelection(ecgDetectResultBean.getHandSelection());
            ecgDawDataHR.setAppVersion(ecgDetectResultBean.getAppVersion());
            ecgDawDataHR.setDeviceVersion(ecgDetectResultBean.getDeviceVersion());
            ecgDawDataHR.setProductType(ecgDetectResultBean.getProductType());
            ecgDawDataHR.setSystemModel(BuildInfo.getModel());
            ecgDawDataHR.setSystemVersion(BuildInfo.getVersionRelease());
            // Replaces the raw string set just above with the file path, which is the value the
            // returned record ends up carrying.
            ecgDawDataHR.setEcgData(dataFile.getCanonicalPath());

            return ecgDawDataHR;
        } catch (IOException ex) {
            Logger.d(EcgFilterDataHR.class.getSimpleName(), "生成ecg原始数据文件失败");
        }

        return null;
    }

}
