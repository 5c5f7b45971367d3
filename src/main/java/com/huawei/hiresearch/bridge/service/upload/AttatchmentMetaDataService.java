/*
 * Uploads a metadata object together with the files its attachment fields point to, as one
 * reactive chain. uploadWithAttachment reads the object's serializable fields, fills each
 * attachment field's path list by reflection, checks the paths, and then gets packaging and
 * encryption info for one upload id. Each attachment field is compressed into zips and each zip is
 * uploaded in turn with resumableUpload. The returned object keys are written into the metadata
 * JSON, which is zipped and uploaded last, before uploadComplete closes the upload id. The stages
 * are nested flatMap calls that share one-element arrays to carry results and counters forward,
 * and a failed stage's code and message are carried forward instead of running the later work.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentDatauploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentFieldUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentsResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldLocalResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldsLocalResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.serialize.HiResearchMetadataTypeAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Uses members that are not declared here, such as resumableUpload, deleteZipFile, formatMessage
 * and the metadata lookups, so these come from BaseFileUploadService and do the actual transfers,
 * cleanup and field discovery.
 */
public class AttatchmentMetaDataService extends BaseFileUploadService {

    /**
     * Upper bound on the number of file paths summed over all attachment fields of one object.
     * checkMetadataFields rejects 31 or more paths with code 5105 and appends this number to the
     * message.
     */
    private static final int ATTATCHMENT_MAX_COUNT = 30;

    /**
     * Progress units given to one field. The field's zips or paths split these units, so a run
     * over 3 fields reports progress out of 3 * 1000 = 3000.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * Hands the shared services to the base class and keeps its own references. compressService
     * and context are held only here, and compressService does every zip step of this class.
     */
    public AttatchmentMetaDataService(Context context, CommonService commonService, BridgeService bridgeService, AuthenticationService authenticationService, DataUploadService dataUploadService, CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.context = context;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }

    private final Context context;
    private final CommonService commonService;

    private final BridgeService bridgeService;
    private final AuthenticationService authenticationService;

    private final DataUploadService dataUploadService;

    private final CompressService compressService;

    private final BridgeConfig bridgeConfig;
    /**
     * Log tag passed to every Logger call below.
     */
    private String TAG = AttatchmentMetaDataService.class.getSimpleName();

