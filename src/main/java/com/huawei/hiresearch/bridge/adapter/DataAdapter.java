package com.huawei.hiresearch.bridge.adapter;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import java.io.IOException;

/**
 * Data adapter interface
 */
public interface DataAdapter {

    /**
     * Resumable upload
     *
     * @param metadata               LocalUploadFileMetadata object
     * @param dataUploadAssumedInfo  DataUploadAssumedInfo object
     * @param uploadProgressListener UploadProgressListener object
     * @return observable DataUploadResultResp object
     */
    Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata metadata,
        DataUploadAssumedInfo dataUploadAssumedInfo, UploadProgressListener uploadProgressListener);

    /**
     * Close data upload interface
     *
     * @return observable Boolean object
     * @throws IOException Io flow exceptions
     */
    Observable<Boolean> close() throws IOException;
}
