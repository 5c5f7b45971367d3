/*
 * Starts resumable uploads, builds metadata descriptors from annotated classes, checks them
 * against a server topic schema, and frees resources held for each upload. resumableUpload picks a
 * storage adapter from the cloud type in the server's assumed-upload answer, stores it under the
 * upload id and hands the upload to it. abort later removes the adapter by that same key and
 * closes it, so the two methods share adapterMap under one static lock. getHiResearchMetadataInfo
 * gives the topic name and version that getHiResearchMetadataFields sends to the bridge service,
 * which then matches the class fields, built by getMetadataSerializeField, against the returned
 * schema and reports unmatched schema names through formatMessage.
 */
package com.huawei.hiresearch.bridge.service.upload;

import io.reactivex.Observable;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.obs.ObsDataAdapter;
import com.huawei.hiresearch.bridge.adapter.upload.ResumableUploadAdapter;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.FieldSchemaMetadata;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentFieldUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.convertor.HiResearchMetadataTypeConvertor;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据上传相关基础服务类
 */
public abstract class BaseFileUploadService {
    /**
     * 通用服务request
     */
    private final CommonService commonService;

    /**
     * 平台相关服务request
     */
    private final BridgeService bridgeService;

    /**
     * 鉴权服务request
     */
    private final AuthenticationService authenticationService;

    /**
     * 资源上传服务request
     */
    private final DataUploadService dataUploadService;

    /**
     * 引擎配置
     */
    private final BridgeConfig bridgeConfig;

    /**
     * 上传适配器Map
     */
    private Map<String, DataAdapter> adapterMap = new HashMap<>();

    /**
     * 锁对象
     */
    private static final Object lockObj = new Object();

    /**
     * Used as the tag in every Logger.w call of this class.
     */
    private String TAG = BaseFileUploadService.class.getSimpleName();