    /**
     * Starts an upload with no earlier compression results, so every attachment is compressed
     * again.
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T metadata, OnAttatchmentUploadProgressChanged progress, boolean isNeedEncrypt) {
        return uploadWithAttachment(metadata, null, progress, isNeedEncrypt);

    }

    /**
     * attatchmentCompressResults lets a caller pass back zips made earlier, such as those given to
     * onCompressComplete, so they are not compressed again. A null metadata returns code 5101 at once.
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T metadata, AttatchmentCompressResults attatchmentCompressResults, OnAttatchmentUploadProgressChanged progress, boolean isNeedEncrypt) {
        // Checked before anything else because metadata.getClass() is read next. The returned
        // observable emits this failure without calling any service.
        if (metadata == null) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5101), ResManager.getString(5101), false))
                    .cache();
        }
        // Held in an array so the lambdas below can read it. A passed result is dropped here when
        // it has no packaging info or no items, so the attachments are compressed again instead of
        // reusing an incomplete set.
        AttatchmentCompressResults[] results = {attatchmentCompressResults};
        if (attatchmentCompressResults != null
                && (attatchmentCompressResults.getPackagingEncrypteInfo() == null
                || attatchmentCompressResults.getItems() == null
                || attatchmentCompressResults.getItems().size() < 1)) {
            results[0] = null;
        }

        // The metadata info supplies the archive name, version and meta type used by
        // uploadMetadata, and is passed into each compression step.
        HiResearchMetadataInfo metadataInfo = getHiResearchMetadataInfo(metadata.getClass());
        Observable<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>> observable = getHiResearchMetadataFields(metadata.getClass(), metadataInfo, null);

        // One-element arrays act as mutable slots shared by the stages below, because a lambda can
        // only capture effectively final locals. Each stage runs after the previous one has
        // emitted, so a later stage reads what an earlier one stored.
        List<HiReseaerchMetadataSerializeField>[] fieldslist = new List[]{null};
        List<HiReseaerchMetadataSerializeField>[] attatchmentfieldslist = new List[]{null};
        PackagingEncrypteInfo[] packencrypteInfo = {null};

        List<AttatchmentFieldUploadResultInfo>[] uploadResults = new List[]{new ArrayList<>()};
        DataUploadResultResp[] metadataResult = {null};


        // setFieldsTag must run before checkMetadataFields. The check reads the attachment paths,
        // and only setFieldsTag fills them from metadata.
        return observable.flatMap(resp -> {
                    // A failed field lookup becomes a plain failure response, which each later
                    // stage forwards as a failure.
                    if (!resp.getSuccess()) {
                        Logger.w(TAG, "uploadWithAttachment", "upload attachment1 failed,errorCode={0},errorMessage={1}", new String[]{resp.getCode(), resp.getMessage()});
                        return Observable.just(new MessageResponse(resp.getCode(), resp.getMessage(), false)).cache();
                    }
                    // setFieldsTag changes the field objects in place, so fieldslist, the
                    // attachment subset and the list checked below all share the same filled tags.
                    fieldslist[0] = setFieldsTag(resp.getData(), metadata);
                    attatchmentfieldslist[0] = getMetadataAttatchmentFields(fieldslist[0]);
                    MessageResponse checkresp = checkMetadataFields(resp.getData(), metadata);
                    if (!checkresp.getSuccess()) {
                        Logger.w(TAG, "uploadWithAttachment", "upload checkResp failed,errorCode={0},errorMessage={1}", new String[]{checkresp.getCode(), checkresp.getMessage()});
                        return Observable.just(checkresp).cache();
                    }
                    // Reused results bring their own packaging info, so no new upload id is
                    // requested. Wrapping it in a PackagingEncrypteResp lets the next stage handle
                    // both branches alike.
                    if (results[0] == null) {
                        return dataUploadService.getPackagingEncrypteInfo();
                    } else {
                        return Observable.just(new PackagingEncrypteResp().setData(results[0].getPackagingEncrypteInfo())).cache();
                    }

                }
        ).flatMap(initResp -> {

                    AttatchmentFieldsLocalResp setsresp = new AttatchmentFieldsLocalResp();
                    if (!initResp.getSuccess()) {
                        Logger.w(TAG, "uploadWithAttachment", "upload initResp failed,errorCode={0},errorMessage={1}", new String[]{initResp.getCode(), initResp.getMessage()});
                        setsresp.setSuccess(false);
                        setsresp.setCode(initResp.getCode());
                        setsresp.setMessage(initResp.getMessage());
                        return Observable.just(setsresp).cache();
                    }
                    // The cast holds because a successful response here only comes from one of the
                    // two PackagingEncrypteResp branches above. Its upload id is then used by
                    // every later upload and by uploadComplete.
                    packencrypteInfo[0] = ((PackagingEncrypteResp) initResp).getData();
                    if (results[0] == null) {
                        return compressAttatchmentFiles(packencrypteInfo[0], metadataInfo, attatchmentfieldslist[0], progress, isNeedEncrypt);
                    } else {
                        // Rebuilds the per-field zip lists from the reused items, copying each
                        // field name and serialized name. This gives uploadCompressedFiles the
                        // same shape that compressAttatchmentFiles produces.
                        List<AttatchmentFieldLocalInfo> sets = new ArrayList<>();
                        AttatchmentFieldLocalInfo fieldInfo = null;
                        for (AttatchmentCompressResult item : results[0].getItems()) {
                            fieldInfo = new AttatchmentFieldLocalInfo();
                            fieldInfo.setFieldName(item.getField().getFieldName());
                            fieldInfo.setMetadataName(item.getField().getSerializeFieldName());
                            fieldInfo.setCompressedFiles(item.getCompressedFiles());
                            sets.add(fieldInfo);
                        }
                        setsresp.setData(sets);
                        return Observable.just(setsresp).cache();
                    }
                }
        ).flatMap(compressResp -> {
            // From here packencrypteInfo[0] is set, so even this failure still ends in
            // uploadComplete, reported with the failure's code and message.
            if (!compressResp.getSuccess()) {
                Logger.w(TAG, "uploadWithAttachment", "upload compressResp failed,errorCode={0},errorMessage={1}", new String[]{compressResp.getCode(), compressResp.getMessage()});
                return Observable.just(new MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>(compressResp.getCode(), compressResp.getMessage(), false)).cache();
            }
            return uploadCompressedFiles(packencrypteInfo[0].getUploadId(), compressResp.getData(), progress, isNeedEncrypt);

        }).flatMap(uploadResp -> {
            if (!uploadResp.getSuccess()) {
                Logger.w(TAG, "uploadWithAttachment", "upload uploadResp failed,errorCode={0},errorMessage={1}", new String[]{uploadResp.getCode(), uploadResp.getMessage()});
                // A failed attachment upload is turned into a metadata-style result with status
                // 500, so the next stage treats it like a failed metadata upload.
                return Observable.just(new DataUploadResultResp(500, uploadResp.getCode(), uploadResp.getMessage(),
                        false)).cache();
            }
            // Kept for the next stage, which needs the request ids and the zips to delete.
            uploadResults[0] = uploadResp.getData();
            return uploadMetadata(metadata, metadataInfo, packencrypteInfo[0], uploadResp.getData(), fieldslist[0]);

        }).flatMap(metadataResp -> {
            // Stored so the last stage can report the metadata outcome after uploadComplete has
            // returned.
            metadataResult[0] = metadataResp;
            List<String> requestids = new ArrayList<>();
            // Request ids are gathered and zips deleted only when the metadata upload succeeded;
            // on failure an empty list goes to uploadComplete. List.toString gives the bracketed
            // form, for example [id1, id2].
            if (metadataResp.getSuccess()) {
                for (AttatchmentFieldUploadResultInfo result : uploadResults[0]) {

                    for (String id : result.getRequestIds()) {
                        requestids.add(id);
                    }
                }
                deleteZipFile(uploadResults[0], metadataResp.getData());
            }
            // packencrypteInfo[0] is null only when the chain failed before packaging info
            // arrived. In that case there is no upload id to complete, and the failure is returned
            // directly.
            if (packencrypteInfo[0] != null) {
                return dataUploadService.uploadComplete(packencrypteInfo[0].getUploadId(), requestids.toString(), metadataResp.getCode(), metadataResp.getMessage());
            } else {
                return Observable.just(
                        new HttpMessageResponse(metadataResp.getStatusCode(),
                                metadataResp.getCode(), metadataResp.getMessage(), false)).cache();
            }


        }).flatMap(resp -> {
            // A failed uploadComplete takes precedence over the metadata result. Otherwise a
            // failed metadata upload is reported with its own status code, and the default
            // HttpMessageResponse comes back only when both succeed.
            if (!resp.getSuccess()) {
                Logger.w(TAG, "uploadWithAttachment", "upload resp failed,errorCode={0},errorMessage={1}", new String[]{resp.getCode(), resp.getMessage()});
                return Observable.just(resp).cache();
            }
            DataUploadResultResp metaresp = metadataResult[0];
            if (!metaresp.getSuccess()) {
                Logger.w(TAG, "uploadWithAttachment", "upload metadataResp failed,errorCode={0},errorMessage={1}", new String[]{metaresp.getCode(), metaresp.getMessage()});
                return Observable.just(new HttpMessageResponse(metaresp.getStatusCode(), metaresp.getCode(), metaresp.getMessage(), false)).cache();
            }
            return Observable.just(new HttpMessageResponse()).cache();
        });

    }


    /**
     * Writes the uploaded attachments' object keys into the matching serialize fields, serializes
     * the object through those fields into JSON, then zips and uploads it. Fields are matched by
     * field name; if two upload results share a name, the later one wins in the map.
     */
    private <T extends HiResearchBaseMetadata> Observable<DataUploadResultResp> uploadMetadata(T obj, HiResearchMetadataInfo metadataInfo, PackagingEncrypteInfo packencrypteInfo, List<AttatchmentFieldUploadResultInfo> uploadResults, List<HiReseaerchMetadataSerializeField> serializeFields) {
        Map<String, AttatchmentFieldUploadResultInfo> tempmap = new HashMap<>();

        for (AttatchmentFieldUploadResultInfo item : uploadResults) {
            tempmap.put(item.getFieldName(), item);
        }
        for (HiReseaerchMetadataSerializeField serializeField : serializeFields) {
            if (tempmap.containsKey(serializeField.getFieldName())) {
                AttatchmentFieldUploadResultInfo resultInfo = tempmap.get(serializeField.getFieldName());
                List<String> objkeys = resultInfo.getObjectKeys();
                // Fields of type 8 receive the whole key list as a JSON array, for example
                // ["k1","k2"]. Any other matched field gets only the first key, or an empty string
                // when the list is null or empty.
                serializeField.setFieldValue((serializeField.getFieldType() == 8) ? new GsonBuilder().create().toJson(objkeys) : (objkeys != null && objkeys.size() >= 1 ? objkeys.get(0) : ""));
            }
        }
        // The adapter is registered for the object's runtime class, so gson.toJson writes the
        // object through the serialize fields just updated.
        HiResearchMetadataTypeAdapter metadataTypeAdapter = new HiResearchMetadataTypeAdapter(serializeFields, obj.getClass());
        Gson gson = new GsonBuilder().registerTypeAdapter(obj.getClass(), metadataTypeAdapter).create();

        String metadata = gson.toJson(obj);

        Archive metadataArchive = new Archive(bridgeConfig.getProjectCode());
        DateTime nowDateTime = DateTime.now();

        // The archive entry is named after the metadata, so a name of survey gives survey.json. An
        // empty meta type is passed as null rather than as an empty string.
        JsonArchiveFile metadataArchiveFile = TextUtils.isEmpty(metadataInfo.getMetaType()) ? new JsonArchiveFile(metadataInfo.getName() + ".json", metadataInfo.getName(), metadataInfo.getVersion(), nowDateTime, metadata, (String) null) : new JsonArchiveFile(metadataInfo.getName() + ".json", metadataInfo.getName(), metadataInfo.getVersion(), nowDateTime, metadata, metadataInfo.getMetaType());
        metadataArchive.add(metadataArchiveFile);
        return compressService.compression2Zip(packencrypteInfo, metadataArchive, false, null, true).flatMap(metadatatojsonfileResp -> {
                    if (!metadatatojsonfileResp.getSuccess()) {
                        Logger.w(TAG, "uploadMetadata", "upload uploadFileResp failed,errorCode={0},errorMessage={1}", new String[]{metadatatojsonfileResp.getCode(), metadatatojsonfileResp.getMessage()});
                        // Any compression failure is reported with the fixed code 4110 and status
                        // 500, not with the compression's own code.
                        return Observable.just(new DataUploadResultResp(500, "4110",
                                "compress metadata failed", false)).cache();
                    }
                    LocalUploadFileMetadata fileMetadata = metadatatojsonfileResp.getData();
                    UploadFileMetadata metadatafile = new UploadFileMetadata(fileMetadata.getFileName(), fileMetadata.getContentLength(), fileMetadata.getContentSignature(), fileMetadata.getContentType());
                    // The metadata zip goes through the same assumed-info request and
                    // resumableUpload as the other uploads, but with no progress listener, so the
                    // caller sees no progress for this step.
                    Observable<AssumedResp> assumedInfo = dataUploadService.getUploadAssumedInfo(fileMetadata.getUploadId(), metadatafile);
                    return resumableUpload(assumedInfo, fileMetadata, null);

                }
        );
    }

