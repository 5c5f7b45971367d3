/*
 * Exposes study-data uploads as RxJava Observables by passing each call to one of four upload
 * services that the constructor builds around the injected services and a single shared
 * CompressService. Sensor, metadata, batch-client and resumable uploads go to the common metadata
 * service. Attachment uploads go to the attachment services. Older binary, archive and type-check
 * calls go to the deprecated service or straight to compression. abort(path) subscribes to the
 * common, attachment and deprecated aborts in that order through flatMap, so it emits the
 * deprecated service's Boolean, and a later abort runs only if the earlier one emits.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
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
import com.huawei.hiresearch.bridge.service.upload.AttatchmentMetaDataService;
import com.huawei.hiresearch.bridge.service.upload.BatchUploadAttachmentService;
import com.huawei.hiresearch.bridge.service.upload.CommonMetadataService;
import com.huawei.hiresearch.bridge.service.upload.DeprecatedUploadService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.UploadClient;

import java.io.IOException;
import java.util.List;

public class BridgeDataProvider extends SignatureVerify {

    /**
     * The injected collaborators are held here for the provider's lifetime; the constructor hands
     * the same instances to every upload service it builds.
     */
    private final BridgeConfig bridgeConfig;
    private final CommonService commonService;
    private final BridgeService bridgeService;
    private final DataUploadService dataUploadService;
    /**
     * Built once in the constructor and shared by all four upload services, so they use one
     * compression instance rather than one each.
     */
    private final CompressService compressService;
    private final AuthenticationService authenticationService;

    /**
     * Handles plain metadata, sensor data, batch clients, resumable uploads and the first step of
     * abort.
     */
    private final CommonMetadataService commonMetadataService;
    /**
     * Handles single-item attachment uploads, with or without precomputed compression results, and
     * takes part in abort.
     */
    private final AttatchmentMetaDataService attatchmentMetaDataService;
    /**
     * Used only by the list overload of uploadWithAttachment.
     */
    private final BatchUploadAttachmentService batchUploadAttachmentService;
    /**
     * Backs the deprecated entry points and is the last service that abort calls.
     */
    private final DeprecatedUploadService deprecatedUploadService;

    public BridgeDataProvider(Context context, AuthenticationService authenticationService, CommonService commonService,
                              BridgeService bridgeService, DataUploadService dataUploadService,BridgeConfig bridgeConfig) {
        super(context);
        this.bridgeConfig = bridgeConfig;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService=authenticationService;
        // Must stay before the service constructions below that take compressService; reading the
        // blank final field before it is assigned does not compile.
        this.compressService = new CompressService(dataUploadService,bridgeService,bridgeConfig);
        this.dataUploadService = dataUploadService;
        this.attatchmentMetaDataService = new AttatchmentMetaDataService(context, commonService, bridgeService,authenticationService, dataUploadService, compressService,bridgeConfig);
        this.commonMetadataService = new CommonMetadataService(context, commonService, bridgeService,authenticationService, dataUploadService, compressService,bridgeConfig);
        this.deprecatedUploadService = new DeprecatedUploadService(context, commonService, bridgeService,authenticationService, dataUploadService, compressService,bridgeConfig);
        // Unlike the other three services, this one is built without the Context.
        this.batchUploadAttachmentService = new BatchUploadAttachmentService(commonService, bridgeService,authenticationService, dataUploadService, compressService,bridgeConfig);
    }

    /**
     * 上报体育运动数据
     */
    @SignatureTrace
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSportHealth(T data, OnMetadataUploadProgressChanged progress) {
        // Single-item overload; it differs from the list overload below only by argument type, so
        // the compiler picks one from the static type of data.
        return commonMetadataService.uploadSensorData(data, progress);
    }

    /**
     * 上报体育运动数据列表
     */
    @SignatureTrace
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSportHealth(List<T> data, OnMetadataUploadProgressChanged progress) {
        return commonMetadataService.uploadSensorData(data, progress);
    }

    /**
     * 上报体育运动数据，可以上报多个列表
     */
    public Observable<HttpMessageResponse> uploadSportHealth(OnMetadataUploadProgressChanged progress, List<? extends SensorData>... data) {
        // This varargs overload takes several lists in one call and has no @SignatureTrace, unlike
        // the two overloads above.
        return commonMetadataService.uploadSensorData(progress, data);
    }

    /**
     * 上报单条元数据
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(T data, OnMetadataUploadProgressChanged progress) {
        // Accepts any HiResearchBaseMetadata subtype. The progress listener goes to the service
        // unchanged.
        return commonMetadataService.upload(data, progress);
    }

    /**
     * 上报元数据列表
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(List<T> data, OnMetadataUploadProgressChanged progress) {
        return commonMetadataService.upload(data, progress);
    }

    /**
     * 上传带附件的元数据
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T data, OnAttatchmentUploadProgressChanged progress,
                                                                                                   boolean isEncrypt) {
        // Encryption of the attachment is chosen per call by isEncrypt and passed through as
        // given.
        return attatchmentMetaDataService.uploadWithAttachment(data, progress, isEncrypt);
    }

    /**
     * 批量元数据附件上传
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(List<T> data) {
        // The batch overload takes no progress listener and no encryption flag, and it routes to
        // the batch service instead of the single-item attachment service.
        return batchUploadAttachmentService.batchUploadWithAttachment(data);
    }

    /**
     * 上传带附件的元数据
     *
     * @param compressResults 附件压缩结果
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T data, AttatchmentCompressResults compressResults,
                                                                                                   OnAttatchmentUploadProgressChanged progress, boolean isEncrypt) {
        // Takes attachment compression results prepared by the caller and forwards them to the
        // service overload that reuses them; the overload without compressResults passes null.
        return attatchmentMetaDataService.uploadWithAttachment(data, compressResults, progress, isEncrypt);
    }

    /**
     * 异步上传数据
     */
    public <T extends UploadClient> Observable<HttpMessageResponse> batchUpload(List<T> clients, OnMetadataUploadProgressChanged progress) {
        // Each element must be an UploadClient subtype. The whole list goes to one service call,
        // which returns a single Observable.
        return commonMetadataService.batchUpload(clients, progress);
    }

    /**
     * 断点续传上传文件
     */
    public Observable<DataUploadResultResp> upload(Observable<AssumedResp> auth, LocalUploadFileMetadata file,
                                                   UploadProgressListener progressListener) {
        // The caller supplies the Observable<AssumedResp> that the service consumes, unlike the
        // deprecated resumableUpload at the end, which takes no such argument.
        return commonMetadataService.resumableUpload(auth, file, progressListener);
    }


    /**
     * 终止数据上传任务；
     */
    public Observable<Boolean> abort(String path) throws IOException {
        //终止普通上传的数据上传
        return commonMetadataService.abort(path)
                .flatMap(result -> attatchmentMetaDataService.abort(path))
                .flatMap(result -> deprecatedUploadService.abort(path));
    }

    /**
     * 校验上传数据类型
     */
    @Deprecated
    public <T> Observable<UploadDataTypeCheckResultResp> checkUpladDataTyeByMetadata(String key, String updateTime, Class<T> values) {
        // Only forwards its three arguments; the Class token types the values that the service
        // checks.
        return deprecatedUploadService.checkUpladDataTyeByMetadata(key, updateTime, values);
    }

    @Deprecated
    public Observable<UploadFileResp> JsonArchiveFile(Archive archive) {
        // Fixes isQuestion to false. JsonArchiveFile(a) becomes compression2Zip(a, false) and then
        // compressService.compression2Zip(a, false, null, true).
        return compression2Zip(archive, false);
    }

    /**
     * 上传归档文件元数据
     */
    public Observable<HttpMessageResponse> uploadArchiveFile(HiResearchMetadataInfo metadataInfo, String updateTime) {
        // Chooses the upload(HiResearchMetadataInfo, String) overload on the common service, so
        // the caller-given updateTime goes with the metadata.
        return commonMetadataService.upload(metadataInfo, updateTime);
    }

    @Deprecated
    public Observable<UploadFileResp> compressionAnsewer2Zip(Archive archive) {
        // Same path as JsonArchiveFile but with isQuestion true, which the parameter doc marks as
        // the scale and questionnaire case.
        return compression2Zip(archive, true);
    }

    /**
     * @param isQuestion true:量表、问卷， false:压缩文件
     */
    @Deprecated
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(Archive archive, boolean isQuestion) {
        // The last two arguments are always null and true here, so callers of these deprecated
        // methods cannot set them.
        return compressService.compression2Zip(archive, isQuestion, null, true);
    }

    /**
     * 上传压缩后的文件
     */
    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryCompressResultInfo info, OnBinaryUploadProgressChanged progress) {
        // Takes already-compressed results; the overload below takes raw binary info, and the
        // static type of info picks between them.
        return deprecatedUploadService.uploadFiles(info, progress);
    }

    /**
     * 上传二进制数据
     */
    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryDataUploadInfo info, OnBinaryUploadProgressChanged progress) {
        return deprecatedUploadService.uploadFiles(info, progress);
    }

    /**
     * 断点续传上传文件
     */
    @SignatureTrace
    @Deprecated
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata,
                                                            UploadProgressListener uploadProgressListener) {
        // The deprecated service performs this upload without the auth Observable that the newer
        // upload overload requires.
        return deprecatedUploadService.resumableUpload(localUploadFileMetadata, uploadProgressListener);
    }
}
