package com.huawei.hiresearch.common.convertor;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * 可转换为HiResearch元数据的数据，转换时传入唯一id的前缀（上传时为用户的健康码）
 */
public interface IMetadataConvertExt {
    /**
     * 转换为元数据列表
     *
     * @param uniqueIdPrefix 唯一id前缀，为空时不设置唯一id
     * @return 元数据列表
     */
    List<? extends HiResearchBaseMetadata> convert(String uniqueIdPrefix);
}