    /**
     * Uploads the fields' zips one field after another by chaining one flatMap per field onto a
     * seed response. Each stage records the previous stage's field result and calls
     * onFieldUploadComplete for that previous field, then starts its own field; the final flatMap
     * handles the last field. currentprogress counts the stages and gives both the field index and
     * the progress base, so the chain relies on each stage running once, in order.
     */
    private Observable<MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>> uploadCompressedFiles(String uploadid, List<AttatchmentFieldLocalInfo> zipResults, OnAttatchmentUploadProgressChanged progress, boolean isNeedEncrypt) {
        Observable<MessageDataResponse> tempobj = Observable.just(new MessageDataResponse());
        int[] currentprogress = {0};
        int totalcount = zipResults.size();

        List<AttatchmentFieldUploadResultInfo>[] results = new List[]{new ArrayList<>()};
        for (AttatchmentFieldLocalInfo item : zipResults
        ) {
            tempobj = tempobj.flatMap(fieldUploadResp -> {
                // Progress base for this field. With 3 fields, the second field starts at 1 * 1000
                // = 1000 out of 3000.
                int p = currentprogress[0] * PROGRESS_MAX;
                int max = totalcount * PROGRESS_MAX;
                Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>> currentUploadObject = null;
                // Once a stage fails, each later stage rewraps that failure and skips its upload,
                // so the first error's code reaches the end.
                if (!fieldUploadResp.getSuccess()) {
                    Logger.w(TAG, "uploadCompressedFiles", "uploadCompressedFiles resp failed,errorCode={0},errorMessage={1}", new String[]{fieldUploadResp.getCode(), fieldUploadResp.getMessage()});
                    currentUploadObject = Observable.just(new MessageDataResponse<AttatchmentFieldUploadResultInfo>(fieldUploadResp.getCode(), fieldUploadResp.getMessage(), false)).cache();
                } else {
                    // At index 0 the response is the seed, not a field result, so nothing is
                    // recorded. From index 1 on, the response belongs to field currentprogress -
                    // 1.
                    if (currentprogress[0] != 0) {
                        if (progress != null) {
                            progress.onFieldUploadComplete(zipResults.get(currentprogress[0] - 1));
                        }
                        results[0].add((AttatchmentFieldUploadResultInfo) fieldUploadResp.getData());
                    }
                    // item is the loop variable captured for this stage, so the stage uploads its
                    // own field while the completion callback above names the previous one.
                    currentUploadObject = uploadAttatchmentFieldLocalInfo(uploadid, item, isNeedEncrypt, p, max, progress);
                }

                currentprogress[0]++;


                return currentUploadObject;

            });
        }
        // The last field's result arrives here rather than in a loop stage, so it is added and
        // reported separately. The totalcount check avoids reading index -1 on an empty list.
        return tempobj.flatMap(fieldUploadResp -> {
                    MessageDataResponse<List<AttatchmentFieldUploadResultInfo>> resp = new MessageDataResponse<>();
                    resp.setCode(fieldUploadResp.getCode());
                    resp.setMessage(fieldUploadResp.getMessage());
                    resp.setSuccess(fieldUploadResp.getSuccess());
                    if (fieldUploadResp.getSuccess()) {
                        if (progress != null && totalcount > 0) {
                            progress.onFieldUploadComplete(zipResults.get(totalcount - 1));
                        }
                        results[0].add((AttatchmentFieldUploadResultInfo) fieldUploadResp.getData());
                        resp.setData(results[0]);
                    } else {
                        Logger.w(TAG, "uploadCompressedFiles", "uploadCompressedFiles resp failed,errorCode={0},errorMessage={1}", new String[]{fieldUploadResp.getCode(), fieldUploadResp.getMessage()});
                    }
                    return Observable.just(resp).cache();
                }
        );

    }


