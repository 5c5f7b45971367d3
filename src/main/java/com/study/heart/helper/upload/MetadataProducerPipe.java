/*
 * Abstract stage that adds one step: turning a batch of wraps into HiResearch metadata records for
 * upload.
 */
package com.study.heart.helper.upload;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.Collection;
import java.util.List;

// 产生HiResearchBaseMetadata的节点
public abstract class MetadataProducerPipe extends BaseEcgPipe {
    protected abstract List<HiResearchBaseMetadata> createMetadataList(Collection<EcgUploadData> wrapList);
}
