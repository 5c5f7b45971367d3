/*
 * Uploads the raw accelerometer data of each ECG result as one metadata record at a time, through
 * the sequential upload loop of MetadataUploadPipe. createMetadataList picks the results whose ACC
 * flag is unset and converts them, and markItemUploaded sets that flag once the matching record is
 * sent.
 */
package com.study.heart.helper.upload;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.Logger;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.hiresearch.AccDataForHiResearch;
import com.study.heart.util.HiResearchDataExporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AccDataUploadPipe extends MetadataUploadPipe {
    @Override
    protected List<HiResearchBaseMetadata> createMetadataList(Collection<EcgUploadData> list) {
        List<HiResearchBaseMetadata> metadataList = new ArrayList<>(list.size());
        for (EcgUploadData wrap : list) {
            // Results already flagged are skipped, so running the pipeline again on the same
            // results does not send their ACC data a second time.
            if (wrap.getResult().isAccDataUpload()) {
                continue;
            }
            AccDataForHiResearch accData = HiResearchDataExporter.exportAccData(wrap.getRawData(), wrap.getCacheKey(), wrap.getResult().getTime());
            // A failed conversion only drops this result from the list, and its ACC flag stays
            // unset.
            if (accData == null) {
                Logger.error("AccOriginalDataUploadPipe", "转换ACC原始数据失败，time:" + wrap.getResult().getTime());
                continue;
            }
            metadataList.add(accData);
            Logger.info("AccOriginalDataUploadPipe", "要上传的ACC原始数据 time:" + wrap.getResult().getTime());
        }
        return metadataList;
    }

    @Override
    protected EcgDetectResultBean markItemUploaded(EcgUploadData wrap) {
        wrap.getResult().setAccDataUpload();
        wrap.setUploaded(true);
        Logger.info("AccOriginalDataUploadPipe", "上传ACC原始数据成功，time:" + wrap.getResult().getTime()
                + ", isupload:" + (int) wrap.getResult().getIsupload());
        return wrap.getResult();
    }
}