    /**
     * Uploads one field's zips in sequence with the same seed-and-chain pattern and collects each
     * DataUploadResultInfo. The field's 1000 units are split evenly among its zips, and each zip's
     * share is offset from baseprogress, so the listener sees one rising value out of
     * totalprogress.
     */
    private Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>> uploadAttatchmentFieldLocalInfo(String uploadid, AttatchmentFieldLocalInfo zipResult, boolean isNeedEncrypt,
                                                                                                     int baseprogress, int totalprogress, OnAttatchmentUploadProgressChanged progress) {
        Observable<DataUploadResultResp> observable = Observable.just(new DataUploadResultResp());
        int[] index = {0};
        int count = zipResult.getCompressedFiles().size();
        int[] singleprogress = {PROGRESS_MAX / count};
        List<DataUploadResultInfo>[] uploadResults = new List[]{new ArrayList<>()};

        for (LocalUploadFileMetadata fileMetadata : zipResult.getCompressedFiles()
        ) {

            observable = observable.flatMap(tempResp -> {
                // Computed before the share is changed below. With 3 zips the share is 333, so the
                // zips start at base, base + 333 and base + 666.
                int p = baseprogress + singleprogress[0] * index[0];
                // the last file takes the rest of the range lost to integer division
                if (index[0] == count - 1) {
                    // With 3 zips the last share becomes 1000 - 333 * 2 = 334, so the three shares
                    // add up to exactly 1000.
                    singleprogress[0] = PROGRESS_MAX - singleprogress[0] * (count - 1);
                }
                Observable<DataUploadResultResp> currentuploadobj = null;
                // A failed response is passed on unchanged, and the remaining zips of this field
                // are not uploaded.
                if (!tempResp.getSuccess()) {
                    currentuploadobj = Observable.just(tempResp).cache();
                } else {
                    // Null data is skipped. Otherwise the data is the previous zip's result,
                    // because the current zip's result only arrives in the next stage or in the
                    // final flatMap.
                    if (tempResp.getData() != null) {
                        uploadResults[0].add((DataUploadResultInfo) tempResp.getData());
                    }
                    currentuploadobj = uploadAttatchmentLocalInfo(uploadid, fileMetadata, progress, isNeedEncrypt, p, totalprogress, singleprogress[0]);
                }
                index[0]++;
                return currentuploadobj;
            });

        }
        // Adds the last zip's result and labels the list with the field name, which uploadMetadata
        // later uses to find the field's object keys.
        return observable.flatMap(tempResp -> {
                    MessageDataResponse<AttatchmentFieldUploadResultInfo> response = new MessageDataResponse<>();
                    response.setCode(tempResp.getCode());
                    response.setMessage(tempResp.getMessage());
                    response.setSuccess(tempResp.getSuccess());
                    if (tempResp.getSuccess()) {
                        AttatchmentFieldUploadResultInfo resultInfo = new AttatchmentFieldUploadResultInfo();
                        resultInfo.setFieldName(zipResult.getFieldName());
                        uploadResults[0].add((DataUploadResultInfo) tempResp.getData());
                        resultInfo.setDataUploadResultInfos(uploadResults[0]);
                        response.setData(resultInfo);
                    }
                    return Observable.just(response).cache();
                }
        );
    }



