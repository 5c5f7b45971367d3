/*
 * Turns sensor readings, metadata records or a raw string into JSON entries of a zip archive and
 * uploads them through a chain of RxJava steps. The steps run in order: drop empty input, verify
 * each record type's metadata, request packaging info from DataUploadService, build and compress
 * the archive, upload the zip resumably, then report completion. Each step checks the success flag
 * of the previous step's response, so a failure is passed to the end as a failed response object,
 * not as an Rx error. Values that later steps need are kept in one-element arrays that the lambdas
 * capture. Before serialization, records of a class that carries the de-duplication annotation get
 * a unique id built from the health code and/or chosen fields.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.convertor.IMetadataConvert;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.BatchJsonArchiveFile;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.data.UploadClient;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 表元数据上传服务
 */
public class CommonMetadataService extends BaseFileUploadService {
    /**
     * Log tag passed to every Logger call in this class.
     */
    String TAG = CommonMetadataService.class.getSimpleName();

    /**
     * compressService builds the zip from an Archive, and bridgeConfig supplies the project code
     * that each new Archive is created with.
     */
    protected final CompressService compressService;
    protected final BridgeConfig bridgeConfig;

    /**
     * The same services also go to the superclass constructor. Here, authenticationService
     * supplies the health code, bridgeService the topic lookup, and dataUploadService the
     * packaging info, upload info and completion calls.
     */
    private final CommonService commonService;
    private final AuthenticationService authenticationService;
    private final BridgeService bridgeService;
    private final DataUploadService dataUploadService;

    /**
     * Hands the shared services to BaseFileUploadService and keeps its own references for the
     * pipelines below.
     */
    public CommonMetadataService(Context context, CommonService commonService, BridgeService bridgeService,
                                 AuthenticationService authenticationService, DataUploadService dataUploadService,
                                 final CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
        this.commonService = commonService;
        this.authenticationService = authenticationService;
        this.bridgeService = bridgeService;
    }

