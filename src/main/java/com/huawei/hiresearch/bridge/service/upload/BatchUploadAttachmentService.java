/*
 * Uploads a batch of research metadata records together with their attachment files as one
 * packaged upload. batchUploadWithAttachment runs three chained stages. The first fetches the
 * packaging encryption info, looks up each record's topic schema and zips the files of each
 * attachment field. The second uploads every attachment zip and collects request ids. The third
 * compresses all records into one JSON archive, uploads it through resumableUpload and reports
 * completion with the collected ids. Failures become unsuccessful response objects rather than
 * stream errors, and each later stage passes them on; the packaging upload id ties the uploads of
 * one batch together.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.FieldSchemaMetadata;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttachmentLocalUploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.TopicInfoResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentBatchUploadResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.FileInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.data.MetadataInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.storage.file.JsonPersist;
import com.huawei.hiresearch.common.storage.zip.Compression2ZipHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Relies on the inherited resumableUpload and getHiResearchMetadataInfo; this class only decides
 * what is zipped, in which order it is uploaded and how the results are combined.
 */
public class BatchUploadAttachmentService extends BaseFileUploadService {

    private static final String TAG = "BatchUploadDataService";

    private static final int ATTATCHMENT_MAX_COUNT = 30;

    /**
     * Kept here as well as passed to the base constructor; used for attachment upload info,
     * metadata upload info, packaging info and the final uploadComplete call.
     */
    private final DataUploadService dataUploadService;

    /**
     * Used only by getTopicInfo to fetch a record's topic schema.
     */
    private final BridgeService bridgeService;

    /**
     * Builds the encrypted metadata zip and prepares attachment archives with the batch's
     * packaging info.
     */
    private final CompressService compressService;

    /**
     * Supplies the project code for every Archive and the application context that locates the zip
     * directory.
     */
    private final BridgeConfig bridgeConfig;

