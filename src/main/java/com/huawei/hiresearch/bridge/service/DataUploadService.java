/*
 * Wraps the data-upload REST calls into the response types the services return: create an upload,
 * init a file upload, request attachment upload info, and mark an upload complete. Each reactive
 * method follows the same pipeline. The API's success value goes into a fresh response via
 * setData. A BridgeServiceException becomes an unsuccessful response carrying its status code,
 * code and message. Any other error is re-emitted, and NewThreadTransformer is composed last. The
 * create-upload reply supplies the upload id and encrypted secret that CompressService stamps onto
 * archives. That upload id is then passed back into the init, attachment and complete calls.
 */
package com.huawei.hiresearch.bridge.service;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentsResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.DataUploadApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.NewThreadTransformer;

import java.io.IOException;
import java.util.List;

public class DataUploadService {
    private static final String TAG = "DataUploadService";
    private DataUploadApi dataUploadApi;
    private BridgeConfig bridgeConfig;

    public DataUploadService(ApiClient apiClientProvider, BridgeConfig bridgeConfig) {
        // With a null ApiClient, dataUploadApi stays null, and every call below then dereferences
        // it, so a client is needed before any call.
        if (apiClientProvider != null) {
            this.dataUploadApi = apiClientProvider.getClientWithInterceptors(DataUploadApi.class);
        }

        if (bridgeConfig != null) {
            this.bridgeConfig = bridgeConfig;
        }
    }

    /**
     * Asks the server to create an upload. The returned packaging info holds the upload id, IVs
     * and encrypted secret used by CompressService.refreshArchive.
     */
    public Observable<PackagingEncrypteResp> getPackagingEncrypteInfo() {
        return dataUploadApi.createUpload().flatMap(packagingEncrypteInfo -> {
            PackagingEncrypteResp uploadFileResp = new PackagingEncrypteResp().setData(packagingEncrypteInfo);
            return Observable.just(uploadFileResp).cache();
        }).onErrorResumeNext(throwable -> {
            // Only BridgeServiceException is turned into a failed response here. Other throwables,
            // such as network errors, still reach onError.
            if (throwable instanceof BridgeServiceException) {
                BridgeServiceException exception = (BridgeServiceException) throwable;
                int statusCode = exception.getStatusCode();
                String code = exception.getCode();
                String message = exception.getMessage();

                PackagingEncrypteResp uploadFileResp =
                    new PackagingEncrypteResp(statusCode, code, message, false);
                return Observable.just(uploadFileResp).cache();
            }
            return Observable.error(throwable);
        }).compose(new NewThreadTransformer<>());
    }

    /**
     * Synchronous call method
     */
    public PackagingEncrypteInfo getPackagingEncrypteInfoCall() throws IOException {
        // This call blocks the calling thread and lets an IOException from execute propagate. The
        // body is returned as is, with no response wrapping or error mapping.
        return dataUploadApi.callCreateUpload().execute().body();
    }

    public Observable<AssumedResp> getUploadAssumedInfo(String uploadId, UploadFileMetadata fileMetadata) {
        // Registers one file's metadata under an existing upload id, and the server's
        // assumed-upload info becomes the response data.
        return dataUploadApi.initUpload(uploadId, fileMetadata).flatMap(dataUploadAssumedInfo -> {
                AssumedResp assumedResp = new AssumedResp().setData(dataUploadAssumedInfo);
                return Observable.just(assumedResp).cache();
            })
            .onErrorResumeNext(throwable -> {
                if (throwable instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) throwable;
                    int statusCode = exception.getStatusCode();
                    String code = exception.getCode();
                    String message = exception.getMessage();

                    AssumedResp assumedResp = new AssumedResp(statusCode, code, message, false);
                    return Observable.just(assumedResp).cache();
                }
                return Observable.error(throwable);
            })
            .compose(new NewThreadTransformer<>());
    }

    public Observable<AttachmentsResp> getAttachmentsInfo(String uploadId, UploadBinaryFileMetadata fileMetadata) {
        // The single metadata item is wrapped into the plural request type, because the
        // attachments endpoint takes a collection.
        UploadBinaryFileMetadatas uploadBinaryFileMetadatas = new UploadBinaryFileMetadatas(fileMetadata);

        return dataUploadApi.uploadAttachments(uploadId, uploadBinaryFileMetadatas)
            .flatMap(dataUploadAssumedInfos -> {
                List<BinaryDataUploadAssumedInfo> uploadInfos = dataUploadAssumedInfos.getUploadInfos();
                BinaryDataUploadAssumedInfo binaryDataUploadAssumedInfo = null;
                // Only the first upload info is kept. A null or empty list yields a response whose
                // data is null rather than an error.
                if (uploadInfos != null && uploadInfos.size() > 0) {
                    binaryDataUploadAssumedInfo = uploadInfos.get(0);
                }

                AttachmentsResp assumedResp = new AttachmentsResp()
                    .setData(binaryDataUploadAssumedInfo);
                return Observable.just(assumedResp).cache();
            })
            .onErrorResumeNext(throwable -> {
                if (throwable instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) throwable;
                    int statusCode = exception.getStatusCode();
                    String code = exception.getCode();
                    String message = exception.getMessage();

                    AttachmentsResp assumedResp = new AttachmentsResp(statusCode, code, message, false);
                    return Observable.just(assumedResp).cache();
                }
                return Observable.error(throwable);
            })
            .compose(new NewThreadTransformer<>());
    }

    public Observable<HttpMessageResponse> uploadComplete(String uploadId, String fileID, String fileStoreUrl,
                                                          String fileMd5) {
        // The file id, storage URL and MD5 are sent together to tell the server where the uploaded
        // file lives and what its checksum should be.
        RealUploadedInfo realUploadedInfo = new RealUploadedInfo(fileID, fileStoreUrl, fileMd5);

        return dataUploadApi.completeUpload(uploadId, realUploadedInfo)
            .flatMap(httpMessageResponse -> {
                // The success response copies only the server's code and message and is marked
                // successful; no status code is passed.
                HttpMessageResponse messageResponse = new HttpMessageResponse(httpMessageResponse.getCode(), httpMessageResponse.getMessage(), true);

                return Observable.just(messageResponse).cache();
            })
            .onErrorResumeNext(throwable -> {
                if (throwable instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) throwable;
                    int statusCode = exception.getStatusCode();
                    String code = exception.getCode();
                    String message = exception.getMessage();

                    HttpMessageResponse messageResponse =
                        new HttpMessageResponse(statusCode, code, message, false);
                    return Observable.just(messageResponse).cache();
                }
                return Observable.error(throwable);
            })
            .compose(new NewThreadTransformer<>());
    }
}