    /**
     * Uploads one zip. It asks for attachment upload info using the file's name, length, signature
     * and type, then hands that info to resumableUpload. The last UploadBinaryFileMetadata
     * argument is the inverse of isNeedEncrypt.
     */
    private Observable<DataUploadResultResp> uploadAttatchmentLocalInfo(String uploadid, LocalUploadFileMetadata fileMetadata, OnAttatchmentUploadProgressChanged uploadProgress, boolean isNeedEncrypt,
                                                               int baseprogress, int totalprogress, int maxprogress) {

        UploadBinaryFileMetadata metadatafile = new UploadBinaryFileMetadata(fileMetadata.getFileName(), fileMetadata.getContentLength(), fileMetadata.getContentSignature(), fileMetadata.getContentType(),
                !isNeedEncrypt);
        Observable<AttachmentsResp> getAttachmentInfo = dataUploadService.getAttachmentsInfo(uploadid, metadatafile);
        DataUploadResultResp[] resp = new DataUploadResultResp[]{null};

        return getAttachmentInfo.flatMap(attachmentsResp -> {
            if (!attachmentsResp.getSuccess()) {
                Logger.w(TAG, "uploadAttatchmentLocalInfo", "uploadAttatchmentLocalInfo resp failed,errorCode={0},errorMessage={1}", new String[]{attachmentsResp.getCode(), attachmentsResp.getMessage()});
                return Observable.just(new DataUploadResultResp(attachmentsResp.getStatusCode(), attachmentsResp.getCode(), attachmentsResp.getMessage(), false)).cache();
            }
            BinaryDataUploadAssumedInfo assumedInfo = attachmentsResp.getData();
            // The returned info is wrapped back into an observable because resumableUpload takes
            // an Observable<AssumedResp>.
            Observable<AssumedResp> assumedResp = Observable.just(new AssumedResp().setData(assumedInfo));
            return resumableUpload(assumedResp, fileMetadata, new UploadProgressListener() {
                @Override
                public void onProgress(UploadProgressStatus status) {
                    int current = status.getCurrentValue();
                    int max = status.getMaxValue();
                    // Scales the transfer into this zip's share. With base 1333, share 333 and 50
                    // of 100 done, this gives 1333 + 166 = 1499 out of totalprogress.
                    int p = baseprogress + (int) (maxprogress * (double) current / max);
                    if (uploadProgress != null) {
                        uploadProgress.onUploadProgress(new BinaryProgressStatus(uploadid, p, totalprogress));
                    }
                }
            });
        });

    }


