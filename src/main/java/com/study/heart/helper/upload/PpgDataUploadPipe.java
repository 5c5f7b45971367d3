/*
 * Uploads the raw PPG samples of each result one record at a time through MetadataUploadPipe.
 * createMetadataList exports results whose PPG flag is unset, and markItemUploaded sets that flag
 * after the matching record is sent.
 */
package com.study.heart.helper.upload;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.Logger;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.hiresearch.PpgDataForHiResearch;
import com.study.heart.util.HiResearchDataExporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PpgDataUploadPipe extends MetadataUploadPipe {
    @Override
    protected List<HiResearchBaseMetadata> createMetadataList(Collection<EcgUploadData> list) {
        List<HiResearchBaseMetadata> metadataList = new ArrayList<>(list.size());
        for (EcgUploadData wrap : list) {
            // Flagged results are skipped, so a rerun sends only the PPG data that did not get
            // through before.
            if (wrap.getResult().isPpgDataUpload()) {
                continue;
            }
            PpgDataForHiResearch ppgDataHR = HiResearchDataExporter.exportPpgData(wrap.getRawData(), wrap.getCacheKey(),
                    wrap.getResult().getTime());
            // A null export drops the result from this batch and leaves its flag unset.
            if (ppgDataHR == null) {
                Logger.error("PpgOriginalDataUploadPipe", "转换PPG原始数据失败，time:" + wrap.getResult().getTime());
                continue;
            }
            metadataList.add(ppgDataHR);
            Logger.info("PpgOriginalDataUploadPipe", "要上传的PPG原始数据 time:" + wrap.getResult().getTime());
        }
        return metadataList;
    }

    @Override
    protected EcgDetectResultBean markItemUploaded(EcgUploadData wrap) {
        wrap.getResult().setPpgDataUpload();
        // Also sets the shared uploaded flag, which makes BaseEcgPipe save this result when the
        // chain ends.
        wrap.setUploaded(true);
        Logger.info("PpgOriginalDataUploadPipe", "上传PPG原始数据成功，time:" + wrap.getResult().getTime()
                + ", isupload:" + (int) wrap.getResult().getIsupload());
        return wrap.getResult();
    }
}
