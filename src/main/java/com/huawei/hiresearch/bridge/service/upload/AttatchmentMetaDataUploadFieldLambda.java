/*
 * Turns a DataUploadResultResp from an upload into the next call of
 * AttatchmentMetaDataService.uploadAttatchmentFieldLocalInfoStep, as an RxJava Function an
 * Observable chain can use. The constructor keeps the service, three numbers, two int[] counters,
 * the List[] array, text, local file metadata, listener and flag, and apply forwards them with the
 * response last. Because the counters and lists are arrays held by reference, the step can update
 * them and every holder of the same arrays sees the new values.
 */
package com.huawei.hiresearch.bridge.service.upload;

import io.reactivex.functions.Function;

import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import java.util.List;

public final class AttatchmentMetaDataUploadFieldLambda implements Function {
    private final AttatchmentMetaDataService service;
    private final int firstNumber;
    private final int[] firstCounter;
    private final int[] secondCounter;
    private final int secondNumber;
    private final List[] lists;
    private final String text;
    private final LocalUploadFileMetadata localUploadFileMetadata;
    private final OnAttatchmentUploadProgressChanged progressChanged;
    private final boolean flag;
    private final int thirdNumber;

    public AttatchmentMetaDataUploadFieldLambda(AttatchmentMetaDataService service, int firstNumber, int[] firstCounter, int[] secondCounter, int secondNumber, List[] lists, String text, LocalUploadFileMetadata localUploadFileMetadata, OnAttatchmentUploadProgressChanged progressChanged, boolean flag, int thirdNumber) {
        this.service = service;
        this.firstNumber = firstNumber;
        this.firstCounter = firstCounter;
        this.secondCounter = secondCounter;
        this.secondNumber = secondNumber;
        this.lists = lists;
        this.text = text;
        this.localUploadFileMetadata = localUploadFileMetadata;
        this.progressChanged = progressChanged;
        this.flag = flag;
        this.thirdNumber = thirdNumber;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The cast throws ClassCastException for any non-null input that is not a
        // DataUploadResultResp, so the step only ever sees an upload result or null.
        return AttatchmentMetaDataService.uploadAttatchmentFieldLocalInfoStep(this.service, this.firstNumber, this.firstCounter, this.secondCounter, this.secondNumber, this.lists, this.text, this.localUploadFileMetadata, this.progressChanged, this.flag, this.thirdNumber, (DataUploadResultResp) obj);
    }
}