    /**
     * Compresses each attachment field in order, chaining one flatMap per field onto a seed
     * response, and returns every field's zip list. Each stage records the previous field's result
     * and reports it with onFieldCompressComplete, then compresses its own field. The final
     * flatMap records the last field and, when a listener exists, calls onCompressComplete with
     * all items, which a caller can pass back to uploadWithAttachment later.
     */
    private Observable<AttatchmentFieldsLocalResp> compressAttatchmentFiles(PackagingEncrypteInfo packencrypteInfo, HiResearchMetadataInfo metadataInfo, List<HiReseaerchMetadataSerializeField> serializeFields, OnAttatchmentUploadProgressChanged progress, boolean isneedencrypt) {
        List<AttatchmentFieldLocalInfo>[] results = new List[]{new ArrayList<>()};

        // Filled only when progress is not null, since it exists just to build the callbacks'
        // compress results.
        List<AttatchmentCompressResult>[] compressResults = new List[]{new ArrayList<>()};
        int progressTotal = serializeFields.size() * PROGRESS_MAX;
        int[] currentprogress = {0};
        Observable<AttatchmentFieldLocalResp> compresstarget = Observable.just(new AttatchmentFieldLocalResp());
        for (int i = 0; i < serializeFields.size(); i++) {

            compresstarget = compresstarget.flatMap(compressResp -> {
                // Progress base of this field; for example, the third field starts at 2 * 1000 =
                // 2000 out of a total of fields * 1000.
                int cp = currentprogress[0] * PROGRESS_MAX;
                Observable<AttatchmentFieldLocalResp> currentobject = null;
                // After a failure, every later stage forwards the same failed response, so no
                // further field is compressed.
                if (!compressResp.getSuccess()) {
                    currentobject = Observable.just(compressResp).cache();
                } else {
                    if (compressResp.getSuccess() && currentprogress[0] < serializeFields.size()) {
                        // Only non-null data is recorded. For stage i it is the result of field i
                        // - 1, because stage 0 receives the seed.
                        if (compressResp.getData() != null) {
                            results[0].add((AttatchmentFieldLocalInfo) compressResp.getData());
                            if (progress != null) {
                                AttatchmentCompressResult attatchmentCompressResult = new AttatchmentCompressResult();
                                attatchmentCompressResult.setField(serializeFields.get(currentprogress[0] - 1));
                                attatchmentCompressResult.setPackagingEncrypteInfo(packencrypteInfo);
                                attatchmentCompressResult.setCompressedFiles(compressResp.getData().getCompressedFiles());
                                compressResults[0].add(attatchmentCompressResult);
                                progress.onFieldCompressComplete(attatchmentCompressResult);
                            }
                        }
                        // The field for this stage is read before the counter is increased below,
                        // so stage i compresses field i.
                        currentobject = compressAttatchmentField(packencrypteInfo, metadataInfo, serializeFields.get(currentprogress[0]), progress, cp, progressTotal, isneedencrypt);
                    } else {
                        currentobject = Observable.just(compressResp).cache();
                    }
                }
                currentprogress[0]++;


                return currentobject;
            });
        }
        // With an empty field list the seed itself arrives here, and the currentprogress > 0 check
        // then skips the callbacks.
        return compresstarget.flatMap(compressResp -> {

            if (!compressResp.getSuccess()) {
                Logger.w(TAG, "compressAttatchmentFiles", "compressAttatchmentFiles resp failed,errorCode={0},errorMessage={1}", new String[]{compressResp.getCode(), compressResp.getMessage()});
                return Observable.just(new AttatchmentFieldsLocalResp(compressResp.getStatusCode(), compressResp.getCode(), compressResp.getMessage(), false)).cache();
            }
            results[0].add((AttatchmentFieldLocalInfo) compressResp.getData());
            AttatchmentFieldsLocalResp response = new AttatchmentFieldsLocalResp();
            response.setData(results[0]);

            if (progress != null && currentprogress[0] > 0) {
                AttatchmentCompressResult attatchmentCompressResult = new AttatchmentCompressResult();
                attatchmentCompressResult.setField(serializeFields.get(currentprogress[0] - 1));
                attatchmentCompressResult.setPackagingEncrypteInfo(packencrypteInfo);
                attatchmentCompressResult.setCompressedFiles(compressResp.getData().getCompressedFiles());
                compressResults[0].add(attatchmentCompressResult);
                progress.onFieldCompressComplete(attatchmentCompressResult);

                AttatchmentCompressResults attatchmentCompressResults = new AttatchmentCompressResults();
                attatchmentCompressResults.setPackagingEncrypteInfo(packencrypteInfo);
                attatchmentCompressResults.setItems(compressResults[0]);
                progress.onCompressComplete(attatchmentCompressResults);
            }
            return Observable.just(response).cache();
        });

    }

