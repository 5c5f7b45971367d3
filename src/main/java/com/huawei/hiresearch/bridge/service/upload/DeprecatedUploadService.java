/*
 * Runs upload work against the server as RxJava chains of flatMap steps. It compares a data
 * class's field names with a topic's record names, and runs a resumable upload that ends with a
 * completion call. It also uploads binary files by zipping them, uploading the zip, then zipping
 * and uploading a JSON copy of their metadata. At each step a failed response is turned into a
 * failed response for the caller and the remaining steps are skipped. One-element arrays carry
 * values from earlier steps to later ones. The binary path must run in order: packaging info,
 * compression, attachment info (which sets the object key), zip upload, metadata upload, then
 * deletion of both local zips.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;

import io.reactivex.Observable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.UploadDataTypeCheckResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.utli.ClassUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The constructor passes every service except compressService to BaseFileUploadService and also
 * keeps its own references; appContext is not stored. The three-argument resumableUpload used
 * below is not declared here and comes from that base class.
 */
public class DeprecatedUploadService extends BaseFileUploadService {

    private final AuthenticationService authenticationService;
    private final BridgeService bridgeService;
    private final CommonService commonService;
    private final DataUploadService dataUploadService;
    private final CompressService compressService;
    private final BridgeConfig bridgeConfig;

    /**
     * Log lines from this class are tagged with CommonMetadataService's simple name, not this
     * class's.
     */
    String TAG = CommonMetadataService.class.getSimpleName();

