package com.huawei.hiresearch.bridge.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfos;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 数据上传模块的 api 接口
 *
 */
public interface DataUploadApi {

    /** 数据上传任务创建 */
    @POST("dataupload/v1/upload")
    Observable<PackagingEncrypteInfo> createUpload();

    /** 数据上传元数据注册 */
    @POST("dataupload/v1/upload/{uploadId}/init")
    Observable<DataUploadAssumedInfo> initUpload(@Path("uploadId") String uploadId, @Body UploadFileMetadata data);

    /** 二进制上传元数据注册 */
    @POST("dataupload/v1/upload/{uploadId}/attachments")
    Observable<BinaryDataUploadAssumedInfos> uploadAttachments(@Path("uploadId") String uploadId, @Body UploadBinaryFileMetadatas binaryData);

    /** 数据上传完成通知 */
    @POST("dataupload/v1/upload/{uploadId}/complete")
    Observable<MessageResponse> completeUpload(@Path("uploadId") String uploadId, @Body RealUploadedInfo realUploadedInfo);

    /** 创建数据上传任务 */
    @POST("dataupload/v1/upload")
    Call<PackagingEncrypteInfo> callCreateUpload();
}