    /**
     * 构造函数
     */
    public BaseFileUploadService(CommonService commonService, BridgeService bridgeService,
                                 AuthenticationService authenticationService, DataUploadService dataUploadService,
                                 BridgeConfig bridgeConfig) {
        // All five collaborators are passed on to each ResumableUploadAdapter built in
        // resumableUpload, and bridgeConfig also goes to ObsDataAdapter; bridgeService is used
        // directly for topic lookups.
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * 获取数据上传结果info
     *
     * @param assumedObservable 文件上传http请求上传的结果
     * @param metadata          本地数据源定义
     * @param listener          进度监听
     * @return 返回文件上传http请求上传的结果
     */
    public Observable<DataUploadResultResp> resumableUpload(Observable<AssumedResp> assumedObservable,
                                                   LocalUploadFileMetadata metadata,
                                                   UploadProgressListener listener) {
        // Missing input gives a failed response with status 500 and code 4411 instead of an error
        // signal, so a subscriber still gets one item; cache() replays that item to later
        // subscribers.
        if (assumedObservable == null || metadata == null) {
            Logger.w(TAG, "resumableUpload", "resumableUpload failed.");
            return Observable.just(new DataUploadResultResp(500, "4411", "obsAssumedResp is empty",
                false)).cache();
        }
        // Nothing is uploaded until the assumed response arrives; flatMap makes the adapter's own
        // Observable the result of this method.
        return assumedObservable.flatMap(resp -> {
            // A failed assumed response keeps its status code, code and message, and no adapter is
            // created or registered for it.
            if (!resp.getSuccess()) {
                Logger.w(TAG, "resumableUpload", "resumableUpload failed,errorCode={0},errorMessage={1}",
                    new String[]{resp.getCode(), resp.getMessage()});
                return Observable.just(new DataUploadResultResp(resp.getStatusCode(), resp.getCode(), resp.getMessage(),
                    false)).cache();
            } else {
                DataUploadAssumedInfo data = resp.getData();
                DataAdapter adapter;
                // The cloud type "aliyun" selects ResumableUploadAdapter, and every other value
                // selects ObsDataAdapter.
                if (data.getStorageInfo().getCloudType().equals("aliyun")) {
                    adapter = new ResumableUploadAdapter(commonService, bridgeService, authenticationService,
                        dataUploadService, bridgeConfig);
                } else {
                    adapter = new ObsDataAdapter(bridgeConfig);
                }
                String uploadId = metadata.getUploadId();
                // The lock is static, so it is shared by all instances even though each instance
                // has its own map. An adapter already stored under the same upload id is taken out
                // of the map here without being closed.
                synchronized (lockObj) {
                    if (adapterMap.containsKey(uploadId)) {
                        adapterMap.remove(uploadId);
                    }
                    adapterMap.put(uploadId, adapter);
                }
                // The adapter is registered before its upload begins, so an abort call made during
                // the upload can find it by the upload id.
                return adapter.resumableUpload(metadata, data, listener);
            }
        });
    }

    /**
     * 获取HiResearchMetadataInfo
     *
     * @param clazz 元数据对象
     * @return 返回HiResearchMetadataInfo
     */
    public HiResearchMetadataInfo getHiResearchMetadataInfo(Class<? extends HiResearchBaseMetadata> clazz) {
        if (clazz == null) {
            return null;
        }
        // Without a HiResearchMetadata annotation the info keeps these defaults; for example, an
        // unannotated class StepData gives name "StepData" and version "1".
        HiResearchMetadataInfo info = new HiResearchMetadataInfo(clazz.getSimpleName(), "1");
        Annotation[] annotations = clazz.getAnnotations();
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                // The first HiResearchMetadata annotation found replaces name and version and also
                // sets metaType and the system flag.
                if (annotation instanceof HiResearchMetadata) {
                    HiResearchMetadata metadata = (HiResearchMetadata) annotation;
                    info.setName(metadata.name());
                    info.setVersion(metadata.version());
                    info.setMetaType(metadata.metaType());
                    info.setSystemMeta(metadata.isSystemMeta());
                    return info;
                }
            }
        }
        return info;
    }

    /**
     * 获取元数据字段列表
     *
     * @param clazz            对象
     * @param info             主题
     * @param topicInfoVersion 主题版本号
     * @return 元数据字段列表
     */
    public Observable<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>> getHiResearchMetadataFields(
        Class<? extends HiResearchBaseMetadata> clazz, HiResearchMetadataInfo info, String topicInfoVersion) {
        // Null input produces the same failure code 4411 used by resumableUpload, returned as a
        // response rather than an error.
        if (info == null || clazz == null) {
            return Observable.just(
                new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(null, "4411", "parameter is error",
                    false)).cache();
        }
        // The topic is looked up with the name, version and system flag from info, plus the
        // caller's topicInfoVersion.
        return bridgeService.getTopicInfo(info.getName(), info.getVersion(), topicInfoVersion, info.isSystemMeta())
            .flatMap(topicInfoResp -> {
                if (!topicInfoResp.getSuccess()) {
                    Logger.w(TAG, "getHiResearchMetadataFields",
                        "topicInfoResp failed,errorCode={0},errorMessage={1}",
                        new String[]{topicInfoResp.getCode(), topicInfoResp.getMessage()});
                    // A failure code of "0" is replaced by the HTTP status code; for example, code
                    // "0" with status 401 reports "401".
                    String errorCode = "0".equals(topicInfoResp.getCode()) ? String.valueOf(topicInfoResp.getStatusCode())
                        : topicInfoResp.getCode();
                    return Observable.just(new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(errorCode,
                        topicInfoResp.getMessage(), false)).cache();
                } else {
                    List<String> errorList = new ArrayList();
                    List<HiReseaerchMetadataSerializeField> fields = new ArrayList();
                    // Only the class's own fields and those of its direct superclass are used,
                    // child fields first; fields declared higher up are not considered.
                    Field[] childFields = clazz.getDeclaredFields();
                    Field[] parentFields = clazz.getSuperclass().getDeclaredFields();
                    Field[] classFields = new Field[childFields.length + parentFields.length];
                    System.arraycopy(childFields, 0, classFields, 0, childFields.length);
                    System.arraycopy(parentFields, 0, classFields, childFields.length, parentFields.length);
                    Map<String, HiReseaerchMetadataSerializeField> clazzMap = new HashMap<>();
                    HiReseaerchMetadataSerializeField metadataField;
                    // Fields are keyed by serialized name and the first one wins, so a child field
                    // hides a parent field that maps to the same name.
                    for (Field field : classFields) {
                        metadataField = getMetadataSerializeField(field);
                        if (!clazzMap.containsKey(metadataField.getSerializeFieldName())) {
                            clazzMap.put(metadataField.getSerializeFieldName(), metadataField);
                        }
                    }
                    TopicInfo topicInfo = topicInfoResp.getData();
                    // For system metadata the topic's data type replaces the metaType taken from
                    // the annotation.
                    if (info.isSystemMeta()) {
                        info.setMetaType(topicInfo.getDataType());
                    }
                    // The result follows the schema's order, not the class's, and class fields
                    // that the schema does not name are left out.
                    for (FieldSchemaMetadata fieldSchemaMeta : topicInfo.getRecordSchema()) {
                        if (!clazzMap.containsKey(fieldSchemaMeta.getName())) {
                            // Every schema field the class does not declare is collected into the
                            // error list, and the response then reports them all as missing.
                            errorList.add(fieldSchemaMeta.getName());
                            continue;
                        }
                        metadataField = clazzMap.get(fieldSchemaMeta.getName());
                        // The schema's type replaces the type derived from the Java field; only
                        // when the converted type is 8 is the schema's sub type converted and set
                        // as well.
                        int fieldType = HiResearchMetadataTypeConvertor.convert(fieldSchemaMeta.getType());
                        metadataField.setFieldType(fieldType);
                        if (fieldType == 8) {
                            int subType = HiResearchMetadataTypeConvertor.convert(fieldSchemaMeta.getSubType());
                            metadataField.setSubType(subType);
                        }
                        fields.add(metadataField);
                    }
                    // For example, with "hr" and "ts" missing, the message is resource 5102
                    // followed by ":hr,ts", and the response code is "5102".
                    if (errorList.size() > 0) {
                        String errormsg = formatMessage(ResManager.getString(5102), errorList);
                        return Observable.just(
                            new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(
                                String.valueOf(5102), errormsg, false)).cache();
                    }
                    // Success is marked only by a default-built response that carries the matched
                    // fields as its data.
                    MessageDataResponse<List<HiReseaerchMetadataSerializeField>> resp =
                        new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>();
                    resp.setData(fields);
                    return Observable.just(resp).cache();
                }
            });

    }

    /**
     * 根据field获取metadataSerializeField
     *
     * @param field field
     * @return 返回metadata序列化字段
     */
    public HiReseaerchMetadataSerializeField getMetadataSerializeField(Field field) {
        if (field == null) {
            return null;
        }
        // Both names start as the Java field name and the type comes from the declared field
        // class; annotations below may change both.
        HiReseaerchMetadataSerializeField metadataField = new HiReseaerchMetadataSerializeField();
        metadataField.setFieldName(field.getName());
        metadataField.setSerializeFieldName(field.getName());
        metadataField.setFieldType(HiResearchMetadataTypeConvertor.convert((Type) field.getType()));
        // For a raw List field the first generic argument, when it is a plain class, sets the sub
        // type; List<String> takes its sub type from String, while wildcard or nested generic
        // arguments leave it unset.
        if (field.getType().equals(List.class)) {
            Type subField = field.getGenericType();
            if (subField instanceof ParameterizedType) {
                ParameterizedType subFieldType = (ParameterizedType) subField;
                Type[] typeList = subFieldType.getActualTypeArguments();
                if (typeList != null && typeList.length > 0 && typeList[0] instanceof Class) {
                    metadataField.setSubType(HiResearchMetadataTypeConvertor.convert((Class) typeList[0]));
                }
            }
        }
        Annotation[] annotations = field.getAnnotations();
        if (annotations == null) {
            return metadataField;
        }
        // Only the first HiResearchField or HiResearchAttachmentField annotation is applied; any
        // later one on the same field is ignored.
        for (Annotation annotation : annotations) {
            if (annotation instanceof HiResearchField) {
                HiResearchField researchField = (HiResearchField) annotation;
                // A non-empty annotation name becomes the serialized name. Otherwise the Java field
                // name set above stays.
                if (!Strings.isNullOrEmpty(researchField.name())) {
                    metadataField.setSerializeFieldName(researchField.name());
                }
                return metadataField;
            } else if (annotation instanceof HiResearchAttachmentField) {
                HiResearchAttachmentField attachmentField = (HiResearchAttachmentField) annotation;
                // As with HiResearchField, an empty name keeps the Java field name.
                if (!Strings.isNullOrEmpty(attachmentField.name())) {
                    metadataField.setSerializeFieldName(attachmentField.name());
                }
                // Attachment fields get type 6 whatever their declared Java type.
                metadataField.setFieldType(6);
                return metadataField;
            }
        }
        return metadataField;
    }

    /**
     * 删除压缩文件
     *
     * @param attachmentFieldResults attachmentFieldResults
     * @param dataUploadResultInfo  dataUploadResultInfo
     */
    public void deleteZipFile(List<AttatchmentFieldUploadResultInfo> attachmentFieldResults,
                              DataUploadResultInfo dataUploadResultInfo) {
        // The files of every attachment result are passed to deleteZipFile, followed by the main
        // result's file; null lists and null results are skipped.
        if (attachmentFieldResults != null) {
            for (AttatchmentFieldUploadResultInfo attachmentFieldResult : attachmentFieldResults) {
                List<DataUploadResultInfo> resultInfos = attachmentFieldResult.getDataUploadResultInfos();
                if (resultInfos != null) {
                    for (DataUploadResultInfo result : resultInfos) {
                        StandardStorageCharsets.deleteZipFile(result.getFilePath());
                    }
                }
            }
        }
        if (dataUploadResultInfo != null) {
            StandardStorageCharsets.deleteZipFile(dataUploadResultInfo.getFilePath());
        }
    }

    /**
     * 根据key释放资源
     *
     * @param key 文件key
     * @return 返回关闭资源是否成功
     * @throws IOException IOException
     */
    public Observable<Boolean> abort(String key) throws IOException {
        DataAdapter adapter;
        synchronized (lockObj) {
            // The adapter is removed under the same lock used when it was registered, so one
            // registration is closed at most once through this method.
            adapter = adapterMap.remove(key);
        }
        if (adapter != null) {
            return adapter.close();
        }
        // An unknown or already aborted key counts as success and returns true.
        return Observable.just(true).cache();
    }

    /**
     * 将参数以逗号拼接到消息冒号之后
     *
     * @param source 消息
     * @param params 参数列表
     * @return 拼接后的消息
     */
    public String formatMessage(String source, List<String> params) {
        if (source == null) {
            return null;
        }
        // A null or empty list returns source unchanged, which also ensures that a comma exists
        // for the trim below to remove.
        if (params == null || params.size() < 1) {
            return source;
        }
        StringBuilder metaMessageBuilder = new StringBuilder(source);
        // For example, "Missing fields" with [a, b] gives "Missing fields:a,b", while a source
        // already ending in ":" gets no second colon.
        if (!source.endsWith(":")) {
            metaMessageBuilder.append(":");
        }
        for (String param : params) {
            metaMessageBuilder.append(param).append(",");
        }
        // Removes the comma left after the last parameter.
        metaMessageBuilder.delete(metaMessageBuilder.length() - 1, metaMessageBuilder.length());
        return metaMessageBuilder.toString();
    }

    /**
     * 获取HiResearchRemoveDuplication注解
     *
     * @param data 数据对象
     * @param <T> 数据类型
     * @return 返回HiResearchRemoveDuplication注解
     */
    public <T> HiResearchRemoveDuplication getRemoveDupAnno(T data) {
        if (data == null) {
            return null;
        }
        Class<?> clazz = data.getClass();
        Annotation[] annotations = clazz.getAnnotations();
        if (annotations == null) {
            return null;
        }
        // Only the runtime class of data is checked, and the first HiResearchRemoveDuplication
        // annotation found is returned; null means none was found.
        for (Annotation annotation : annotations) {
            if (annotation instanceof HiResearchRemoveDuplication) {
                return (HiResearchRemoveDuplication) annotation;
            }
        }
        return null;
    }

    /**
     * 获取HiResearchRemoveDuplication注解
     *
     * @param list 数据列表
     * @param <T> 数据类型
     * @return 返回HiResearchRemoveDuplication注解
     */
    public <T> HiResearchRemoveDuplication getRemoveDupAnno(List<T> list) {
        if (list == null || list.size() < 1) {
            return null;
        }
        // Only the first element's class is checked, so a list that mixes types takes its
        // annotation from element 0; a null first element gives null.
        return getRemoveDupAnno(list.get(0));
    }
}
