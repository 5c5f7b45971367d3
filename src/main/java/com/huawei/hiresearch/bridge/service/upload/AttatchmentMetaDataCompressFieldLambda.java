/*
 * Adapts a captured set of upload-state values into an RxJava Function, so an Observable chain can
 * pass each UploadFileResp to AttatchmentMetaDataService.compressAttatchmentFieldStep. The
 * constructor stores the service, metadata, serialize field, counters, flag, numbers, lists,
 * packaging info and listener unchanged, and apply forwards them all in the same order with the
 * incoming value last. The int[] counters and List[] array are held by reference, so any element
 * the step changes is seen by every other holder of the same arrays, including later calls of this
 * Function.
 */
package com.huawei.hiresearch.bridge.service.upload;

import io.reactivex.functions.Function;

import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;

import java.util.List;

public final class AttatchmentMetaDataCompressFieldLambda implements Function {
    private final AttatchmentMetaDataService service;
    private final HiResearchMetadataInfo metadataInfo;
    private final HiReseaerchMetadataSerializeField serializeField;
    private final int[] firstCounter;
    private final boolean flag;
    private final int firstNumber;
    private final int[] secondCounter;
    private final int secondNumber;
    private final List[] lists;
    private final PackagingEncrypteInfo packagingEncrypteInfo;
    private final OnAttatchmentUploadProgressChanged progressChanged;
    private final int thirdNumber;

    public AttatchmentMetaDataCompressFieldLambda(AttatchmentMetaDataService service, HiResearchMetadataInfo metadataInfo, HiReseaerchMetadataSerializeField serializeField, int[] firstCounter, boolean flag, int firstNumber, int[] secondCounter, int secondNumber, List[] lists, PackagingEncrypteInfo packagingEncrypteInfo, OnAttatchmentUploadProgressChanged progressChanged, int thirdNumber) {
        this.service = service;
        this.metadataInfo = metadataInfo;
        this.serializeField = serializeField;
        this.firstCounter = firstCounter;
        this.flag = flag;
        this.firstNumber = firstNumber;
        this.secondCounter = secondCounter;
        this.secondNumber = secondNumber;
        this.lists = lists;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        this.progressChanged = progressChanged;
        this.thirdNumber = thirdNumber;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The cast lets null through, but any other type throws ClassCastException out of apply
        // before the step runs; exceptions from the step itself also pass straight out, as the
        // signature allows.
        return AttatchmentMetaDataService.compressAttatchmentFieldStep(this.service, this.metadataInfo, this.serializeField, this.firstCounter, this.flag, this.firstNumber, this.secondCounter, this.secondNumber, this.lists, this.packagingEncrypteInfo, this.progressChanged, this.thirdNumber, (UploadFileResp) obj);
    }
}
