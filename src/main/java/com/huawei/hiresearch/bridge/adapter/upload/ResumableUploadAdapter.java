/*
 * Stands in for the data-upload step. It is a DataAdapter whose resumableUpload and close methods
 * each return an Observable that emits one fixed value and then completes, without contacting any
 * service. The constructor only stores the services and the config it is given. The two methods
 * share no state, so they can be called in any order.
 */
package com.huawei.hiresearch.bridge.adapter.upload;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import java.io.IOException;

/**
 * 数据上传适配器，直接返回空的上传结果
 */
public class ResumableUploadAdapter implements DataAdapter {

    private final DataUploadService        dataUploadService;
    /**
     * BridgeConfig客户端配置
     */
    private final BridgeConfig             bridgeConfig;
    private final BridgeService            bridgeService;
    private final AuthenticationService authenticationService;
    private final CommonService         commonService;

    /**
     * 构造器
     */
    public ResumableUploadAdapter(CommonService commonService,
                                  BridgeService bridgeService,
                                  AuthenticationService authenticationService,
                                  DataUploadService dataUploadService,
                                  BridgeConfig bridgeConfig) {
        this.bridgeService = bridgeService;
        this.dataUploadService = dataUploadService;
        this.bridgeConfig = bridgeConfig;
        this.authenticationService = authenticationService;
        this.commonService = commonService;
    }

    @Override
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata,
                                                   DataUploadAssumedInfo dataUploadAssumedInfo,
                                                   UploadProgressListener observer) {
        // The result is a fresh DataUploadResultResp from its no-argument constructor, so callers
        // see whatever that constructor leaves in its fields.
        DataUploadResultResp dataUploadResultResp = new DataUploadResultResp();

        // cache() makes every later subscriber receive this same instance rather than a new one
        // per subscription.
        return Observable.just(dataUploadResultResp)
            .cache();
    }

    @Override
    public Observable<Boolean> close() throws IOException {
        // Emits true once, and is cached so every subscriber gets the same value; this body itself
        // never throws the declared IOException.
        return Observable.just(true)
            .cache();
    }
}
