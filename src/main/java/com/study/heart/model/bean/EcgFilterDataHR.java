/*
 * Prepares an upload record for filtered ECG samples. The static factory parses the detection
 * result's filtered data, a JSON array of doubles, and wraps each sample as a voltage value in an
 * ECG object stamped with the detection time. It serialises that object with fastjson into a
 * temporary cache file and stores the file's canonical path in ecgFilterData. A null parse, a
 * failed write or an IOException returns null, and any temp file already created is deleted first.
 * The groupid passed to the constructor goes straight to the base class.
 */
package com.study.heart.model.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.VoltageUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.VoltageUnit;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.util.FileUtils;
import com.study.heart.util.GsonProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ECG检测滤波后数据
 */
@HiResearchMetadata(name = "ecg_filter_data", version = "1")
public class EcgFilterDataHR extends HiResearchBaseMetadata {
    private long time; /* 记录时间 */

    @HiResearchAttachmentField(name = "ecgFilterData")
    private String ecgFilterData; /* ECG滤波波形数据 */
    private int productType;
    private String appVersion;
    private String deviceVersion;

    private final static String TAG = EcgFilterDataHR.class.getSimpleName();

    public EcgFilterDataHR(String groupid) {
        super.setGroupid(groupid);
    }

    public long getTime() {
        return time;
    }

    /**
     * Sets the base class record time along with the local field, so the two stay equal.
     */
    public void setTime(long time) {
        super.setRecordtime(time);
        this.time = time;
    }


    public String getEcgFilterData() {
        return ecgFilterData;
    }

    public void setEcgFilterData(String ecgFilterData) {
        this.ecgFilterData = ecgFilterData;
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


    /**
     * 将滤波数据转为ECG JSON写入缓存临时文件，并创建指向该文件的EcgFilterDataHR
     */
    public static EcgFilterDataHR createEcgFilterDataHR(
            EcgDetectResultBean ecgDetectResultBean, String groupId) {
        if (TextUtils.isEmpty(ecgDetectResultBean.getEcgFilterData())) {
            return null;
        }

        Type listType = new TypeToken<List<Double>>() {
        }.getType();
        List<Double> ecgFilterData = GsonProvider.getGson().fromJson(ecgDetectResultBean.getEcgFilterData(), listType);
        if (ecgFilterData == null) {
            return null;
        }

        EcgFilterDataHR ecgFilterDataHR = new EcgFilterDataHR(groupId);
        ecgFilterDataHR.setTime(ecgDetectResultBean.getTime());
        // Holds the JSON string only for now. The path assigned after a successful write replaces
        // it, and every null return discards the object anyway.
        ecgFilterDataHR.setEcgFilterData(ecgDetectResultBean.getEcgFilterData());
        ecgFilterDataHR.setAppVersion(ecgDetectResultBean.getAppVersion());
        ecgFilterDataHR.setDeviceVersion(ecgDetectResultBean.getDeviceVersion());
        ecgFilterDataHR.setProductType(ecgDetectResultBean.getProductType());

        // Creates one VoltageUnitValue per sample, in input order and all with the same unit; for
        // example, [1.5, -2.0] becomes two values, 1.5 and -2.0.
        List<VoltageUnitValue> voltageUnitValues = new ArrayList<>(ecgFilterData.size());
        for (Double value : ecgFilterData) {
            voltageUnitValues.add(new VoltageUnitValue(value, VoltageUnit.μA_OF_VOLTAGE));
        }

        ECG ecg = new ECG.Builder(voltageUnitValues)
                .setTimeFrame(ecgDetectResultBean.getTime())
                .build();
        String prefix = "upload_ecg_filter_data_" + ecgDetectResultBean.getTime();
        File file = null;
        try {
            file = File.createTempFile(prefix, null, AppHolder.get().getCacheDir());

            // fastjson serialises the ECG object here while Gson parsed the input, so the file
            // holds the ECG structure rather than the original number array.
            String data = JSON.toJSONString(ecg);
            Logger.debug(TAG, "data json:" + data);
            // On a failed write, the empty or partial temp file is removed before returning null.
            if (!FileUtils.writeBytesToFile(data.getBytes(), file)) {
                file.delete();
                return null;
            }

            ecgFilterDataHR.setEcgFilterData(file.getCanonicalPath());

            Logger.debug(TAG, "生成ecg滤波文件成功，time:" + ecgDetectResultBean.getTime());
            // file.length() reports the bytes on disk after the write.
            Logger.info(TAG, "生成ecg滤波文件成功, 文件大小：" + file.length());
        } catch (IOException ex) {
            Logger.d(TAG, "生成ecg滤波文件失败");
            // file is still null if createTempFile itself threw, which is why it is checked before
            // deleting.
            if (file != null) {
                file.delete();
            }
            return null;
        }

        return ecgFilterDataHR;
    }

}