    /**
     * BatchUploadAttachmentService construction methods;
     */
    public BatchUploadAttachmentService(CommonService commonService, BridgeService bridgeService,
        AuthenticationService authenticationService, DataUploadService dataUploadService,
        CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.dataUploadService = dataUploadService;
        this.bridgeService = bridgeService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * 批量上传实现
     *
     * @param metaDataAttachmentList metaDataAttachmentList
     * @param <T> T
     * @return HttpMessageResponse
     */
    public final <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> batchUploadWithAttachment(
        List<T> metaDataAttachmentList) {
        // On every path that returns normally, the create block emits exactly one
        // AttachmentBatchUploadResp followed by onComplete, so each flatMap below handles a single
        // item. Its calls are synchronous, and an exception other than the caught IOExceptions
        // reaches the subscriber as an error.
        return Observable
            .create(new ObservableOnSubscribe<AttachmentBatchUploadResp>() {
                @Override
                public void subscribe(ObservableEmitter<AttachmentBatchUploadResp> emitter) throws Exception {
                    Logger.i(TAG, "batchUploadWithAttachment", "start");
                    // 获取加密信息
                    PackagingEncrypteResp packagingEncrypteResp = getPackagingEncryptedInfo();
                    // Without encryption info nothing can be zipped or uploaded, so the batch
                    // stops before any topic lookup.
                    if (!packagingEncrypteResp.getSuccess()) {
                        Logger.w(TAG, "getPackagingEncryptedInfo()",
                            "can not get encrypted info:" + packagingEncrypteResp.getMessage());
                        emitter.onNext(new AttachmentBatchUploadResp(-1, "-1",
                            "failed to get packageing encrypted failed.", false));
                        emitter.onComplete();
                        return;
                    }
                    // Each record that gets past its topic lookup adds exactly one info here, in
                    // input order, and any failure returns early. compressMetaData relies on this
                    // to pair records and infos by index.
                    List<HiResearchMetadataInfo> hiResearchMetadataInfos = new ArrayList<>();
                    PackagingEncrypteInfo packagingEncrypteInfo = packagingEncrypteResp.getData();
                    List<AttachmentLocalUploadFileMetadata> batchUploadFileList = new ArrayList<>();
                    // 遍历metadata
                    for (HiResearchBaseMetadata hiResearchBaseMetadata : metaDataAttachmentList) {
                        // The info is derived from the record's class, and its topic is fetched
                        // once per record, even when several records share a class.
                        HiResearchMetadataInfo hiResearchMetadataInfo =
                            getHiResearchMetadataInfo(hiResearchBaseMetadata.getClass());
                        TopicInfoResp topicInfoResp = getTopicInfo(hiResearchMetadataInfo);
                        if (topicInfoResp.getSuccess()) {
                            // 循环attachmentent
                            List<FieldSchemaMetadata> attachmentfields = getAttachmentField(topicInfoResp.getData());
                            // The topic's data type is copied onto the info so compressMetaData
                            // can tag the record's JSON file with it.
                            hiResearchMetadataInfo.setMetaType(topicInfoResp.getData().getDataType());
                            hiResearchMetadataInfos.add(hiResearchMetadataInfo);
                            // A field whose files come back empty is skipped without a zip. This
                            // covers a null value, a missing field and a type other than String or
                            // List<String>.
                            for (FieldSchemaMetadata item : attachmentfields) {
                                List<String> fileList = getAttatchmentFiles(item, hiResearchBaseMetadata);
                                if (!fileList.isEmpty()) {
                                    // 压缩attachmennt
                                    LocalUploadFileMetadata zipMetadata = zipAttatchmentFile(
                                        packagingEncrypteInfo.getUploadId(), fileList, packagingEncrypteInfo,
                                        hiResearchMetadataInfo);
                                    // zipAttatchmentFile returns null on an IOException or when
                                    // the archive lacks file info, a metadata name or a version,
                                    // and the whole batch then aborts.
                                    if (zipMetadata == null) {
                                        emitter.onNext(new AttachmentBatchUploadResp(-1, "-1",
                                            "failed to zipAttatchmentFile.", false));
                                        emitter.onComplete();
                                        return;
                                    }
                                    // 上传zip压缩包集合，为了后续更新attachmentId
                                    AttachmentLocalUploadFileMetadata attachmentLocalUploadFileMetadata =
                                        new AttachmentLocalUploadFileMetadata(zipMetadata);
                                    attachmentLocalUploadFileMetadata.setData(hiResearchBaseMetadata);
                                    attachmentLocalUploadFileMetadata.add(item.getName(), zipMetadata.getFileName());
                                    batchUploadFileList.add(attachmentLocalUploadFileMetadata);
                                }
                            }
                        } else {
                            // One failed topic lookup aborts the whole batch, even when earlier
                            // records were already zipped.
                            Logger.e(TAG, "map", "failed to get topic.");
                            emitter.onNext(new AttachmentBatchUploadResp(-1, "-1", "failed to get topic.", false));
                            emitter.onComplete();
                            return;
                        }
                    }
                    // Reaching this point means every record had its topic and every non-empty
                    // attachment field was zipped.
                    Logger.i(TAG, "map", "success to get topic.");
                    AttachmentBatchUploadResp attachmentBatchUploadResp = new AttachmentBatchUploadResp();
                    attachmentBatchUploadResp.setMetadataInfos(hiResearchMetadataInfos);
                    attachmentBatchUploadResp.setPackagingEncrypteResp(packagingEncrypteResp.getData());
                    attachmentBatchUploadResp.setUploadFileList(batchUploadFileList);
                    emitter.onNext(attachmentBatchUploadResp);
                    emitter.onComplete();
                }
            })
            .flatMap(attachmentBatchUploadResp -> {
                // Stage two. A stage-one failure is replaced by a generic "batch zip failed"
                // response, and no upload is attempted.
                Logger.i(TAG, "map", "start zip and upload");
                if (!attachmentBatchUploadResp.getSuccess()) {
                    Logger.i(TAG, "map", attachmentBatchUploadResp.getMessage());
                    AttachmentBatchUploadResp failedResp = new AttachmentBatchUploadResp();
                    failedResp.setSuccess(false);
                    failedResp.setMessage("batch zip failed.");
                    return Observable.just(failedResp).cache();
                }
                Logger.i(TAG, "map", "begin to batchUploadZipFile.");
                // 上传文件集合
                return batchUploadZipFile(attachmentBatchUploadResp.getPackagingEncrypteResp().getUploadId(),
                    attachmentBatchUploadResp.getUploadFileList()).flatMap(zipUploadResp -> {
                        if (zipUploadResp.getSuccess()) {
                            attachmentBatchUploadResp
                                .setUploadedFileId(zipUploadResp.getUploadedFileId());
                            return Observable.just(attachmentBatchUploadResp).cache();
                        } else {
                            Logger.e(TAG, "map", "error to batchUploadZipFile.");
                            AttachmentBatchUploadResp failedResp = new AttachmentBatchUploadResp();
                            failedResp.setSuccess(false);
                            failedResp.setMessage("batchUploadZipFile failed.");
                            return Observable.just(failedResp).cache();
                        }
                    });
            })
            .flatMap(attachmentBatchUploadResp -> {
                // Stage three. Any earlier failure collapses into one HttpMessageResponse with
                // code "-1", which is what the caller sees.
                Logger.i(TAG, "map", "start upload meta data");
                if (!attachmentBatchUploadResp.getSuccess()) {
                    Logger.i(TAG, "map response failed:", attachmentBatchUploadResp.getMessage());
                    return Observable
                        .just(new HttpMessageResponse("-1", "failed to upload attachedment.", false))
                        .cache();
                }
                // 上传zip文件成功的metadata信息集合
                List<HiResearchMetadataInfo> hiResearchMetadataInfos = attachmentBatchUploadResp.getMetadataInfos();
                PackagingEncrypteInfo packagingEncrypteInfo = attachmentBatchUploadResp.getPackagingEncrypteResp();
                List<String> batchUploadedFiles = attachmentBatchUploadResp.getUploadedFileId();
                // The original input records are serialised, not the wrappers, so the JSON
                // reflects the record fields as they are at this moment.
                return compressMetaData(metaDataAttachmentList, hiResearchMetadataInfos, packagingEncrypteInfo)
                    .flatMap(fileResp -> {
                        // A compression failure becomes a DataUploadResultResp with status 500 and
                        // code "4110", which the next flatMap treats as a failed upload.
                        if (!fileResp.getSuccess()) {
                            Logger.w(TAG, "uploadMetadata",
                                "upload uploadFileResp failed,errorCode={0},errorMessage={1}",
                                new String[] {fileResp.getCode(), fileResp.getMessage()});

                            return Observable.just(
                                new DataUploadResultResp(500, "4110", "compress metadata failed", false))
                                .cache();
                        }
                        // 获取文件信息
                        Logger.i(TAG, "compressMetaData", "begin to upload meta data.");
                        LocalUploadFileMetadata fileMetadata = fileResp.getData();
                        // 针对初始化文件信息
                        UploadFileMetadata uploadFileMetadata = new UploadFileMetadata(fileMetadata.getFileName(),
                            fileMetadata.getContentLength(),
                            fileMetadata.getContentSignature(),
                            fileMetadata.getContentType());
                        // The upload id is read from the zip's own metadata as produced by
                        // compressService, not from packagingEncrypteInfo.
                        String uploadId = fileMetadata.getUploadId();
                        // 获取文件初始化信息
                        return resumableUpload(dataUploadService.getUploadAssumedInfo(uploadId, uploadFileMetadata),
                            fileMetadata, null).flatMap(uploadResultResp -> {
                                // The local metadata zip is deleted once the upload emits its
                                // result, using the path in the result data; with null data
                                // nothing is deleted.
                                deleteZipFile(uploadResultResp.getData());
                                return Observable.just(uploadResultResp);
                            });
                    })
                    .flatMap(dataUploadResultResp -> {
                        // On success, uploadComplete gets the batch upload id, the request ids
                        // joined by List.toString, and the metadata upload's code and message. Ids
                        // a1 and b2 give "[a1, b2]", and a batch without attachments gives "[]".
                        // Its response is the final result.
                        if (dataUploadResultResp.getSuccess()) {
                            Logger.i(TAG, "map", "end to upload meta data success.");
                            return dataUploadService.uploadComplete(packagingEncrypteInfo.getUploadId(),
                                batchUploadedFiles.toString(), dataUploadResultResp.getCode(),
                                dataUploadResultResp.getMessage());
                        } else {
                            Logger.i(TAG, "uploadMeta()",
                                "upload meta data error:" + attachmentBatchUploadResp.getMessage());
                            return Observable
                                .just(new HttpMessageResponse("-1", "failed to replace attachment Name.", false))
                                .cache();
                        }
                    });
            })
            .compose(new DefaultTransformer<>());
    }

    /**
     * Null-safe; the file at the result's path is removed through StandardStorageCharsets.
     */
    private void deleteZipFile(DataUploadResultInfo data) {
        if (data != null) {
            StandardStorageCharsets.deleteZipFile(data.getFilePath());
        }
    }

    /**
     * uploadId receives the packaging upload id from the first stage.
     */
    private Observable<AttachmentBatchUploadResp> batchUploadZipFile(String uploadId,
        List<AttachmentLocalUploadFileMetadata> uploadFileList) {
        // flatMap subscribes to every zip upload without waiting for the previous one, and toList
        // emits only after all have completed. A failed response is therefore examined only after
        // every upload has finished. An empty list yields an empty result list and a success with
        // no request ids.
        return Observable
            .fromIterable(uploadFileList)
            .flatMap(uploadFileMetadata -> uploadAttatchmentLocalInfo(uploadId, uploadFileMetadata))
            .toList().toObservable()
            .flatMap(fileRespList -> {
                List<String> requestIds = new ArrayList<>();
                for (DataUploadResultResp item : fileRespList) {
                    // The first failed response, or one without data, ends the loop and returns a
                    // failure carrying that response's status and code.
                    if (!item.getSuccess() || item.getData() == null) {
                        return Observable
                            .just(new AttachmentBatchUploadResp(item.getStatusCode(), item.getCode(), item.getMessage(),
                                false))
                            .cache();
                    } else {
                        // Ids are collected in the order flatMap delivered the responses, which is
                        // completion order and not necessarily the order of uploadFileList.
                        requestIds.add(item.getData().getRequestId());
                        // 将metadataAttatchment里的value替换为上传后的value
                        for (AttachmentLocalUploadFileMetadata fileItem : uploadFileList) {
                            fileItem.replaceFileName(item.getData().getObjectKey());
                        }
                    }
                }
                // Local attachment zips are removed only once every upload has succeeded.
                deleteZipFile(uploadFileList);
                AttachmentBatchUploadResp successResp = new AttachmentBatchUploadResp(0, "0", "success", true);
                successResp.setUploadedFileId(requestIds);
                return Observable
                    .just(successResp)
                    .cache();
            });
    }

    /**
     * Skips a null or empty list, null entries and entries whose file path is empty.
     */
    private void deleteZipFile(List<AttachmentLocalUploadFileMetadata> uploadFileList) {
        if (uploadFileList != null && uploadFileList.size() > 0) {
            for (AttachmentLocalUploadFileMetadata attachmentLocalUploadFileMetadata : uploadFileList) {
                if (attachmentLocalUploadFileMetadata != null && !TextUtils.isEmpty(attachmentLocalUploadFileMetadata.getFilePath())) {
                    StandardStorageCharsets.deleteZipFile(attachmentLocalUploadFileMetadata.getFilePath());
                }
            }
        }
    }

    /**
     * Requests upload info for one attachment zip from its name, length, signature and content
     * type. It then hands that info to resumableUpload with a listener that only logs progress.
     */
    private Observable<DataUploadResultResp> uploadAttatchmentLocalInfo(String uploadId,
        LocalUploadFileMetadata attachmentLocalUploadFileMetadata) {
        UploadBinaryFileMetadata binaryFileMetadata = new UploadBinaryFileMetadata(
            attachmentLocalUploadFileMetadata.getFileName(), attachmentLocalUploadFileMetadata.getContentLength(),
            attachmentLocalUploadFileMetadata.getContentSignature(),
            attachmentLocalUploadFileMetadata.getContentType(),
            false);
        return dataUploadService.getAttachmentsInfo(uploadId, binaryFileMetadata).flatMap(uploadFileResp -> {
            // A failed info request becomes a failed DataUploadResultResp with the same status,
            // code and message, which batchUploadZipFile then reports for the whole batch.
            if (!uploadFileResp.getSuccess()) {
                Logger.w(TAG, "uploadBatchAttatchmentLocalInfo",
                        "uploadBatchAttatchmentLocalInfo resp failed,errorCode={0},errorMessage={1}",
                        new String[] {uploadFileResp.getCode(), uploadFileResp.getMessage()});
                return Observable
                        .just(new DataUploadResultResp(uploadFileResp.getStatusCode(), uploadFileResp.getCode(),
                                uploadFileResp.getMessage(), false))
                        .cache();
            }
            BinaryDataUploadAssumedInfo assumedInfo = uploadFileResp.getData();
            // The info is already in hand, so it is wrapped in an AssumedResp and supplied through
            // Observable.just as the first argument resumableUpload expects.
            return resumableUpload(Observable.just(new AssumedResp().setData(assumedInfo)),
                    attachmentLocalUploadFileMetadata, new UploadProgressListener() {
                        @Override
                        public void onProgress(UploadProgressStatus status) {
                            Logger.i(TAG, "uploadBatchAttatchmentLocalInfo",
                                "onProgress:" + status.getCurrentValue() + "||" + status.getMaxValue());
                        }
                    });
        });
    }

    /**
     * Adds one JSON file per record to a single archive, then compresses and encrypts it with the
     * packaging info. Records of metadata "sleep" at indexes 0 and 1 become sleep_0.json and
     * sleep_1.json. Each holds a one-element array "[{...}]", and all share the same timestamp.
     */
    private <T extends HiResearchBaseMetadata> Observable<UploadFileResp> compressMetaData(List<T> metaDataList,
        List<HiResearchMetadataInfo> hiResearchMetadataInfos, PackagingEncrypteInfo packagingEncrypteInfo) {
        Logger.i(TAG, "compressMetaData", "begin to compressMetaData.");
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime now = DateTime.now();
        for (int i = 0; i < metaDataList.size(); i++) {
            // These fastjson TypeUtils flags are process-wide static settings, so setting them
            // here also changes serialisation for every other fastjson caller.
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            // Index i pairs each record with the info built for it in stage one, so both lists
            // must have the same length and order.
            HiResearchMetadataInfo metadataInfo = hiResearchMetadataInfos.get(i);
            String dataType = metadataInfo.getMetaType();
            // An empty data type is passed on as null rather than as an empty string.
            if (Strings.isNullOrEmpty(dataType)) {
                dataType = null;
            }
            JsonArchiveFile jsonArchiveFile = new JsonArchiveFile(
                metadataInfo.getName() + "_" + i + ".json",
                metadataInfo.getName(), metadataInfo.getVersion(), now, "["
                + JSON.toJSONString(metaDataList.get(i))
                + "]", dataType);
            archive.add(jsonArchiveFile);
        }
        // The listener only logs failures. The outcome used by the caller is the UploadFileResp
        // emitted by the returned Observable.
        return compressService.compression2Zip(packagingEncrypteInfo, archive, false,
            new OnProgressChangeListener<ArchiveInfo>() {
                @Override
                public void onProgress(int current, int max) {}

                @Override
                public void onSuccess(ArchiveInfo t) {}

                @Override
                public void onFail(Throwable error) {
                    if (error != null) {
                        Logger.e(TAG, "compression2Zip", "error message={0}", error.getMessage());
                    }
                }
            }, true);
    }

    private <T extends HiResearchBaseMetadata> boolean replaceFileName(T metaData, String name, String attachmentName) {
        try {
            Field field = metaData.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(metaData, attachmentName);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException exception) {
            return false;
        }
    }

    /**
     * Keeps only attachment fields, in schema order; a schema without them gives an empty list,
     * and the record then contributes no zips.
     */
    private List<FieldSchemaMetadata> getAttachmentField(TopicInfo body) {
        List<FieldSchemaMetadata> schemaAttatchmentList = new ArrayList<>();
        for (FieldSchemaMetadata item : body.getRecordSchema()) {
            if (isAttatchmentField(item)) {
                schemaAttatchmentList.add(item);
            }
        }
        return schemaAttatchmentList;
    }

    private boolean isAttatchmentField(FieldSchemaMetadata item) {
        // Matches a single Attachment field or an Array whose subtype is Attachment. The
        // comparison is case-sensitive, and a null type never matches.
        return "Attachment".equals(item.getType())
            || ("Array".equals(item.getType()) && "Attachment".equals(item.getSubType()));
    }

    /**
     * Reads the schema-named field of the record by reflection. A String value gives a one-element
     * list, and a List<String> value is returned as the record's own list object. getDeclaredField
     * sees only fields declared on the record's own class, not inherited ones.
     */
    private <T extends HiResearchBaseMetadata> List<String> getAttatchmentFiles(FieldSchemaMetadata item,
        T hiResearchBaseMetadata) {
        List<String> fileList = new ArrayList<>();
        try {
            Field field = hiResearchBaseMetadata.getClass().getDeclaredField(item.getName());
            field.setAccessible(true);
            Class<?> fieldType = field.getType();
            if (fieldType != null) {
                if (fieldType.equals(String.class)) {
                    Object obj = field.get(hiResearchBaseMetadata);
                    if (obj != null) {
                        fileList.add(obj.toString());
                    }
                } else if (fieldType.equals(List.class)) {
                    Type type = field.getGenericType();
                    if (type instanceof ParameterizedType) {
                        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                        // A type argument that is not a plain Class, such as a wildcard, makes the
                        // cast throw, and the catch below then yields an empty list.
                        if (types != null && ((Class<?>) types[0]).equals(String.class)) {
                            List<String> files = (List<String>) field.get(hiResearchBaseMetadata);
                            if (files != null) {
                                fileList = files;
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Any reflection failure is logged and swallowed, so the field is treated as having no
            // attachments.
            Logger.e(TAG, "getAttatchmentFiles", "inner get fields error!");
        }
        return fileList;
    }

    /**
     * Each path string becomes a ByteSourceArchiveFile bound to the record's metadata info.
     * attachemntName only names the resulting zip, and an IOException is logged and turned into
     * null.
     */
    private LocalUploadFileMetadata zipAttatchmentFile(String attachemntName, List<String> attatchmentFiles,
        PackagingEncrypteInfo packagingEncrypteInfo, HiResearchMetadataInfo hiResearchMetadataInfo) {
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        for (String attachmentId : attatchmentFiles) {
            ByteSourceArchiveFile byteSourceArchiveFile = new ByteSourceArchiveFile(hiResearchMetadataInfo, attachmentId);
            archive.add(byteSourceArchiveFile);
        }
        // Runs before zipFile reads the archive info, so the archive is prepared with the batch's
        // packaging info before it is persisted.
        compressService.refreshArchive(packagingEncrypteInfo, archive, true);
        try {
            return zipFile(attachemntName, archive);
        } catch (IOException e) {
            Logger.e(TAG, "zipAttatchmentFile", " zip file error:" + e.getMessage());
        }
        return null;
    }

    /**
     * The zip and a JSON sidecar with its file metadata are written to the zip data directory. A
     * generated name N gives N.zip and N.json. The directory is joined without a separator, so its
     * string is expected to end with one.
     */
    private LocalUploadFileMetadata zipFile(String metadataName, Archive archive) throws IOException {
        // The zip and its JSON sidecar share the name CompressService.newZipName gives.
        String zipFileName = CompressService.newZipName(metadataName);
        String zipName = zipFileName + ".zip";
        String jsonName = zipFileName + ".json";
        String directory = CompressService.getZipDataDir(bridgeConfig.getApplicationContext());
        String filePath = directory + zipName;
        String jsonFilePath = directory + jsonName;
        ArchiveInfo archiveInfo = archive.getArchiveInfo();
        // With no archive info or file list there is nothing to persist, and null makes the caller
        // abort the batch.
        if (archiveInfo == null || archiveInfo.getFiles() == null) {
            return null;
        }
        List<MetadataInfo> metadataInfos = new ArrayList<>();
        for (FileInfo fileInfo : archiveInfo.getFiles()) {
            String name = fileInfo.getMetadataName();
            String version = fileInfo.getMetadataVersion();
            // Every archived file must carry a metadata name and version; one missing value
            // returns null before anything is written.
            if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(version)) {
                return null;
            }
            MetadataInfo metadataInfo = new MetadataInfo(name, version);
            if (!metadataInfos.contains(metadataInfo)) {
                metadataInfos.add(metadataInfo);
            }
        }
        // 压缩原始数据
        LocalUploadFileMetadata fileMetadata =
            Compression2ZipHelper.persistWithEncrypte(metadataName, filePath, archive, null);
        JsonPersist jsonPersist = new JsonPersist();
        jsonPersist.write(fileMetadata, jsonFilePath);
        return fileMetadata;
    }

    /**
     * The topic call is synchronous; an IOException yields a response marked unsuccessful, which
     * makes the caller abort the batch.
     */
    private TopicInfoResp getTopicInfo(HiResearchMetadataInfo hiResearchMetadataInfo) {
        TopicInfoResp resp = new TopicInfoResp();
        try {
            TopicInfo data = bridgeService
                .getTopicInfoCall(hiResearchMetadataInfo.getName(), hiResearchMetadataInfo.getVersion(), hiResearchMetadataInfo.getMetaType(), hiResearchMetadataInfo.isSystemMeta());
            resp.setData(data);
        } catch (IOException e) {
            resp.setSuccess(false);
        }
        return resp;
    }

    /**
     * The packaging info call is synchronous; an IOException yields a response marked
     * unsuccessful, so the batch stops before zipping anything.
     */
    private PackagingEncrypteResp getPackagingEncryptedInfo() {
        PackagingEncrypteResp resp = new PackagingEncrypteResp();

        try {
            PackagingEncrypteInfo data = dataUploadService.getPackagingEncrypteInfoCall();
            resp.setData(data);
        } catch (IOException e) {
            resp.setSuccess(false);
        }
        return resp;
    }
}
