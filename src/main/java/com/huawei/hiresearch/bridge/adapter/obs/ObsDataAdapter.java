/*
 * Uploads a local file to object storage with temporary credentials, wrapped in an Observable that
 * does its work on a new thread when subscribed. resumableUpload builds an ObsConfiguration from
 * the bridge's upload client settings and decrypts the secret when an IV is supplied. It then
 * creates an ObsClient and runs a checkpointed multipart upload, forwarding progress to the
 * listener on a 0..1000 scale. The obsClient field is shared between uploads and close(): an
 * upload publishes its client there and clears it only if the field still holds that same client,
 * while close() takes whatever is held and closes it. Exceptions thrown during the upload call are
 * turned into a 4410 response item rather than an error signal.
 */
package com.huawei.hiresearch.bridge.adapter.obs;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.alibaba.fastjson.JSON;
import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.UploadClientConfiguration;
import com.huawei.hiresearch.bridge.model.dataupload.AssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.EncryptedSecertInfo;
import com.huawei.hiresearch.bridge.model.dataupload.StorageInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.UploadFileRequest;

import java.io.IOException;

/**
 * Obs data adapter
 */
public class ObsDataAdapter implements DataAdapter {
    /**
     * Fallback number of parallel part-upload tasks, used only when the configured maximum
     * concurrent request count is 0.
     */
    private final int defaultTaskNum = 5;

    /**
     * Multipart part size, 5 * 1024 * 1024 = 5,242,880 bytes per part.
     */
    private final int partSize = 5 * 1024 * 1024;

    private final BridgeConfig bridgeConfig;

    /**
     * Holds the client of the most recently started upload in progress and is null between uploads.
     * close() closes whatever this field holds at that moment.
     */
    private ObsClient obsClient = null;

    public ObsDataAdapter(BridgeConfig bridgeConfig) {
        this.bridgeConfig = bridgeConfig;
    }

