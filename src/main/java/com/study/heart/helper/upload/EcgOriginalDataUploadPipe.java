/*
 * Uploads the raw ECG samples of each result, one record per result, through the sequential loop
 * of MetadataUploadPipe. createMetadataList exports the parsed raw data of each result whose
 * ECG-data flag is unset, and markItemUploaded sets that flag after its record is accepted.
 */
package com.study.heart.helper.upload;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.Logger;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.hiresearch.EcgDataForHiResearch;
import com.study.heart.util.HiResearchDataExporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EcgOriginalDataUploadPipe extends MetadataUploadPipe {
    @Override
    protected List<HiResearchBaseMetadata> createMetadataList(Collection<EcgUploadData> list) {
        List<HiResearchBaseMetadata> metadataList = new ArrayList<>(list.size());
        for (EcgUploadData wrap : list) {
            if (wrap.getResult().isEcgDataUpload()) {
                continue;
            }
            // rawData is null when the wrap's JSON could not be parsed. The result time passed
            // here must come back as the record time, because MetadataUploadPipe matches on it to
            // find this wrap.
            EcgDataForHiResearch ecgDatatHR = HiResearchDataExporter.exportEcgData(wrap.getRawData(), wrap.getCacheKey(),
                    wrap.getResult().getTime());
            // A null export leaves the flag unset and keeps the result out of this batch.
            if (ecgDatatHR == null) {
                Logger.error("EcgOriginalDatUploadPipe", "转换ECG原始数据失败，time:" + wrap.getResult().getTime());
                continue;
            }
            metadataList.add(ecgDatatHR);
            Logger.info("EcgOriginalDatUploadPipe", "要上传的ECG原始数据 time:" + wrap.getResult().getTime());
        }
        return metadataList;
    }

    @Override
    protected EcgDetectResultBean markItemUploaded(EcgUploadData wrap) {
        wrap.getResult().setEcgDataUpload();
        wrap.setUploaded(true);
        Logger.info("EcgOriginalDatUploadPipe", "上传ECG原始数据成功，time:" + wrap.getResult().getTime()
                + ", isupload:" + (int) wrap.getResult().getIsupload());
        return wrap.getResult();
    }
}
