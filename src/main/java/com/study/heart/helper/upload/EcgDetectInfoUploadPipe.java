/*
 * Uploads the per-measurement detection info for all unflagged results in a single batch call,
 * unlike the one-by-one loop of MetadataUploadPipe. accept first builds the list, which also fills
 * pendingItems. On success every pending wrap is flagged and the batch moves on; on failure the
 * chain stops through BaseEcgPipe.onFailure. EcgUploadHelper builds this as the last stage, so its
 * passToNext ends the run.
 */
package com.study.heart.helper.upload;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.model.bean.EcgDetectInfoHR;
import com.study.heart.model.bean.db.EcgDetectResultBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EcgDetectInfoUploadPipe extends MetadataProducerPipe {
    /**
     * Holds the wraps whose detect-info flag was unset when the list was built. Each
     * createMetadataList call rewrites it, and the success callback reads it, so both must belong
     * to the same accept call.
     */
    private List<EcgUploadData> pendingItems;

    @Override
    public void accept(Collection<EcgUploadData> wrapList) {
        List<HiResearchBaseMetadata> metadataList = createMetadataList(wrapList);
        // When every result is already flagged, or none converts, no request is made and the batch
        // goes straight on.
        if (CollectionUtils.isEmpty(metadataList)) {
            Logger.info("EcgDetectInfoUploadPipe", "没有要上传的ECG测量的相关信息");
            passToNext(wrapList);
            return;
        }
        // 上传ecg检测过程中的基本信息
        AppContext.uploadList(metadataList, new AppContext.UploadCallback() {
            @Override
            public void onSuccess() {
                Logger.info("EcgDetectInfoUploadPipe", "上传ECG测量的相关信息成功");
                // 上传成功后, 设置状态为已上传
                markAllUploaded(pendingItems);
                passToNext(wrapList);
            }

            @Override
            public void onFailure() {
                Logger.error("EcgDetectInfoUploadPipe", "上传ECG测量的相关信息失败");
                EcgDetectInfoUploadPipe.this.onFailure(wrapList);
            }
        });
    }

    @Override
    protected List<HiResearchBaseMetadata> createMetadataList(Collection<EcgUploadData> list) {
        List<HiResearchBaseMetadata> metadataList = new ArrayList<>(list.size());
        // Reset on each call, so pendingItems never carries wraps from an earlier batch.
        pendingItems = new ArrayList<>(list.size());
        for (EcgUploadData wrap : list) {
            if (wrap.getResult().isEcgDetectInfoUpload()) {
                continue;
            }
            pendingItems.add(wrap);
            EcgDetectInfoHR ecgDetectInfoHR = EcgDetectInfoHR.createEcgDetectInfoHR(wrap.getResult(),
                    wrap.getCacheKey());
            if (ecgDetectInfoHR == null) {
                Logger.error("EcgDetectInfoUploadPipe", "转换ECG测量的相关信息失败，time:" + wrap.getResult().getTime());
                continue;
            }
            metadataList.add(ecgDetectInfoHR);
            Logger.info("EcgDetectInfoUploadPipe", "要上传的ECG测量的相关信息 time:" + wrap.getResult().getTime());
        }
        return metadataList;
    }

    @Override
    protected EcgDetectResultBean markItemUploaded(EcgUploadData wrap) {
        wrap.getResult().setEcgDetectInfoUpload();
        wrap.setUploaded(true);
        Logger.info("EcgDetectInfoUploadPipe", "上传ECG测量的相关信息成功，time:" + wrap.getResult().getTime()
                + ", isupload:" + (int) wrap.getResult().getIsupload());
        return wrap.getResult();
    }

}
