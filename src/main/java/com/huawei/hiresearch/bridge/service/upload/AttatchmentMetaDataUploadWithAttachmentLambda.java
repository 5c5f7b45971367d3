/*
 * Binds the values that AttatchmentMetaDataService.uploadWithAttachmentStep needs into an RxJava
 * Function, so an Observable chain can pass each MessageResponse to that step. The constructor
 * keeps the references unchanged and apply forwards them in a fixed order with the response last.
 * The packaging-info, compress-result and list arrays are shared by reference, letting the step
 * read or replace their elements where the code that created them sees the result.
 */
package com.huawei.hiresearch.bridge.service.upload;

import io.reactivex.functions.Function;

import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.List;

public final class AttatchmentMetaDataUploadWithAttachmentLambda implements Function {
    private final AttatchmentMetaDataService service;
    private final PackagingEncrypteInfo[] packagingEncrypteInfos;
    private final AttatchmentCompressResults[] compressResults;
    private final HiResearchMetadataInfo metadataInfo;
    private final List[] lists;
    private final OnAttatchmentUploadProgressChanged progressChanged;
    private final boolean flag;

    public AttatchmentMetaDataUploadWithAttachmentLambda(AttatchmentMetaDataService service, PackagingEncrypteInfo[] packagingEncrypteInfos, AttatchmentCompressResults[] compressResults, HiResearchMetadataInfo metadataInfo, List[] lists, OnAttatchmentUploadProgressChanged progressChanged, boolean flag) {
        this.service = service;
        this.packagingEncrypteInfos = packagingEncrypteInfos;
        this.compressResults = compressResults;
        this.metadataInfo = metadataInfo;
        this.lists = lists;
        this.progressChanged = progressChanged;
        this.flag = flag;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // A non-null input that is not a MessageResponse makes the cast throw ClassCastException
        // before the step is reached.
        return AttatchmentMetaDataService.uploadWithAttachmentStep(this.service, this.packagingEncrypteInfos, this.compressResults, this.metadataInfo, this.lists, this.progressChanged, this.flag, (MessageResponse) obj);
    }
}
