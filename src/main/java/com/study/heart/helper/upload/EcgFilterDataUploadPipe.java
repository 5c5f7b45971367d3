/*
 * Uploads the filtered ECG signal of each result through the one-record-at-a-time loop of
 * MetadataUploadPipe. createMetadataList skips results whose filter flag is set and, depending on
 * HeartConfig, picks one of two record types for each result. markItemUploaded sets the flag after
 * the matching record is sent.
 */
package com.study.heart.helper.upload;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.Logger;
import com.study.heart.HeartConfig;
import com.study.heart.model.bean.EcgFilterDataHR;
import com.study.heart.model.bean.EcgFilterDataReleaseHR;
import com.study.heart.model.bean.db.EcgDetectResultBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EcgFilterDataUploadPipe extends MetadataUploadPipe {
    @Override
    protected List<HiResearchBaseMetadata> createMetadataList(Collection<EcgUploadData> list) {
        List<HiResearchBaseMetadata> metadataList = new ArrayList<>(list.size());
        for (EcgUploadData wrap : list) {
            if (wrap.getResult().isFilterDataUpload()) {
                continue;
            }
            // Unlike the raw-data stages, this conversion works from the result bean itself and
            // the cache key, not from the parsed raw samples.
            HiResearchBaseMetadata metadata = convertToFilterMetadata(wrap.getResult(), wrap.getCacheKey());
            if (metadata == null) {
                Logger.error("EcgFilterDataUploadPipe", "转换ECG滤波数据失败，time:" + wrap.getResult().getTime());
                continue;
            }
            Logger.info("EcgFilterDataUploadPipe", "要上传的ecg滤波数据 time:" + wrap.getResult().getTime());
            metadataList.add(metadata);
        }
        Logger.info("EcgFilterDataUploadPipe", "要上传的ecg滤波数据size:" + metadataList.size());
        return metadataList;
    }

    private HiResearchBaseMetadata convertToFilterMetadata(EcgDetectResultBean result, String key) {
        // When HeartConfig.isEnabled() is true the release record type is built, otherwise the
        // plain one. Both come back as the common metadata base type, so the upload loop treats
        // them alike.
        if (HeartConfig.isEnabled()) {
            // 导出Release版本的ecg滤波数据
            return EcgFilterDataReleaseHR.createEcgFilterDataReleaseHR(result, key);
        } else {
            // 导出ecg滤波数据
            return EcgFilterDataHR.createEcgFilterDataHR(result, key);
        }
    }

    @Override
    protected EcgDetectResultBean markItemUploaded(EcgUploadData wrap) {
        wrap.getResult().setFilterDataUpload();
        wrap.setUploaded(true);
        Logger.info("EcgFilterDataUploadPipe", "上传ecg滤波数据成功，time:" + wrap.getResult().getTime()
                + ", isupload:" + (int) wrap.getResult().getIsupload());
        return wrap.getResult();
    }
}