    /**
     * Turns one attachment field's paths into zips and wraps them with the field name and
     * serialized name. A field of type 6 passes its whole path list to a single compress2OneZip
     * call with the full 1000-unit share. Any other attachment field compresses each path into its
     * own zip in turn, each with an even slice of the share.
     */
    private Observable<AttatchmentFieldLocalResp> compressAttatchmentField(PackagingEncrypteInfo packencrypteInfo, HiResearchMetadataInfo metadataInfo, HiReseaerchMetadataSerializeField serializeField, OnAttatchmentUploadProgressChanged progress, int p, int totalprocess, boolean issecret) {
        AttatchmentFieldLocalResp resp = new AttatchmentFieldLocalResp();
        AttatchmentFieldLocalInfo fieldInfo = new AttatchmentFieldLocalInfo(serializeField.getFieldName(), serializeField.getSerializeFieldName());
        if (serializeField.getFieldType() == 6) {
            return compress2OneZip(packencrypteInfo, new AttatchmentDatauploadInfo(metadataInfo, serializeField.getFieldStrTags(), issecret), progress, p, totalprocess, PROGRESS_MAX).flatMap(fileResp -> {

                if (!fileResp.getSuccess()) {
                    Logger.w(TAG, "compressAttatchmentField", "compressAttatchmentFiles uploadFileResp failed,errorCode={0},errorMessage={1}", new String[]{fileResp.getCode(), fileResp.getMessage()});
                    resp.setStatusCode(fileResp.getStatusCode());
                    resp.setCode(fileResp.getCode());
                    resp.setMessage(fileResp.getMessage());
                    resp.setSuccess(false);
                } else {
                    List<LocalUploadFileMetadata> item = new ArrayList<>();
                    item.add(fileResp.getData());
                    fieldInfo.setCompressedFiles(item);
                }
                // The field info is attached even on failure, in that case without compressed
                // files.
                resp.setData(fieldInfo);
                return Observable.just(resp).cache();

            });
        } else {
            int count = serializeField.getFieldStrTags().size();
            List<LocalUploadFileMetadata> uploadFiles = new ArrayList<>();
            if (serializeField.getFieldStrTags() != null && count >= 1) {
                Observable<UploadFileResp> resultObservable = Observable.just(new UploadFileResp());
                // With 3 paths each gets 333 units; the last is raised to 334 below, and cp
                // becomes p, p + 333 and p + 666.
                int[] singlePprogress = {PROGRESS_MAX / count};
                int[] currentIndex = {0};

                for (int i = 0; i < count; i++) {
                    resultObservable = resultObservable.flatMap(itemResp -> {
                        AttatchmentDatauploadInfo datauploadInfo = new AttatchmentDatauploadInfo(metadataInfo, serializeField.getFieldStrTags().get(currentIndex[0]), issecret);

                        int cp = p + singlePprogress[0] * currentIndex[0];
                        if (currentIndex[0] == count - 1) {
                            singlePprogress[0] = PROGRESS_MAX - singlePprogress[0] * (count - 1);
                        }
                        currentIndex[0]++;

                        Observable<UploadFileResp> uploadFileResp = null;
                        // Non-null data is the previous path's zip. The current zip is added in
                        // the next stage or in the final flatMap.
                        if (itemResp.getSuccess()) {
                            if (itemResp.getData() != null) {
                                uploadFiles.add(itemResp.getData());
                            }
                            uploadFileResp = compress2OneZip(packencrypteInfo, datauploadInfo, progress, cp, totalprocess, singlePprogress[0]);
                        } else {
                            Logger.w(TAG, "compressAttatchmentField", "compressAttatchmentFiles uploadFileResp failed,errorCode={0},errorMessage={1}", new String[]{itemResp.getCode(), itemResp.getMessage()});
                            uploadFileResp = Observable.just(itemResp).cache();
                        }

                        return uploadFileResp;
                    });


                }
                return resultObservable.flatMap(uploadFileResp -> {

                    if (!uploadFileResp.getSuccess()) {
                        Logger.w(TAG, "compressAttatchmentField", "compressAttatchmentFiles itemResp failed,errorCode={0},errorMessage={1}", new String[]{uploadFileResp.getCode(), uploadFileResp.getMessage()});
                        // A failure keeps the compression's status code, code and message, and
                        // attaches no field info.
                        resp.setStatusCode(uploadFileResp.getStatusCode());
                        resp.setCode(uploadFileResp.getCode());
                        resp.setMessage(uploadFileResp.getMessage());
                        resp.setSuccess(false);
                    } else {

                        uploadFiles.add(uploadFileResp.getData());
                        fieldInfo.setCompressedFiles(uploadFiles);
                        resp.setData(fieldInfo);
                    }
                    return Observable.just(resp).cache();
                });
            } else {
                // A field with no paths yields a response with no field info attached.
                return Observable.just(resp).cache();
            }

        }

    }


    /**
     * Compresses the files described by dataUploadInfo into one zip and maps the compressor's
     * progress into the slice that starts at p and spans max units of total. For example, p 1000,
     * max 500 and progress 3 of 4 gives 1000 + 375 = 1375. The result comes through the returned
     * observable; onSuccess does nothing and onFail only logs.
     */
    private Observable<UploadFileResp> compress2OneZip(PackagingEncrypteInfo packencrypteInfo, AttatchmentDatauploadInfo
            dataUploadInfo, OnAttatchmentUploadProgressChanged progress, int p, int total, int max) {
        return compressService.compressionFiles2Zip(packencrypteInfo, dataUploadInfo, new OnProgressChangeListener<ArchiveInfo>() {
            @Override
            public void onSuccess(ArchiveInfo data) {

            }

            @Override
            public void onFail(Throwable throwable) {
                Logger.e(TAG, "compressAttatchmentField", "compressionFiles2Zip failed.", throwable);
            }

            @Override
            public void onProgress(int current, int fileMax) {
                int pp = (int) ((double) current / fileMax * max) + p;
                if (progress != null) {
                    progress.onCompressProgress(new BinaryProgressStatus(packencrypteInfo.getUploadId(), pp, total));
                }
            }
        });


    }


