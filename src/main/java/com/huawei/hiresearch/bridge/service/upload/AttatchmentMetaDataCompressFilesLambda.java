/*
 * Wraps the values one compression step needs into an RxJava Function, so an Observable chain can
 * hand each AttatchmentFieldLocalResp to AttatchmentMetaDataService.compressAttatchmentFilesStep.
 * Nothing is computed here: the constructor stores the references and apply passes them on in a
 * fixed order. The int[] counter and both List[] arrays are shared by reference, so updates the
 * step makes to their elements persist across calls and are visible to the code that created them.
 */
package com.huawei.hiresearch.bridge.service.upload;

import io.reactivex.functions.Function;

import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldLocalResp;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.List;

public final class AttatchmentMetaDataCompressFilesLambda implements Function {
    private final AttatchmentMetaDataService service;
    private final int[] counter;
    private final List list;
    private final List[] firstLists;
    private final OnAttatchmentUploadProgressChanged progressChanged;
    private final PackagingEncrypteInfo packagingEncrypteInfo;
    private final List[] secondLists;
    private final HiResearchMetadataInfo metadataInfo;
    private final int number;
    private final boolean flag;

    public AttatchmentMetaDataCompressFilesLambda(AttatchmentMetaDataService service, int[] counter, List list, List[] firstLists, OnAttatchmentUploadProgressChanged progressChanged, PackagingEncrypteInfo packagingEncrypteInfo, List[] secondLists, HiResearchMetadataInfo metadataInfo, int number, boolean flag) {
        this.service = service;
        this.counter = counter;
        this.list = list;
        this.firstLists = firstLists;
        this.progressChanged = progressChanged;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        this.secondLists = secondLists;
        this.metadataInfo = metadataInfo;
        this.number = number;
        this.flag = flag;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Only a null or an AttatchmentFieldLocalResp gets past the cast; anything else throws
        // ClassCastException out of apply, which the chain then sees as an error.
        return AttatchmentMetaDataService.compressAttatchmentFilesStep(this.service, this.counter, this.list, this.firstLists, this.progressChanged, this.packagingEncrypteInfo, this.secondLists, this.metadataInfo, this.number, this.flag, (AttatchmentFieldLocalResp) obj);
    }
}