    @Override
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata metadata,
                                                   DataUploadAssumedInfo dataUploadAssumedInfo,
                                                   UploadProgressListener uploadProgressListener) {
        // The argument is captured when this method is called, but nothing runs until
        // subscription, and each subscription builds its own client and uploads the file again.
        return Observable.just(dataUploadAssumedInfo)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<DataUploadAssumedInfo, ObservableSource<DataUploadResultResp>>() {
                    @Override
                    public ObservableSource<DataUploadResultResp> apply(DataUploadAssumedInfo assumedInfo) throws Exception {
                        return uploadAssumed(assumedInfo);
                    }

                    public ObservableSource<DataUploadResultResp> uploadAssumed(DataUploadAssumedInfo assumedInfo)
                            throws Exception {
                        // This check sits outside the try below, so a null argument reaches
                        // subscribers as onError rather than as a 4410 response.
                        if (assumedInfo == null) {
                            throw new NullPointerException("dataUploadAssumedInfo is null");
                        }
                        ObsConfiguration configuration = buildObsConfiguration(
                                bridgeConfig.getUploadClientConfiguration());
                        StorageInfo storageInfo = assumedInfo.getStorageInfo();
                        AssumedInfo assumedDetailInfo = assumedInfo.getAssumedInfo();
                        EncryptedSecertInfo encryptedSecertInfo = assumedDetailInfo.getEncryptedKeySecret();
                        String encryptedSecret = encryptedSecertInfo.getEncryptedSecret();
                        // With an IV present the secret is decrypted with it; otherwise the stored
                        // secret value is passed to the client unchanged.
                        if (encryptedSecertInfo.getIvParameter() != null) {
                            encryptedSecret = EncryptUtil.decrypt(encryptedSecertInfo.getIvParameter(),
                                    encryptedSecertInfo.getEncryptedSecret());
                        }
                        // The endpoint comes from the assumed credentials, not from the bridge
                        // configuration.
                        configuration.setEndPoint(assumedDetailInfo.getEndpoint());
                        DataUploadResultInfo dataUploadResultInfo =
                                new DataUploadResultInfo(storageInfo.getBucketName(),
                                        storageInfo.getObjectKey(),
                                        storageInfo.getCloudType(),
                                        metadata.getFilePath(),
                                        metadata.getUploadId(),
                                        null,
                                        0);
                        final ObsClient client = new ObsClient(assumedDetailInfo.getAccessKeyId(),
                                encryptedSecret,
                                assumedDetailInfo.getSecurityToken(),
                                configuration);
                        // Publishing the client under the adapter's lock lets close() on another
                        // thread reach it mid-upload; if two uploads overlap, the later one
                        // overwrites the field and close() then reaches only that client.
                        synchronized (ObsDataAdapter.this) {
                            obsClient = client;
                        }
                        UploadFileRequest request = new UploadFileRequest(storageInfo.getBucketName(),
                                storageInfo.getObjectKey());
                        request.setUploadFile(metadata.getFilePath());
                        // Example: a configured maximum of 0 gives 5 tasks, and a maximum of 8
                        // gives 8 tasks.
                        final int taskNum =
                                bridgeConfig.getUploadClientConfiguration().getMaxConcurrentRequest() == 0 ?
                                        defaultTaskNum :
                                        bridgeConfig.getUploadClientConfiguration().getMaxConcurrentRequest();
                        request.setTaskNum(taskNum);
                        request.setPartSize(partSize);
                        // Checkpointing lets the SDK record finished parts so an interrupted
                        // upload of the same file can resume instead of restarting.
                        request.setEnableCheckpoint(true);
                        request.setProgressListener(new ProgressListener() {
                            // Held per request, so each upload starts at 0 and a first report of
                            // 0% is never forwarded.
                            private int lastPercent = 0;

                            @Override
                            public void progressChanged(ProgressStatus progressStatus) {
                                if (progressStatus == null) {
                                    return;
                                }
                                // Scale the percentage to the 0..MAX_DEFAULT range
                                int percent = progressStatus.getTransferPercentage() * 10;
                                // Example: a transfer percentage of 37 becomes 370 of 1000;
                                // further callbacks still at 37% are skipped because the value
                                // equals lastPercent.
                                if (lastPercent != percent && uploadProgressListener != null) {
                                    UploadProgressStatus uploadProgressStatus =
                                            new UploadProgressStatus(metadata.getUploadId(),
                                                    storageInfo.getBucketName(), storageInfo.getObjectKey(),
                                                    storageInfo.getCloudType(), metadata.getFilePath(), percent,
                                                    UploadProgressStatus.MAX_DEFAULT);
                                    lastPercent = percent;
                                    uploadProgressListener.onProgress(uploadProgressStatus);
                                }
                            }
                        });
                        try {
                            Logger.i("HWDataAdapterImpl", "uploadFile", "start uploadFile ");
                            // Blocks this worker thread until every part is uploaded or an
                            // exception is thrown.
                            CompleteMultipartUploadResult uploadResult = client.uploadFile(request);
                            dataUploadResultInfo.setStatusCode(uploadResult.getStatusCode());
                            dataUploadResultInfo.setRequestId(uploadResult.getRequestId());
                            DataUploadResultResp resultResp = new DataUploadResultResp().setData(
                                    dataUploadResultInfo);
                            // A non-200 status is still emitted as a normal item, carrying the
                            // filled result info but with code "-1" and success false.
                            if (uploadResult.getStatusCode() != 200) {
                                Logger.e("HWDataAdapterImpl", "uploadFile",
                                        "mObsClient upload file failed,{0}",
                                        String.valueOf(uploadResult.getStatusCode()));
                                resultResp.setCode("-1");
                                resultResp.setSuccess(false);
                            }
                            // The client is closed before the field is cleared; clearObsClient
                            // leaves the field alone if a newer upload has already replaced it.
                            client.close();
                            clearObsClient(client);
                            return Observable.just(resultResp).cache();
                        } catch (Throwable e) {
                            client.close();
                            clearObsClient(client);
                            DataUploadResultResp result =
                                    new DataUploadResultResp(4410, "4410",
                                            e.getMessage(), false);
                            Logger.e("HWDataAdapterImpl", "uploadFile Throwable",
                                    JSON.toJSONString(result));
                            return Observable.just(result).cache();
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> close() throws IOException {
        // Closing also happens on a new thread and only once subscribed; the stream always emits
        // true whether or not a client was held.
        return Observable.just(true)
                .subscribeOn(Schedulers.newThread())
                .flatMap(this::closeObsClient);
    }

    private ObservableSource<Boolean> closeObsClient(Boolean closed) throws Exception {
        ObsClient client;
        // Taking and nulling the field together under the lock means that, of close() and
        // clearObsClient, only the first to acquire the lock finds the client in the field;
        // close() calls client.close() outside the lock.
        synchronized (this) {
            client = obsClient;
            obsClient = null;
        }
        if (client != null) {
            client.close();
        }
        return Observable.just(closed).cache();
    }

    /**
     * Compares by identity, so an upload that finishes after another upload has started does not
     * drop the newer client.
     */
    private synchronized void clearObsClient(ObsClient client) {
        if (obsClient == client) {
            obsClient = null;
        }
    }

    /**
     * Copies only four settings; maxConnections takes the raw maximum concurrent request count,
     * without the 0-to-5 fallback applied to taskNum.
     */
    private ObsConfiguration buildObsConfiguration(UploadClientConfiguration configuration) {
        ObsConfiguration obsConfiguration = new ObsConfiguration();
        obsConfiguration.setConnectionTimeout(configuration.getConnectionTimeout());
        obsConfiguration.setSocketTimeout(configuration.getSocketTimeout());
        obsConfiguration.setMaxErrorRetry(configuration.getMaxErrorRetry());
        obsConfiguration.setMaxConnections(configuration.getMaxConcurrentRequest());
        return obsConfiguration;
    }

}