    /**
     * 上传传感器数据
     * @param data 传感器数据
     * @param listener 上传回调
     * @param <T> 传感器数据泛型
     * @return 上传结果
     */
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSensorData(
            final T data, final OnMetadataUploadProgressChanged listener) {
        // Rejects null and data that implements neither converter with the 5100 response. cache()
        // makes later subscribers replay that same item.
        if (data == null || (!(data instanceof IMetadataConvert) && !(data instanceof IMetadataConvertExt))) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                    ResManager.getString(5100), false)).cache();
        }

        // IMetadataConvert wins when data implements both interfaces. The Ext variant gets the
        // current health code from authenticationService.
        List<? extends HiResearchBaseMetadata> metadataList = (data instanceof IMetadataConvert) ?
                ((IMetadataConvert)data).convert() :
                ((IMetadataConvertExt)data).convert(authenticationService.getHealthCode());

        // upload(List, listener) rejects an empty conversion result with the same 5100 response.
        return upload(metadataList, listener);
    }

    /**
     * 上传传感器数据
     * @param list 传感器数据
     * @param listener 上传回调
     * @param <T> 传感器数据泛型
     * @return 上传结果
     */
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSensorData(
            final List<T> list, final OnMetadataUploadProgressChanged listener) {

        // A null or empty list fails at once with 5100, before any conversion.
        if (list == null || list.size() < 1) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                            ResManager.getString(5100), false)).cache();
        }

        List<HiResearchBaseMetadata> ret = new ArrayList<>();
        // All converted records are merged into one list, so they end up as a single archive
        // entry. One element that implements neither converter fails the whole batch, even after
        // earlier elements have been converted.
        for (T tmpList : list) {
            if (tmpList instanceof IMetadataConvert) {
                ret.addAll(((IMetadataConvert)tmpList).convert());
            } else if (tmpList instanceof IMetadataConvertExt) {
                // The health code is read again for each element that uses the Ext converter.
                ret.addAll(((IMetadataConvertExt)tmpList).convert(authenticationService.getHealthCode()));
            } else {
                return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                        ResManager.getString(5100), false)).cache();
            }
        }
        return upload(ret, listener);
    }

    /**
     * 上传传感器数据
     * @param listener 上传回调
     * @param lists 传感器数据
     * @return 上传结果
     */
    public Observable<HttpMessageResponse> uploadSensorData(
            final OnMetadataUploadProgressChanged listener, List<? extends SensorData>... lists) {
        // A null or zero-length varargs array fails with 5100.
        if (lists == null || lists.length < 1) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                            ResManager.getString(5100), false)).cache();
        }
        List<List<? extends HiResearchBaseMetadata>> metaList = new ArrayList<>();
        for (List<? extends SensorData> list : lists) {
            // Null or empty inner lists are skipped quietly, unlike an unconvertible item, which
            // fails the call. Each non-empty list stays its own group and becomes its own archive
            // entry. For example, (A[2], empty, B[3]) gives two groups and entries with suffixes
            // _0 and _1.
            if (list != null && list.size() > 0) {
                List<? extends HiResearchBaseMetadata> ret = convert(list);
                if (ret == null) {
                    return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                            ResManager.getString(5100), false)).cache();
                }
                metaList.add(ret);
            }
        }
        // Java cannot create a generic array, so a raw List array of the exact size is filled. If
        // this array is empty, checkEmpty later fails it with code 5100.
        List<? extends HiResearchBaseMetadata>[] metaLists = new List[metaList.size()];
        metaList.toArray(metaLists);
        return upload(listener, metaLists);
    }

    /**
     * Null when an item implements neither converter.
     */
    private List<? extends HiResearchBaseMetadata> convert(List<? extends SensorData> list) {
        // Uses the same converter precedence as uploadSensorData. The first unconvertible item
        // makes the method return null and throws away the records already converted.
        List<HiResearchBaseMetadata> metaList = new ArrayList<>();
        for (SensorData items : list) {
            if (items instanceof IMetadataConvert) {
                metaList.addAll(((IMetadataConvert)items).convert());
            } else if (items instanceof IMetadataConvertExt) {
                metaList.addAll(((IMetadataConvertExt)items).convert(authenticationService.getHealthCode()));
            } else {
                return null;
            }
        }
        return metaList;
    }

    /**
     * 单个表数据上传
     *
     * @param data 表数据
     * @param listener 上传结果
     * @param <T> 表数据泛型
     * @return 上传结果
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(
            T data, OnMetadataUploadProgressChanged listener) {
        // A null record fails with 5100 instead of being wrapped.
        if (data == null) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                    ResManager.getString(5100), false)).cache();
        }
        // Wraps the record in a one-element list so it shares the list path and ends up as one
        // archive entry.
        List<T> dataList = new ArrayList<>();
        dataList.add(data);
        return upload(dataList, listener);
    }

    /**
     * 多个表数据上传，自动将其压缩到一个归档文件内
     *
     * @param list 表数据
     * @param listener 上传结果
     * @param <T> 表数据泛型
     * @return 上传结果
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(
            List<T> list, OnMetadataUploadProgressChanged listener) {
        // A null or empty list fails here. The list is then passed as the only group of the
        // varargs pipeline.
        if (list == null || list.size() < 1) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                    ResManager.getString(5100), false)).cache();
        }
        return upload(listener, list);
    }

    /**
     * 多组表数据上传：校验、压缩、上传并通知服务端上传完成
     */
    public Observable<HttpMessageResponse> upload(OnMetadataUploadProgressChanged listener,
                                                  List<? extends HiResearchBaseMetadata>... metaLists) {
        // Captured locals must be effectively final, so one-element arrays carry stage results
        // forward. Each call makes fresh holders, so separate uploads never share them.
        final List<HiResearchMetadataInfo>[] metaInfoList = new List[]{new ArrayList<>()};
        final PackagingEncrypteInfo[] packagEncrypteInfo = new PackagingEncrypteInfo[]{null};
        final DataUploadResultResp[] uploadResp = new DataUploadResultResp[]{null};
        // Holds checkEmpty's filtered groups, not the raw varargs. Null or empty entries in the
        // raw array would shift the index pairing with the verified info list.
        final List<? extends HiResearchBaseMetadata>[][] nonEmptyLists = new List[1][];

        // Stage order: checkEmpty, verifyMetadata, getPackagingEncrypteInfo, compressZip,
        // uploadZip2Server, uploadComplete, final check. A failed response from any stage is
        // turned into the next stage's response type with its code and message, so the 5100 of an
        // empty input reaches the caller's final response.
        return checkEmpty(metaLists)
                .flatMap(result -> {
                    // Null when checkEmpty failed. compressZip then returns before it reads the
                    // groups.
                    nonEmptyLists[0] = result.getData();
                    return verifyMetadata(result);
                })
                .flatMap(result -> {
                    metaInfoList[0] = result.getData();
                    return getPackagingEncrypteInfo(result);
                })
                .flatMap(result -> {
                    // Null when packaging failed. compressZip and uploadComplete both handle that
                    // case before reading it.
                    packagEncrypteInfo[0] = result.getData();
                    // compressZip pairs metaInfoList.get(i) with the i-th non-empty list, so the
                    // verified info list must be in the same order as those lists.
                    return compressZip(result, listener, metaInfoList[0], nonEmptyLists[0]);
                })
                .flatMap(result -> uploadZip2Server(result, listener, packagEncrypteInfo[0]))
                .flatMap(result -> {
                    // Kept so the last stage can check the upload itself even when the completion
                    // report succeeded.
                    uploadResp[0] = result;
                    return uploadComplete(result, packagEncrypteInfo[0]);
                })
                .flatMap(result -> {
                    // 上传完成放到此处进行判断处理
                    if (!result.getSuccess()) {
                        // Covers a failed completion report and any earlier failure that
                        // uploadComplete passed on. The response is returned unchanged.
                        Logger.w(TAG, "upload", "upload file 3 failed,errorCode={0},errorMessage={1}",
                                new String[] {result.getCode(), result.getMessage()});
                        return Observable.just(result).cache();
                    }
                    // uploadComplete reports completion even for a failed upload when upload data
                    // exists. The report can therefore succeed while the upload failed, and this
                    // branch returns the upload's own status in that case.
                    DataUploadResultResp dataUploadResp = uploadResp[0];
                    if (!dataUploadResp.getSuccess()) {
                        Logger.w(TAG, "upload", "upload file 4 failed,errorCode={0},errorMessage={1}",
                                new String[] {dataUploadResp.getCode(), dataUploadResp.getMessage()});
                        return Observable.just(new HttpMessageResponse(dataUploadResp.getStatusCode(),
                                dataUploadResp.getCode(), dataUploadResp.getMessage(), false)).cache();
                    }
                    // Reached only when both the completion report and the upload succeeded. The
                    // result is the no-argument HttpMessageResponse.
                    return Observable.just(new HttpMessageResponse()).cache();
                });
    }

    /**
     * 上传单个元数据的字符串内容
     *
     * @param meta 元数据信息
     * @param userInfo 数据内容
     * @return 上传结果
     */
    public Observable<HttpMessageResponse> upload(HiResearchMetadataInfo meta, String userInfo) {
        // Holders for the single-string pipeline, which skips checkEmpty and verification.
        final DataUploadResultResp[] uploadResp = new DataUploadResultResp[]{null};
        final PackagingEncrypteInfo[] packagEncrypteInfo = new PackagingEncrypteInfo[]{null};

        // Looks up the topic by name, version, meta type and system flag. On success the topic's
        // data type overwrites meta's meta type, changing the caller's object, before packaging
        // info is requested.
        return bridgeService.getTopicInfo(meta.getName(), meta.getVersion(), meta.getMetaType(), meta.isSystemMeta())
            .flatMap(topicResp -> {
                // A failed lookup or missing topic data becomes a failed PackagingEncrypteResp
                // with the topic's status, code and message, so the next step sees one type.
                if (!topicResp.getSuccess() || topicResp.getData() == null) {
                    return Observable.just(new PackagingEncrypteResp(topicResp.getStatusCode(),
                                    topicResp.getCode(), topicResp.getMessage(), false)).cache();
                }
                meta.setMetaType(((TopicInfo) topicResp.getData()).getDataType());
                return dataUploadService.getPackagingEncrypteInfo();
            })
            .flatMap(result -> {
                if (result.getSuccess()) {
                    packagEncrypteInfo[0] = result.getData();
                    // The archive has one ByteSourceArchiveFile with the raw string.
                    // refreshArchive runs with the packaging info before compression, which the
                    // record pipelines do not call. No progress listener is passed.
                    Archive archive = new Archive(bridgeConfig.getProjectCode());
                    archive.add(new ByteSourceArchiveFile(meta, userInfo));

                    compressService.refreshArchive(packagEncrypteInfo[0], archive, true);

                    return compressService.compression2Zip(packagEncrypteInfo[0], archive,
                            false, null, true);
                }
                return Observable.just(new UploadFileResp(result.getStatusCode(), result.getCode(),
                        result.getMessage(), result.getSuccess())).cache();
            })
            .flatMap(result -> {
                // A null listener means no compress-complete or upload-progress callbacks on this
                // path. A compression failure becomes a DataUploadResultResp.
                if (result.getSuccess()) {
                    return uploadZip2Server(result, null, packagEncrypteInfo[0]);
                }
                return Observable.just(new DataUploadResultResp(result.getStatusCode(), result.getCode(),
                        result.getMessage(), result.getSuccess())).cache();
            })
            .flatMap(result -> {
                // uploadResp[0] is set only on success. A failed upload becomes a failed
                // HttpMessageResponse, so the last stage returns before it reads the holder, which
                // would still be null.
                if (result.getSuccess()) {
                    uploadResp[0] = result;
                    return uploadComplete(result, packagEncrypteInfo[0]);
                }
                return Observable.just(new HttpMessageResponse(result.getStatusCode(), result.getCode(),
                        result.getMessage(), result.getSuccess())).cache();
            })
            .flatMap(result -> {
                // 上传完成放到此处进行判断处理
                if (!result.getSuccess()) {
                    Logger.w(TAG, "upload", "upload file 3 failed,errorCode={0},errorMessage={1}",
                            new String[] {result.getCode(), result.getMessage()});
                    return Observable.just(result).cache();
                }
                // Only a successful upload reaches this line, so uploadResp[0] is set. The check
                // mirrors the multi-group pipeline.
                DataUploadResultResp dataUploadResp = uploadResp[0];
                if (!dataUploadResp.getSuccess()) {
                    Logger.w(TAG, "upload", "upload file 4 failed,errorCode={0},errorMessage={1}",
                            new String[] {dataUploadResp.getCode(), dataUploadResp.getMessage()});
                    return Observable.just(new HttpMessageResponse(dataUploadResp.getStatusCode(),
                            dataUploadResp.getCode(), dataUploadResp.getMessage(), false)).cache();
                }
                return Observable.just(new HttpMessageResponse()).cache();
            });
        }

    /**
     * Keeps the non-null, non-empty groups in their original order and wraps them as a successful
     * response. For example, (null, [a], [], [b,c]) gives [[a],[b,c]]. If none remain, it logs and
     * returns the 5100 failure.
     */
    private Observable<HttpMessageDataResponse<List<? extends HiResearchBaseMetadata>[]>> checkEmpty(
            List<? extends HiResearchBaseMetadata>... metaLists) {
        List<List<? extends HiResearchBaseMetadata>> metaList = new ArrayList<>();
        if (metaLists != null) {
            for (List<? extends HiResearchBaseMetadata> list : metaLists) {
                if (list != null && list.size() > 0) {
                    metaList.add(list);
                }
            }
        }
        // Also covers a null varargs array, since the loop above is skipped.
        if (metaList.size() < 1) {
            Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                    new String[] {String.valueOf(5100), ResManager.getString(5100)});
            return Observable.just(new HttpMessageDataResponse<List<? extends HiResearchBaseMetadata>[]>(
                            String.valueOf(5100), ResManager.getString(5100), false))
                    .cache();
        }

        // 将非空列表转换为数组
        List<? extends HiResearchBaseMetadata>[] nonEmptyLists = new List[metaList.size()];
        metaList.toArray(nonEmptyLists);

        return Observable.just(new HttpMessageDataResponse<List<? extends HiResearchBaseMetadata>[]>()
                .setData(nonEmptyLists)).cache();
    }

    /**
     * 校验元数据
     */
    private Observable<MessageDataResponse<List<HiResearchMetadataInfo>>> verifyMetadata(
            HttpMessageDataResponse<List<? extends HiResearchBaseMetadata>[]> result) {

        // A failed checkEmpty result is carried forward as a MessageDataResponse with its code and
        // message, so no verification call is made.
        if (!result.getSuccess()) {
            // 把非成功打包返回
            return Observable.just(new MessageDataResponse<List<HiResearchMetadataInfo>>(
                    result.getCode(), result.getMessage(), result.getSuccess())).cache();
        }
        // checkEmpty succeeds only with at least one group, so metaLists[0] exists.
        List<? extends HiResearchBaseMetadata>[] metaLists = result.getData();
        // Each verifySingle is chained inside the previous flatMap, so group n+1 is verified only
        // after group n succeeded. With three groups: verify 0, add info0, verify 1, add info1,
        // verify 2, and the final flatMap adds info2, giving [info0, info1, info2].
        List<HiResearchMetadataInfo> repList = new ArrayList<>();
        Observable<MessageDataResponse<HiResearchMetadataInfo>> observable = verifySingle(metaLists[0]);
        for (int i = 1; i < metaLists.length; i++) {
            // Copy of the loop index, because the lambda can only capture an effectively final
            // value.
            int pos = i;
            observable = observable.flatMap(response -> {
                // After a failure, each later step forwards the failure without calling
                // verifySingle, so the chain ends with the first failing group's code and message.
                if (!response.getSuccess()) {
                    return Observable.just(new MessageDataResponse<HiResearchMetadataInfo>(
                        response.getCode(), response.getMessage(), false)).cache();
                }
                repList.add(response.getData());
                return verifySingle(metaLists[pos]);
            });
        }
        // The last verification is collected here, which keeps repList in group order and matching
        // nonEmptyLists by index.
        return observable.flatMap(response -> {
            MessageDataResponse<List<HiResearchMetadataInfo>> listResponse = new MessageDataResponse<>(
                    response.getCode(), response.getMessage(), response.getSuccess());
            if (!response.getSuccess()) {
                return Observable.just(listResponse).cache();
            }
            repList.add(response.getData());
            listResponse.setData(repList);
            return Observable.just(listResponse).cache();
        });
    }

    private <T extends HiResearchBaseMetadata> Observable<MessageDataResponse<HiResearchMetadataInfo>> verifySingle(
            List<T> data) {
        // The class of the first record decides the metadata info for the whole group. The list
        // must be non-empty, which checkEmpty guarantees.
        Class<T> dataClass = (Class<T>) data.get(0).getClass();
        final HiResearchMetadataInfo metaInfoBody = getHiResearchMetadataInfo(dataClass);
        String metaType = metaInfoBody.getMetaType();
        // Guava's isNullOrEmpty turns an empty meta type into null before the field lookup.
        metaType = Strings.isNullOrEmpty(metaType) ? null : metaType;

        // getHiResearchMetadataFields comes from BaseFileUploadService. Its code, message and
        // success flag become this response. On success the data is the metaInfoBody built here,
        // not the field result's data.
        return getHiResearchMetadataFields(dataClass, metaInfoBody, metaType)
            .flatMap(fieldResult -> {
                MessageDataResponse<HiResearchMetadataInfo> repRes = new MessageDataResponse<>(
                    fieldResult.getCode(), fieldResult.getMessage(), fieldResult.getSuccess());
                if (!fieldResult.getSuccess()) {
                    return Observable.just(repRes).cache();
                }
                // Writes the whole info as fastjson text to the Android log under the "@@@" tag.
                Log.i("@@@", JSON.toJSONString(metaInfoBody));
                repRes.setData(metaInfoBody);
                return Observable.just(repRes).cache();
            });
    }

    /**
     * Turns a null or failed verification into a PackagingEncrypteResp with status 500, keeping
     * the failure's code and message. Only a successful verification asks dataUploadService for
     * packaging info.
     */
    protected Observable<PackagingEncrypteResp> getPackagingEncrypteInfo(
            MessageDataResponse<List<HiResearchMetadataInfo>> metaInfoBody) {
        if (metaInfoBody == null) {
            return Observable.just(new PackagingEncrypteResp(500,
                    "-1", "", false)).cache();
        }

        if (!metaInfoBody.getSuccess()) {
            Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                    new String[] {String.valueOf(metaInfoBody.getCode()), metaInfoBody.getMessage()});
            return Observable.just(new PackagingEncrypteResp(500,
                    metaInfoBody.getCode(), metaInfoBody.getMessage(), false)).cache();
        }

        return dataUploadService.getPackagingEncrypteInfo();
    }

    /**
     * Adds one JSON entry per group, pairing group i with metaInfoList.get(i). Both follow
     * checkEmpty's order, so the indices match. Entries are named name_index.json: infos named X
     * and Y give X_0.json and Y_1.json.
     */
    private Observable<UploadFileResp> compressZip(PackagingEncrypteResp result,
                                                   OnMetadataUploadProgressChanged listener,
                                                   List<HiResearchMetadataInfo> metaInfoList,
                                                   List<? extends HiResearchBaseMetadata>... metaLists) {
        if (!result.getSuccess()) {
            Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                    new String[] {result.getCode(), result.getMessage()});
            return Observable.just(new UploadFileResp(result.getStatusCode(),
                    result.getCode(), result.getMessage(), false)).cache();
        }
        final PackagingEncrypteInfo metaReq = result.getData();
        // The upload id is read once here for the progress callbacks of the anonymous listener.
        final String[] uploadIdFromLocal = {metaReq.getUploadId()};

        Archive archive = new Archive(bridgeConfig.getProjectCode());
        // One timestamp, taken before the loop, is shared by every entry of this archive.
        final DateTime uploadDate = DateTime.now();
        for (int i = 0; i < metaLists.length; i++) {
            // These are static fastjson TypeUtils settings, so setting them changes JSON handling
            // for the whole process, not only this archive. They are set before the toJSONString
            // call below.
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            HiResearchMetadataInfo metaInfo = metaInfoList.get(i);
            String metaType = metaInfo.getMetaType();
            metaType = Strings.isNullOrEmpty(metaType) ? null : metaType;
            // preprocessingData may write unique ids into the caller's records before they are
            // serialized.
            JsonArchiveFile file = new JsonArchiveFile(metaInfo.getName() + "_" + i + ".json",
                metaInfo.getName(), metaInfo.getVersion(), uploadDate,
                JSON.toJSONString(preprocessingData(metaLists[i])), metaType);
            archive.add(file);
        }

        // Progress goes to the listener as current/max, tagged with the upload id. The zip result
        // comes from the returned observable, so onSuccess does nothing. onFail only logs the
        // exception message.
        return compressService.compression2Zip(metaReq, archive, false,
            new OnProgressChangeListener<ArchiveInfo>() {
            @Override
            public void onProgress(int current, int max) {
                if (listener != null) {
                    listener.onCompressProgress(new BinaryProgressStatus(uploadIdFromLocal[0], current, max));
                }
            }

            @Override
            public void onSuccess(ArchiveInfo value) {
            }

            @Override
            public void onFail(Throwable exp) {
                if (exp != null) {
                    Logger.e(TAG, "compression2Zip", "upload file failed,error message={0}",
                            exp.getMessage());
                }
            }
        }, true);
    }

    /**
     * A null result gives status 500 with code "-1". A failed compression is passed on with its
     * own status, code and message.
     */
    protected Observable<DataUploadResultResp> uploadZip2Server(UploadFileResp result,
        final OnMetadataUploadProgressChanged listener, final PackagingEncrypteInfo metaResp) {
        if (result == null) {
            return Observable.just(new DataUploadResultResp(500,
                    "-1", "", false)).cache();
        }

        if (!result.getSuccess()) {
            Logger.w(TAG, "upload", "upload file2 failed,errorCode={0},errorMessage={1}",
                    new String[] {result.getCode(), result.getMessage()});
            return Observable.just(new DataUploadResultResp(result.getStatusCode(),
                    result.getCode(), result.getMessage(), false)).cache();
        }
        // Only a successful compression reaches this point, and that requires packaging data, so
        // metaResp is set for the callbacks below.
        final LocalUploadFileMetadata uploadResp = result.getData();

        if (listener != null) {
            // The listener gets the packaging info and the local zip metadata before the upload
            // starts.
            listener.onCompressComplete(new MetadataCompressResultInfo(metaResp, uploadResp));
        }
        // Describes the zip by name, length, signature and content type. getUploadAssumedInfo
        // requests the upload info for the zip's upload id, and resumableUpload from the
        // superclass sends it.
        UploadFileMetadata fileInfo = new UploadFileMetadata(uploadResp.getFileName(), uploadResp.getContentLength(),
                uploadResp.getContentSignature(), uploadResp.getContentType());
        return resumableUpload(dataUploadService.getUploadAssumedInfo(uploadResp.getUploadId(), fileInfo), uploadResp,
                new UploadProgressListener() {
                @Override
                public void onProgress(UploadProgressStatus progress) {
                    // Progress events are forwarded only when both the listener and the event are
                    // non-null, tagged with the packaging upload id.
                    if (listener != null && progress != null) {
                        listener.onUploadProgress(new BinaryProgressStatus(
                            metaResp.getUploadId(), progress.getCurrentValue(), progress.getMaxValue()));
                    }
                }
            });
    }

    /**
     * A null response or status 4410 returns a -1 failure with the text "uploadResp is empty" and
     * makes no completion call.
     */
    protected Observable<HttpMessageResponse> uploadComplete(DataUploadResultResp uploadResp,
                                                             PackagingEncrypteInfo metaResp) {
        if (uploadResp == null || uploadResp.getStatusCode() == 4410) {
            return Observable.just(new HttpMessageResponse(-1, "-1",
                    "uploadResp is empty", false)).cache();
        }
        // The local zip is deleted only after a successful upload. A failed upload keeps it.
        if (uploadResp.getSuccess()) {
            deleteZipFile(null, uploadResp.getData());
        }
        // Without packaging info or upload data there is no uploadId or requestId to report, so the
        // upload's own status is returned as a failure.
        if (metaResp != null && uploadResp.getData() != null) {
            return dataUploadService.uploadComplete(metaResp.getUploadId(), uploadResp.getData().getRequestId(),
                    uploadResp.getCode(), uploadResp.getMessage());
        }
        // Reached when packaging info or upload data is missing. The upload's status, code and
        // message are returned with the success flag forced to false.
        return Observable.just(new HttpMessageResponse(uploadResp.getStatusCode(), uploadResp.getCode(),
                uploadResp.getMessage(), false)).cache();
    }

    /**
     * Uploads one already-serialized JSON string as a single entry, with the verify, packaging,
     * compress, upload and complete steps written inline.
     */
    private <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadJson(Class<T> metaInfoClass,
            String data, final OnMetadataUploadProgressChanged listener) {

        final HiResearchMetadataInfo metaInfoBody = getHiResearchMetadataInfo(metaInfoClass);
        String metaType = metaInfoBody.getMetaType();
        // The empty-to-null meta type is used both for the field lookup and, through
        // finalMetaType, for non-system entries.
        metaType = Strings.isNullOrEmpty(metaType) ? null : metaType;
        Observable<? extends MessageDataResponse> fieldObservable
                = getHiResearchMetadataFields(metaInfoClass, metaInfoBody, metaType);

        final List<HiResearchMetadataInfo>[] metaInfoList = new List[]{new ArrayList<>()};
        final PackagingEncrypteInfo[] metaReq = new PackagingEncrypteInfo[]{null};
        final DataUploadResultResp[] uploadResp = new DataUploadResultResp[]{null};

        final String finalMetaType = metaType;
        Logger.d(TAG, "upload", "upload file metatype={0}", new String[] {metaType});
        return fieldObservable.flatMap(fieldResult -> {
            // A failed field lookup becomes a PackagingEncrypteResp with status 500, keeping the
            // lookup's code and message.
            if (!fieldResult.getSuccess()) {
                return Observable.just(new PackagingEncrypteResp(500,
                        fieldResult.getCode(), fieldResult.getMessage(), false)).cache();
            }
            metaInfoList[0] = (List) fieldResult.getData();
            return dataUploadService.getPackagingEncrypteInfo();
        }).flatMap(result -> {
            if (!result.getSuccess()) {
                Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                        new String[] {result.getCode(), result.getMessage()});
                return Observable.just(new UploadFileResp(result.getStatusCode(), result.getCode(),
                        result.getMessage(), false)).cache();
            }
            metaReq[0] = result.getData();
            // Effectively final local read by the anonymous progress listener.
            String uploadIdFromLocal = metaReq[0].getUploadId();

            Archive archive = new Archive(bridgeConfig.getProjectCode());
            final DateTime uploadDate = DateTime.now();

            // A system entry keeps the raw meta type from the info, which may be an empty string.
            // Other entries use the normalized value, which is null when empty.
            if (metaInfoBody.isSystemMeta()) {
                archive.add(new JsonArchiveFile(metaInfoBody.getName() + ".json", metaInfoBody.getName(),
                    metaInfoBody.getVersion(), uploadDate, data, metaInfoBody.getMetaType()));
            } else {
                archive.add(new JsonArchiveFile(metaInfoBody.getName() + ".json", metaInfoBody.getName(),
                    metaInfoBody.getVersion(), uploadDate, data, finalMetaType));
            }
            return compressService.compression2Zip(metaReq[0], archive, false,
                new OnProgressChangeListener<ArchiveInfo>() {
                @Override
                public void onProgress(int current, int max) {
                    if (listener != null) {
                        listener.onCompressProgress(new BinaryProgressStatus
                            (uploadIdFromLocal, current, max));
                    }
                }

                @Override
                public void onSuccess(ArchiveInfo value) {
                }

                @Override
                public void onFail(Throwable exp) {
                    if (exp != null) {
                        Logger.e(TAG, "compression2Zip", "upload file failed,error message={0}",
                                exp.getMessage());
                    }
                }
            }, true);
        }).flatMap(result -> {
            if (!result.getSuccess()) {
                Logger.w(TAG, "upload", "upload file2 failed,errorCode={0},errorMessage={1}",
                        new String[] {result.getCode(), result.getMessage()});
                return Observable.just(new DataUploadResultResp(result.getStatusCode(),
                        result.getCode(), result.getMessage(), false)).cache();
            }
            // Only a successful compression reaches this point, so metaReq[0] is set for the
            // callback and the completion call.
            final LocalUploadFileMetadata fileMetadata = result.getData();

            if (listener != null) {
                listener.onCompressComplete(new MetadataCompressResultInfo(metaReq[0], fileMetadata));
            }
            UploadFileMetadata fileInfo = new UploadFileMetadata(fileMetadata.getFileName(),
                fileMetadata.getContentLength(), fileMetadata.getContentSignature(), fileMetadata.getContentType());
            return resumableUpload(dataUploadService.getUploadAssumedInfo(fileMetadata.getUploadId(), fileInfo),
                    fileMetadata, new UploadProgressListener() {
                @Override
                public void onProgress(final UploadProgressStatus progress) {
                    if (listener != null) {
                        listener.onUploadProgress(new BinaryProgressStatus(
                            metaReq[0].getUploadId(), progress.getCurrentValue(), progress.getMaxValue()));
                    }
                }
            });
        }).flatMap(result -> {
            // Unlike the string path, the result is stored before the success check, so a failed
            // upload still reaches the completion report.
            uploadResp[0] = result;

            // The local zip is deleted only after a successful upload, as in uploadComplete.
            if (result.getSuccess()) {
                deleteZipFile(null, result.getData());
            }
            // metaReq[0] is set once packaging succeeded. Completion is then reported with the
            // upload's code and message, and the next stage checks the upload result separately.
            if (metaReq[0] != null) {
                return dataUploadService.uploadComplete(metaReq[0].getUploadId(), result.getData().getRequestId(),
                    result.getCode(), result.getMessage());
            }
            return Observable.just(new HttpMessageResponse(result.getStatusCode(), result.getCode(),
                    result.getMessage(), false)).cache();
        }).flatMap(result -> {
            // 上传完成放到此处进行判断处理
            if (!result.getSuccess()) {
                Logger.w(TAG, "upload", "upload file 3 failed,errorCode={0},errorMessage={1}",
                        new String[] {result.getCode(), result.getMessage()});
                return Observable.just(result).cache();
            }
            DataUploadResultResp dataUploadResp = uploadResp[0];
            if (!dataUploadResp.getSuccess()) {
                Logger.w(TAG, "upload", "upload file 4 failed,errorCode={0},errorMessage={1}",
                        new String[] {dataUploadResp.getCode(), dataUploadResp.getMessage()});
                return Observable.just(new HttpMessageResponse(dataUploadResp.getStatusCode(),
                       dataUploadResp.getCode(), dataUploadResp.getMessage(), false)).cache();
            }
            return Observable.just(new HttpMessageResponse()).cache();
        });
    }

    /**
     * A null record gives an empty list. Otherwise the record is wrapped and goes through the list
     * variant.
     */
    private <T extends HiResearchBaseMetadata> List<T> preprocessingData(T data) {
        List<T> meta = new ArrayList<>();
        if (data == null) {
            return meta;
        }
        meta.add(data);
        return preprocessingData(meta);
    }

    /**
     * getRemoveDupAnno comes from the superclass. Without the annotation, the records pass through
     * unchanged.
     */
    private <T extends HiResearchBaseMetadata> List<T> preprocessingData(List<T> meta) {
        HiResearchRemoveDuplication anno = getRemoveDupAnno(meta);
        if (anno == null) {
            // 无此注解时，直接上传
            return meta;
        }
        // A non-empty primaryKey builds ids from the named fields, plus the health code when
        // useHealthCode is set. Otherwise the health code alone becomes the id.
        if (!Strings.isNullOrEmpty(anno.primaryKey())) {
            // 使用字段名作为key
            return setPrimaryKeyWithField(meta, anno.primaryKey(), anno.useHealthCode());
        }
        // 未指定主键字段时，使用healthCode作为key
        return setPrimaryKeyWithData(meta, authenticationService.getHealthCode());
    }

    /**
     * Key fields are searched only among fields declared by the record's class and by its direct
     * superclass. Deeper ancestors are not searched.
     */
    private <T extends HiResearchBaseMetadata> List<T> setPrimaryKeyWithField(List<T> data, String primaryKeyField,
                                                                              boolean useHealthCode) {
        if (data == null) {
            return new ArrayList<>();
        }
        // Requires a non-empty list, because get(0) would throw otherwise. The callers pass
        // checked, non-empty groups or a single wrapped record.
        Class<? extends HiResearchBaseMetadata> metaClass = data.get(0).getClass();
        Field[] metaFields = metaClass.getDeclaredFields();
        // 得到父类字段
        Field[] superFields = metaClass.getSuperclass().getDeclaredFields();
        // 得到全部字段
        Field[] allFields = new Field[metaFields.length + superFields.length];
        System.arraycopy(metaFields, 0, allFields, 0, metaFields.length);
        System.arraycopy(superFields, 0, allFields, metaFields.length, superFields.length);
        // 得到构成主键的字段
        List<Field> keyFields = new ArrayList<>();

        // Names are split on commas and trimmed. Fields are added in declaration order (subclass
        // first, then superclass), not in annotation order. For example, primaryKey "b, a" on a
        // class that declares a then b gives a's value then b's. The break adds each field at most
        // once.
        String[] keyNames = primaryKeyField.split(",");
        for (Field item : allFields) {
            for (String keyName : keyNames) {
                if (item.getName().equals(keyName.trim())) {
                    keyFields.add(item);
                    break;
                }
            }
        }
        // When no declared field matches, the records are returned with their ids unchanged.
        if (keyFields.isEmpty()) {
            return data;
        }

        // The health code is read once for the whole list.
        String healthCode = authenticationService.getHealthCode();
        for (HiResearchBaseMetadata item : data) {
            // Only items for which Strings.isNullOrEmpty(uniqueid) holds get a new key. Other items keep theirs.
            if (Strings.isNullOrEmpty(item.getUniqueid())) {
                try {
                    // Example: useHealthCode is true, the health code is "h1", and the fields hold
                    // date=20 and type=3, giving the id "h1203". A null field value or a null
                    // health code is appended as the text "null".
                    StringBuffer buffer = new StringBuffer();
                    if (useHealthCode) {
                        buffer.append(healthCode);
                    }
                    for (Field tmp : keyFields) {
                        tmp.setAccessible(true);
                        buffer.append(String.valueOf(tmp.get(item)));
                    }
                    // When every piece is an empty string, the buffer stays empty and the record
                    // keeps its empty id.
                    if (buffer.length() > 0) {
                        item.setUniqueid(buffer.toString());
                    }
                } catch (IllegalAccessException exp) {
                    // A field that cannot be read is logged, and that record's id stays unchanged.
                    // The loop continues with the next record.
                    Logger.e(TAG, "setPrimaryKeyWithField", "failed to get field value:"
                            + exp.toString(), exp);
                }
            }
        }

        return data;
    }

    /**
     * A null list gives a new empty list.
     */
    private <T extends HiResearchBaseMetadata> List<T> setPrimaryKeyWithData(List<T> data, String healthCode) {
        if (data == null) {
            return new ArrayList<>();
        }

        for (HiResearchBaseMetadata item : data) {
            // Every record without an id gets the same health code, so all such records share one
            // key.
            if (Strings.isNullOrEmpty(item.getUniqueid())) {
                item.setUniqueid(healthCode);
            }
        }
        return data;
    }

    /**
     * Same as the list variant, but the class comes from an UploadClient and the info is not
     * logged.
     */
    private <T extends HiResearchBaseMetadata> Observable<MessageDataResponse<HiResearchMetadataInfo>> verifySingle(
            Class<? extends HiResearchBaseMetadata> metaClass) {
        final HiResearchMetadataInfo metaInfoBody = getHiResearchMetadataInfo(metaClass);
        String metaType = metaInfoBody.getMetaType();
        metaType = Strings.isNullOrEmpty(metaType) ? null : metaType;

        return getHiResearchMetadataFields(metaClass, metaInfoBody, metaType)
        .flatMap(fieldResult -> {
            MessageDataResponse<HiResearchMetadataInfo> repRes = new MessageDataResponse<>(
                    fieldResult.getCode(), fieldResult.getMessage(), fieldResult.getSuccess());
            if (!fieldResult.getSuccess()) {
                return Observable.just(repRes).cache();
            }
            repRes.setData(metaInfoBody);
            return Observable.just(repRes).cache();
        });
    }

    /**
     * Verifies one class per client, in client order, using the same sequential chain as the group
     * version. The list must be non-empty, which batchUpload checks.
     */
    private <T extends UploadClient> Observable<MessageDataResponse<List<HiResearchMetadataInfo>>> verifyMetadata(
            List<T> meta) {

        List<HiResearchMetadataInfo> repList = new ArrayList<>();
        Class<? extends HiResearchBaseMetadata> metaClass = meta.get(0).getHiResearchBaseMetadataClass();
        Observable<MessageDataResponse<HiResearchMetadataInfo>> observable = verifySingle(metaClass);
        for (int i = 1; i < meta.size(); i++) {
            // Copy of the index for capture by the lambda.
            int pos = i;
            observable = observable.flatMap(response -> {
                if (!response.getSuccess()) {
                    return Observable.just(new MessageDataResponse<HiResearchMetadataInfo>(
                        response.getCode(), response.getMessage(), false)).cache();
                }
                repList.add(response.getData());
                // The next client's class is resolved only after the previous verification
                // succeeded.
                Class<? extends HiResearchBaseMetadata> nextClass = meta.get(pos).getHiResearchBaseMetadataClass();
                return verifySingle(nextClass);
            });
        }
        return observable.flatMap(response -> {
            MessageDataResponse<List<HiResearchMetadataInfo>> listResponse = new MessageDataResponse<>(
                    response.getCode(), response.getMessage(), response.getSuccess());
            if (!response.getSuccess()) {
                return Observable.just(listResponse).cache();
            }
            // The last client's info is added here, so repList matches meta by index.
            repList.add(response.getData());
            listResponse.setData(repList);
            return Observable.just(listResponse).cache();
        });
    }

    /**
     * Adds one BatchJsonArchiveFile per client, named name_index.json and paired by index with the
     * verified info. The client object itself goes into the entry, and no preprocessingData or
     * unique id assignment runs on this path.
     */
    private <T extends UploadClient> Observable<UploadFileResp> compressZipByClient(
        PackagingEncrypteResp result, OnMetadataUploadProgressChanged listener,
        List<HiResearchMetadataInfo> metaInfoList, List<T> metaList) {

        if (!result.getSuccess()) {
            Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                    new String[] {result.getCode(), result.getMessage()});
            return Observable.just(new UploadFileResp(result.getStatusCode(),
                    result.getCode(), result.getMessage(), false)).cache();
        }
        final PackagingEncrypteInfo metaReq = result.getData();
        final String[] uploadIdFromLocal = {metaReq.getUploadId()};

        Archive archive = new Archive(bridgeConfig.getProjectCode());
        final DateTime uploadDate = DateTime.now();
        for (int i = 0; i < metaList.size(); i++) {
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            HiResearchMetadataInfo metaInfo = metaInfoList.get(i);
            String metaType = metaInfo.getMetaType();
            metaType = Strings.isNullOrEmpty(metaType) ? null : metaType;

            BatchJsonArchiveFile file = new BatchJsonArchiveFile(metaInfo.getName() + "_" + i + ".json", metaInfo.getName(),
                metaInfo.getVersion(), uploadDate, metaList.get(i), metaType);
            archive.add(file);
        }

        // Callbacks work as in compressZip: progress is tagged with the upload id, onSuccess is
        // empty, and onFail logs.
        return compressService.compression2Zip(metaReq, archive, false,
            new OnProgressChangeListener<ArchiveInfo>() {

            @Override
            public void onProgress(int current, int max) {
                if (listener != null) {
                    listener.onCompressProgress(new BinaryProgressStatus(uploadIdFromLocal[0], current, max));
                }
            }

            @Override
            public void onSuccess(ArchiveInfo value) {}

            @Override
            public void onFail(Throwable exp) {
                if (exp != null) {
                    Logger.e(TAG, "compressZipByClient", "upload file failed, error message={0}",
                            exp.getMessage());
                }

            }
        }, true);
    }

    /**
     * A null or empty client list fails with 5100 before any network call.
     */
    public <T extends UploadClient> Observable<HttpMessageResponse> batchUpload(
            List<T> meta, final OnMetadataUploadProgressChanged listener) {
        if (meta == null || meta.isEmpty()) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                    ResManager.getString(5100), false)).cache();
        }

        // Holders follow the multi-group pipeline, but nothing is filtered for empty entries and
        // verification runs per client class.
        final List<HiResearchMetadataInfo>[] metaInfoList = new List[]{new ArrayList<>()};
        final PackagingEncrypteInfo[] metaReq = new PackagingEncrypteInfo[]{null};
        final DataUploadResultResp[] uploadResp = new DataUploadResultResp[]{null};

        return verifyMetadata(meta)
                .flatMap(result -> {
                    // Null when verification failed. getPackagingEncrypteInfo then returns its 500
                    // failure.
                    metaInfoList[0] = result.getData();
                    return getPackagingEncrypteInfo(result);
                })
                .flatMap(result -> {
                    // Null when packaging failed. compressZipByClient and uploadComplete both
                    // handle that case before reading it.
                    metaReq[0] = result.getData();
                    return compressZipByClient(result, listener, metaInfoList[0], meta);
                })
                .flatMap(result -> uploadZip2Server(result, listener, metaReq[0]))
                .flatMap(result -> {
                    // Stored so the last stage can tell a failed upload apart from a failed
                    // completion report.
                    uploadResp[0] = result;
                    return uploadComplete(result, metaReq[0]);
                })
                .flatMap(result -> {
                    // 上传完成放到此处进行判断处理
                    if (!result.getSuccess()) {
                        Logger.w(TAG, "upload", "upload file 3 failed,errorCode={0},errorMessage={1}",
                                new String[] {result.getCode(), result.getMessage()});
                        return Observable.just(result).cache();
                    }
                    // A completion report can succeed after a failed upload, so the upload's own
                    // status decides the result.
                    DataUploadResultResp dataUploadResp = uploadResp[0];
                    if (!dataUploadResp.getSuccess()) {
                        Logger.w(TAG, "upload", "upload file 4 failed,errorCode={0},errorMessage={1}",
                                new String[] {dataUploadResp.getCode(), dataUploadResp.getMessage()});
                        return Observable.just(new HttpMessageResponse(dataUploadResp.getStatusCode(),
                                dataUploadResp.getCode(), dataUploadResp.getMessage(), false)).cache();
                    }
                    // Reached only when the completion report and the upload both succeeded.
                    return Observable.just(new HttpMessageResponse()).cache();
                });
    }
}
