package com.huawei.hiresearch.common.convertor;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * 可转换为HiResearch元数据的数据
 */
public interface IMetadataConvert {
    /**
     * 转换为元数据列表
     *
     * @return 元数据列表
     */
    List<? extends HiResearchBaseMetadata> convert();
}