    /**
     * Checks the filled attachment paths in a fixed order. More than 30 paths in total gives 5105;
     * otherwise any attachment field with no paths gives 5103, naming those fields; otherwise any
     * path not found on disk gives 5104, naming those paths. Because the limit check runs first,
     * 31 paths fail on count even if some fields are empty or some files are missing.
     */
    private <T extends HiResearchBaseMetadata> MessageResponse checkMetadataFields(List<HiReseaerchMetadataSerializeField> fields, T obj) {
        boolean success = true;
        // without a field list the attachment-required code is reported
        int code = 5103;
        String message = "";
        if (fields != null) {
            List<String> requiredfields = new ArrayList<>();
            List<String> notexist = new ArrayList<>();
            int count = 0;
            for (HiReseaerchMetadataSerializeField field : fields) {
                if (isAttatchmentField(field)) {


                    List<String> values = field.getFieldStrTags();
                    // A null or empty list marks the field as required. Paths are only checked for
                    // existence, not opened.
                    if (values != null && values.size() >= 1) {
                        count += values.size();
                        for (String value : values) {

                            File tempFile = new File(value);
                            if (!tempFile.exists()) {
                                notexist.add(value);
                            }
                        }
                    } else {
                        requiredfields.add(field.getFieldName());
                    }
                }
            }
            if (count > ATTATCHMENT_MAX_COUNT) {
                success = false;
                code = 5105;
                message = ResManager.getString(code) + ":" + ATTATCHMENT_MAX_COUNT;
            } else {
                if (requiredfields.size() > 0) {
                    success = false;
                    code = 5103;
                    message = formatMessage(ResManager.getString(code), requiredfields);
                } else {
                    if (notexist.size() > 0) {
                        success = false;
                        code = 5104;
                        message = formatMessage(ResManager.getString(code), notexist);
                    } else {
                        code = 0;
                    }
                }
            }

        }

        // Because success never becomes false without a nonzero code, the result is successful
        // exactly when code is 0. A null field list therefore fails with 5103 and an empty
        // message.
        return new MessageResponse(String.valueOf(code), message, code != 0 ? false : success);
    }


    /**
     * Fills each attachment field's tag list with the paths read from the object, changing the
     * field objects in place and returning the same list. Other fields keep their tags, and a null
     * list is returned as null.
     */
    private <T extends HiResearchBaseMetadata> List<HiReseaerchMetadataSerializeField> setFieldsTag(List<HiReseaerchMetadataSerializeField> fields, T obj) {

        if (fields != null) {

            for (HiReseaerchMetadataSerializeField field : fields) {
                if (isAttatchmentField(field)) {

                    field.setFieldStrTags(getAttatchmentFiles(field, obj));

                }
            }

        }

        return fields;
    }


    /**
     * Filters the attachment fields into a new list that shares the field objects, so tags set
     * earlier stay visible. A null list gives an empty one.
     */
    private List<HiReseaerchMetadataSerializeField> getMetadataAttatchmentFields(List<HiReseaerchMetadataSerializeField> fields) {


        List<HiReseaerchMetadataSerializeField> filterfields = new ArrayList<>();
        if (fields != null) {
            for (HiReseaerchMetadataSerializeField field : fields) {
                if (isAttatchmentField(field)) {
                    filterfields.add(field);
                }
            }

        }

        return filterfields;
    }


    private boolean isAttatchmentField(HiReseaerchMetadataSerializeField field) {
        // A field counts as an attachment when it has type 6, or type 8 with sub type 6.
        // uploadMetadata later writes type 8 values as a JSON array of keys.
        return field.getFieldType() == 6 || (field.getFieldType() == 8 && field.getSubType() == 6);
    }


    /**
     * Reads the named field from the object's own class by reflection. A String value becomes a
     * one-element list, and a List<String> value is returned as the object's own list. A null
     * String, any other type or any exception gives an empty list, while a null List<String> value
     * gives null.
     */
    private <T extends HiResearchBaseMetadata> List<String> getAttatchmentFiles(HiReseaerchMetadataSerializeField field, T obj) {

        List<String> files = new ArrayList<>();
        try {
            // getDeclaredField does not search superclasses, so a field declared in a parent class
            // throws here and ends with an empty list.
            Field tempfield = obj.getClass().getDeclaredField(field.getFieldName());
            // Needed so that private fields can be read as well.
            tempfield.setAccessible(true);
            Class cls = tempfield.getType();
            if (cls != null) {
                if (cls.equals(String.class)) {
                    Object tempobj = tempfield.get(obj);
                    if (tempobj != null) {
                        files.add(tempobj.toString());
                    }

                } else if (cls.equals(List.class)) {
                    Type type = tempfield.getGenericType();
                    if (type instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) type;
                        Type[] typeArguments = pt.getActualTypeArguments();
                        if (typeArguments != null) {
                            if (typeArguments[0].equals(String.class)) {
                                files = (List<String>) tempfield.get(obj);
                            }
                        }

                    }
                }
            }

        } catch (Exception ex) {
        }
        return files;
    }


}
