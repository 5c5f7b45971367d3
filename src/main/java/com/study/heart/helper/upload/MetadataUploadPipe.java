/*
 * Sends the records built by createMetadataList one at a time, starting each next upload only from
 * the success callback of the previous one. After each success the matching wrap is found by time
 * and flagged. After the last record the batch moves on, and the first failure ends the whole
 * chain.
 */
package com.study.heart.helper.upload;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.heart.model.hiresearch.AppContext;

import java.util.Collection;
import java.util.List;

// 上传HiResearchBaseMetadata的节点
public abstract class MetadataUploadPipe extends MetadataProducerPipe {
    /**
     * Only grows and is never reset, so an instance serves a single accept call; EcgUploadHelper
     * builds new stages for each run.
     */
    protected int metadataIndex = 0;
    protected HiResearchBaseMetadata currentMetadata;
    protected List<HiResearchBaseMetadata> metadataList;

    @Override
    public void accept(Collection<EcgUploadData> wrapList) {
        metadataList = createMetadataList(wrapList);
        if (CollectionUtils.isEmpty(metadataList)) {
            passToNext(wrapList);
            return;
        }
        nextMetadata();
        uploadMetadata(wrapList);
    }


    private void uploadMetadata(Collection<EcgUploadData> wrapList) {
        AppContext.uploadMetadata(currentMetadata, new AppContext.UploadCallback() {
            @Override
            public void onSuccess() {
                Logger.info(tag, "上传原始数据成功， time:" + currentMetadata.getRecordtime());
                // The wrap is looked up by time because the callback only has the record. If no
                // result time matches, the success is logged but nothing is flagged.
                EcgUploadData wrap = findUploadDataByTime(wrapList, currentMetadata);
                if (wrap != null) {
                    markItemUploaded(wrap);
                }
                if (nextMetadata() != null) {
                    uploadMetadata(wrapList);
                } else {
                    passToNext(wrapList);
                }
            }

            @Override
            public void onFailure() {
                Logger.error(tag, "上传原始数据失败");
                MetadataUploadPipe.this.onFailure(wrapList);
            }
        });
    }

    private HiResearchBaseMetadata nextMetadata() {
        if (metadataIndex < metadataList.size()) {
            currentMetadata = metadataList.get(metadataIndex);
            metadataIndex++;
        } else {
            currentMetadata = null;
        }
        return currentMetadata;
    }

    // 根据metadata的时间找到对应的wrap
    private EcgUploadData findUploadDataByTime(Collection<EcgUploadData> wrapList, HiResearchBaseMetadata metadata) {
        for (EcgUploadData data : wrapList) {
            // Uses exact time equality, so if two results share the same time, the first one in
            // the batch wins.
            if (data.getResult().getTime() == metadata.getRecordtime()) {
                return data;
            }
        }
        Logger.error(tag, "failed to find EcgUploadData, time:" + metadata.getRecordtime());
        return null;
    }
}
