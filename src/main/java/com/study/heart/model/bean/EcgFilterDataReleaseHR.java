/*
 * Prepares a filtered ECG upload record under the metadata name ECG. The factory parses the
 * detection result's filtered data from a JSON array of doubles and wraps the samples as voltage
 * values in an ECG object stamped with the detection time. It writes the fastjson form of that
 * object to a temporary cache file and stores the file's canonical path in ecg. Unlike
 * EcgFilterDataHR, it carries no version or product fields, and only the base record time is set.
 * A null parse, a failed write or an IOException yields null, and any temp file already created is
 * deleted first.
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
@HiResearchMetadata(isSystemMeta = true, name = "ECG", version = "1")
public class EcgFilterDataReleaseHR extends HiResearchBaseMetadata {
    @HiResearchAttachmentField(name = "ecg")
    private String ecg;

    private final static String TAG = EcgFilterDataReleaseHR.class.getSimpleName();

    public EcgFilterDataReleaseHR(String groupid) {
        super.setGroupid(groupid);
    }

    public String getEcg() {
        return ecg;
    }

    public void setEcg(String ecg) {
        this.ecg = ecg;
    }

    /**
     * 将滤波数据转为ECG JSON写入缓存临时文件，并创建指向该文件的EcgFilterDataReleaseHR
     */
    public static EcgFilterDataReleaseHR createEcgFilterDataReleaseHR(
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

        EcgFilterDataReleaseHR ecgFilterDataReleaseHR = new EcgFilterDataReleaseHR(groupId);
        // Sets the base record time directly, because there is no local time field to keep in sync
        // here.
        ecgFilterDataReleaseHR.setRecordtime(ecgDetectResultBean.getTime());


        List<VoltageUnitValue> voltageUnitValues = new ArrayList<>(ecgFilterData.size());
        for (Double value : ecgFilterData) {
            voltageUnitValues.add(new VoltageUnitValue(value, VoltageUnit.μA_OF_VOLTAGE));
        }

        ECG ecg = new ECG.Builder(voltageUnitValues)
                .setTimeFrame(ecgDetectResultBean.getTime())
                .build();
        // The release prefix keeps these file names apart from those of EcgFilterDataHR for the
        // same time.
        String prefix = "upload_ecg_filter_data_release_" + ecgDetectResultBean.getTime();
        File file = null;
        try {
            file = File.createTempFile(prefix, null, AppHolder.get().getCacheDir());

            String data = JSON.toJSONString(ecg);
            Logger.debug(TAG, "data json:" + data);
            // On a failed write the temp file is removed, so nothing is left behind in the cache.
            if (!FileUtils.writeBytesToFile(data.getBytes(), file)) {
                file.delete();
                return null;
            }

            ecgFilterDataReleaseHR.setEcg(file.getCanonicalPath());

            Logger.debug(TAG, "生成ecg滤波文件成功，time:" + ecgDetectResultBean.getTime());
            Logger.info(TAG, "生成ecg滤波文件成功, 文件大小：" + file.length());
        } catch (IOException ex) {
            Logger.d(TAG, "生成ecg滤波文件失败");
            if (file != null) {
                file.delete();
            }
            return null;
        }

        return ecgFilterDataReleaseHR;
    }

}