    public DeprecatedUploadService(Context appContext, CommonService commonService, BridgeService bridgeService,
                                   AuthenticationService authenticationService, DataUploadService dataUploadService,
                                   CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService,bridgeService,authenticationService,dataUploadService , bridgeConfig);
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * 通过已有字段进行校验。
     *
     * @param topicId topic id
     * @param documentSystem document type
     * @param dataTypeClass data type class
     * @param <T> data type
     * @return upload data type check result
     */
    public <T> Observable<UploadDataTypeCheckResultResp> checkUpladDataTyeByMetadata(String topicId,
                                                                            String documentSystem,
                                                                            Class<T> dataTypeClass) {
        // A failed topic fetch is passed through with its own status, code and message, and
        // success is false.
        return bridgeService.getTopicInfo(topicId, documentSystem, null, false)
                .flatMap(topicInfoResp -> {
                    if (!topicInfoResp.getSuccess()) {
                        return Observable.just(new UploadDataTypeCheckResultResp(topicInfoResp.getStatusCode(),
                                topicInfoResp.getCode(), topicInfoResp.getMessage(), false)).cache();
                    }
                    TopicInfo baseInfo = topicInfoResp.getData();
                    // A missing topic or an empty record schema leaves nothing to compare against,
                    // so the result is status 500 with code -1.
                    if (baseInfo == null || baseInfo.getRecordSchema() == null || baseInfo.getRecordSchema().size() < 1) {
                        Logger.w(TAG, "checkUpladDataTyeByMetadata", "checkUpladDataTyeByMetadata failed.");
                        return Observable.just(new UploadDataTypeCheckResultResp(500, "-1", "Get topic from hiresearch server " +
                                "failded!Please check env url first!", false)).cache();
                    } else {
                        UploadDataTypeCheckResultInfo dataTypeCheckResultInfo = new UploadDataTypeCheckResultInfo();
                        List<String> remoteList = baseInfo.getRecordNames();
                        // Missing fields are server record names absent from the class; redundant
                        // fields are class fields absent from the server. For remote [a, b, c] and
                        // local [b, c, d], missing is [a] and redundant is [d]. removeAll drops
                        // every copy of a matching name, so duplicates do not survive in either
                        // list.
                        List<String> missingFields = new ArrayList<>(remoteList);
                        List<String> localList = ClassUtil.getFieldsName(dataTypeClass);
                        List<String> redundantFields = new ArrayList<>(localList);
                        missingFields.removeAll(localList);
                        redundantFields.removeAll(remoteList);
                        dataTypeCheckResultInfo.setMissingFields(missingFields);
                        dataTypeCheckResultInfo.setRedundantFields(redundantFields);
                        String code="0";
                        String message = "ok";
                        boolean success;
                        // Only missing fields fail the check. Redundant fields are returned in the
                        // data but leave code 0 and success true, and the status is 200 in both
                        // cases.
                        if ( missingFields.size()>0){
                            code="-1";
                            message = "missing some fields, getMissingFields see detail!";
                            success = false;
                        }else {
                            success = true;
                        }

                        return Observable.just(new UploadDataTypeCheckResultResp(200, code, message, success)
                                .setData(dataTypeCheckResultInfo)).cache();
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 获取上传信息后进行断点续传，成功后通知服务端上传完成。
     *
     * @param localUploadFileMetadata local file metadata
     * @param uploadProgressListener progress listener
     * @return upload data result
     */
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener uploadProgressListener) {
        // Builds the server-side file description from the local metadata; the upload id is passed
        // to getUploadAssumedInfo separately.
        UploadFileMetadata uploadFileMetadata = new UploadFileMetadata(localUploadFileMetadata.getFileName(), localUploadFileMetadata.getContentLength(),
                localUploadFileMetadata.getContentSignature(), localUploadFileMetadata.getContentType());
        // A one-element array lets the later flatMap, which only receives the completion response,
        // return the upload result saved here; a lambda cannot reassign a local variable.
        final DataUploadResultResp[] dataUploadResultResp = new DataUploadResultResp[1];
        return resumableUpload(dataUploadService.getUploadAssumedInfo(localUploadFileMetadata.getUploadId(), uploadFileMetadata), localUploadFileMetadata, uploadProgressListener)
                .flatMap(uploadResultResp -> {
                    String code = uploadResultResp.getCode();
                    String message = uploadResultResp.getMessage();
                    // A failed upload becomes a failed HttpMessageResponse. The next step treats
                    // it as a failed completion and turns it into a failed DataUploadResultResp,
                    // so uploadComplete is never called.
                    if (!uploadResultResp.getSuccess()) {
                        return Observable.just(new HttpMessageResponse(uploadResultResp.getStatusCode(), code, message, false)).cache();
                    }
                    dataUploadResultResp[0] = uploadResultResp;
                    DataUploadResultInfo resultInfo = uploadResultResp.getData();
                    // Reports the upload as finished, sending the upload's own code and message
                    // along with its upload and request ids.
                    return dataUploadService.uploadComplete(resultInfo.getUploadId(), resultInfo.getRequestId(), code, message);
                })
                .flatMap(completeResp -> {
                    if (!completeResp.getSuccess()) {
                        Logger.w(TAG, "resumableUpload", "resumableUpload failed,errorCode={0},errorMessage={1}", new String[] {completeResp.getCode(), completeResp.getMessage()});
                        return Observable.just(new DataUploadResultResp(completeResp.getStatusCode(), completeResp.getCode(), completeResp.getMessage(), false)).cache();
                    }
                    // On success the caller gets the upload response saved earlier, not the
                    // completion response.
                    return Observable.just(dataUploadResultResp[0]).cache();
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 先压缩二进制文件，再上传压缩结果。
     *
     * @param uploadBinaryInfo binary upload info
     * @param onBinaryUploadProgressChanged progress listener
     * @return upload data result
     */
    public Observable<DataUploadResultResp> uploadFiles(BinaryDataUploadInfo uploadBinaryInfo, OnBinaryUploadProgressChanged onBinaryUploadProgressChanged) {
        // Null input ends at once with status 500 and code 4111, without contacting the server.
        if (uploadBinaryInfo == null) {
            return Observable.just(new DataUploadResultResp(500, "4111", "dataUploadInfo is null", false)).cache();
        }
        final LocalUploadFileMetadata[] localUploadFileMetadata = new LocalUploadFileMetadata[1];
        final PackagingEncrypteInfo[] packagingEncrypteInfo = new PackagingEncrypteInfo[1];
        return dataUploadService.getPackagingEncrypteInfo()
                .flatMap(dataUploadInitResultResp -> {
                    // An init failure is logged, then emitted as a failed UploadFileResp. The next
                    // step treats it as a failed compression, so the caller sees code 4111
                    // "compress data failed" rather than 4000.
                    if (!dataUploadInitResultResp.getSuccess())
                    {
                        Logger.w(TAG, "uploadFiles", "uploadFiles failed,errorCode={0},errorMessage={1}", new String[] {dataUploadInitResultResp.getCode(), dataUploadInitResultResp.getMessage()});
                        return Observable.just(new UploadFileResp(500, "4000", "init data failed", false)).cache();
                    }
                    // Stored before compression starts because the progress callback reads its
                    // upload id.
                    packagingEncrypteInfo[0] = dataUploadInitResultResp.getData();

                    // The zip result arrives as the emitted compress response; the listener is
                    // only used to forward progress counts.
                    return compressService.compressionFiles2Zip(dataUploadInitResultResp.getData(), uploadBinaryInfo, new OnProgressChangeListener<ArchiveInfo>() {
                        @Override
                        public void onProgress(int current, int max) {
                            if (onBinaryUploadProgressChanged != null) {
                                onBinaryUploadProgressChanged.onCompressProgress(new BinaryProgressStatus(packagingEncrypteInfo[0].getUploadId(), current, max));
                            }
                        }

                        @Override
                        public void onSuccess(ArchiveInfo archiveInfo) {
                        }

                        @Override
                        public void onFail(Throwable error) {
                        }
                    });
                })
                .flatMap(compressResp -> {
                    if (!compressResp.getSuccess()) {
                        Logger.w(TAG, "uploadFiles", "uploadFiles compressResp failed,errorCode={0},errorMessage={1}", new String[] {compressResp.getCode(), compressResp.getMessage()});
                        return Observable.just(new DataUploadResultResp(500, "4111", "compress data failed", false)).cache();
                    }
                    if (onBinaryUploadProgressChanged != null) {

                        // The caller learns that compression finished before any upload begins.
                        onBinaryUploadProgressChanged.onCompressComplete(new BinaryCompressResultInfo(uploadBinaryInfo, compressResp.getData(), packagingEncrypteInfo[0]));
                    }
                    localUploadFileMetadata[0] = compressResp.getData();

                    uploadBinaryInfo.getMetadata().setUploadId(localUploadFileMetadata[0].getUploadId());//将底层生成的压缩包成功的upload id发送个服务端进行BinaryMetaDataInfo信息存储。

                    // The actual upload is done by the overload below, given the zip metadata,
                    // packaging info and binary info.
                    return uploadFiles(new BinaryCompressResultInfo(uploadBinaryInfo, localUploadFileMetadata[0], packagingEncrypteInfo[0]), onBinaryUploadProgressChanged);
                });
    }


    /**
     * @param binaryCompressResultInfo compress result
     * @param onBinaryUploadProgressChanged progress listener
     * @return upload data result
     */
    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryCompressResultInfo binaryCompressResultInfo, OnBinaryUploadProgressChanged onBinaryUploadProgressChanged) {
        // Null input ends at once with status 500 and code 4411.
        if (binaryCompressResultInfo == null) {
            return Observable.just(new DataUploadResultResp(500, "4411", "binaryCompressResultInfo is empty", false)).cache();
        }
        final LocalUploadFileMetadata[] localUploadFileMetadata = new LocalUploadFileMetadata[1];
        localUploadFileMetadata[0] = binaryCompressResultInfo.getLocalUploadFileMetadata();
        final PackagingEncrypteInfo[] packagingEncrypteInfo = new PackagingEncrypteInfo[1];
        packagingEncrypteInfo[0] = binaryCompressResultInfo.getPackagingEncrypteInfo();
        return Observable.just(binaryCompressResultInfo)
                .flatMap(compressResultInfo -> {

                    // Describes the zip for the attachment request, including whether the binary
                    // upload is encrypted.
                    UploadBinaryFileMetadata uploadBinaryFileMetadata = new UploadBinaryFileMetadata(localUploadFileMetadata[0].getFileName(),
                            localUploadFileMetadata[0].getContentLength(), localUploadFileMetadata[0].getContentSignature(), localUploadFileMetadata[0].getContentType(), compressResultInfo.getDataUploadInfo().isEncrypt()
                    );
                    return dataUploadService.getAttachmentsInfo(localUploadFileMetadata[0].getUploadId(), uploadBinaryFileMetadata);
                })
                .flatMap(attachmentsResp -> {
                    // Any attachment-info failure is reported as code 4411 with a fixed message;
                    // the server's own code is only logged.
                    if (!attachmentsResp.getSuccess()) {
                        Logger.w(TAG, "uploadFiles", "uploadFiles attachmentsResp failed,errorCode={0},errorMessage={1}", new String[] {attachmentsResp.getCode(), attachmentsResp.getMessage()});
                        return Observable.just(new DataUploadResultResp(500, "4411", "get attachement file info failed", false)).cache();
                    }
                    BinaryDataUploadAssumedInfo assumedInfo = attachmentsResp.getData();
                    // The server-assigned object key is written into the binary metadata before
                    // uploadFileMetadata serializes that metadata to JSON. This is how the
                    // metadata file records where the zip is stored.
                    binaryCompressResultInfo.getDataUploadInfo().getMetadata().setObjectKey(assumedInfo.getStorageInfo().getObjectKey());
                    // Wraps the attachment info already fetched as an AssumedResp observable, the
                    // form the three-argument resumableUpload takes. This replaces the
                    // getUploadAssumedInfo call used by the two-argument overload.
                    Observable<AssumedResp> assumedRespObservable = Observable.just(new AssumedResp().setData(assumedInfo));
                    return resumableUpload(assumedRespObservable, localUploadFileMetadata[0], new UploadProgressListener() {
                        @Override
                        public void onProgress(UploadProgressStatus uploadProgress) {
                            if (onBinaryUploadProgressChanged != null) {
                                onBinaryUploadProgressChanged.onUploadProgress(new BinaryProgressStatus(localUploadFileMetadata[0].getUploadId(), uploadProgress.getCurrentValue(), uploadProgress.getMaxValue()));
                            }
                        }
                    });
                })
                .flatMap(bianaryUploadResp -> {
                    // A failed zip upload is returned as it is, so its own code reaches the caller
                    // and the metadata is not uploaded.
                    if (!bianaryUploadResp.getSuccess()) {
                        Logger.w(TAG, "uploadFiles", "uploadFiles bianaryUploadResp failed,errorCode={0},errorMessage={1}", new String[] {bianaryUploadResp.getCode(), bianaryUploadResp.getMessage()});
                        return Observable.just(bianaryUploadResp).cache();
                    }

                    // The metadata is zipped and uploaded only after the binary zip itself has
                    // uploaded.
                    return uploadFileMetadata(packagingEncrypteInfo[0], binaryCompressResultInfo.getDataUploadInfo());
                }).flatMap(uploadResultResp -> {
                    // After a successful metadata upload both local zips are deleted: the binary
                    // zip and the metadata zip named in the response. On any failure both stay on
                    // disk.
                    if (uploadResultResp.getSuccess()) {
                        //删除掉中间过程的压缩包
                        StandardStorageCharsets.deleteZipFile(localUploadFileMetadata[0].getFilePath());
                        StandardStorageCharsets.deleteZipFile(uploadResultResp.getData().getFilePath());
                    }
                    return Observable.just(uploadResultResp).cache();
                });
    }


    /**
     * 上传二进制文件的metadata信息。
     */
    private Observable<DataUploadResultResp> uploadFileMetadata(PackagingEncrypteInfo packagingEncrypteInfo, BinaryDataUploadInfo binaryDataUploadInfo) {
        // These fastjson TypeUtils flags are static, so setting them here changes JSON handling
        // for every fastjson caller in the process.
        TypeUtils.compatibleWithJavaBean = true;
        TypeUtils.compatibleWithFieldName = true;
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime startDate = DateTime.now();
        // The JSON entry takes the metadata name, so name ecg gives ecg.json, and holds the whole
        // metadata object serialized by fastjson.
        JsonArchiveFile jsonArchiveFile = new JsonArchiveFile(binaryDataUploadInfo.getMetadata().getName() + ".json", binaryDataUploadInfo.getMetadata().getName(), binaryDataUploadInfo.getMetadata().getVersion(),
                startDate,
                JSON.toJSONString(binaryDataUploadInfo.getMetadata()), null);
        archive.add(jsonArchiveFile);

        // Zips the archive with the same packaging info and encryption setting as the binary; the
        // false and null arguments are passed through unchanged.
        Observable<DataUploadResultResp> uploadResultRespObservable = compressService.compression2Zip(packagingEncrypteInfo, archive, false, null, binaryDataUploadInfo.isEncrypt()).flatMap(uploadFileResp -> {
            // A compression failure is logged and reported as code 4110.
            if (!uploadFileResp.getSuccess()) {
                Logger.w(TAG, "uploadFiles", "uploadFiles uploadFileResp failed,errorCode={0},errorMessage={1}", new String[] {uploadFileResp.getCode(), uploadFileResp.getMessage()});
                return Observable.just(new DataUploadResultResp(500, "4110", "compress metadata failed", false)).cache();
            }

            // Calls the two-argument resumableUpload above with no progress listener, so this
            // upload also fetches assumed info from the server and ends with uploadComplete.
            return resumableUpload(uploadFileResp.getData(), null);
        }).onErrorResumeNext(throwable -> {
            Logger.e(TAG, "uploadFiles", "uploadFiles uploadFileResp failed", throwable);
            return Observable.just(new DataUploadResultResp(500, "4211", "upload binary metadata failed", false)).cache();
        });

        return uploadResultRespObservable;
    }

}
