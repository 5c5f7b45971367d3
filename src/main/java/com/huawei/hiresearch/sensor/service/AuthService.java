package com.huawei.hiresearch.sensor.service;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hihealthkit.auth2.AuthRequester;
import com.huawei.hihealthkit.auth2.AuthResultListener;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.service.base.BaseHiHealthService;

/**
 * Auth service
 * Application authorization should be processed through this service
 *
 */
public class AuthService extends BaseHiHealthService {


    /**
     * construct method
     *
     * @param context origin context
     * @param timeout     query timeout in ms, passed on to the kit
     */
    public AuthService(Context context, int timeout) {
        super(context, timeout);
    }

    /**
     * auth huawei health kit app for getting data
     *
     * @param researchPermissionConfig permission config object
     * @return response
     */
    public Observable<MessageResponse> authorize(HiResearchDataPermissionConfig researchPermissionConfig) {
        if (researchPermissionConfig == null) {
            // Returns null rather than an Observable, so callers must null-check.
            return null;
        }
        // The research config is turned into a kit config and routed through the kit overload,
        // which calls build() again on it.
        KitDataPermissionConfig dataPermissionConfig = researchPermissionConfig.build();
        return authorize(dataPermissionConfig);
    }

    /**
     * auth huawei health kit app for getting data
     *
     * @param permissionConfig permission config object
     * @return response
     */
    public Observable<MessageResponse> authorize(KitDataPermissionConfig permissionConfig) {
        if (permissionConfig == null) {
            return null;
        }
        KitDataPermissionConfig dataPermissionConfig = permissionConfig.build();
        // Read and write arrays are captured once, before the Observable is created.
        int[] reads = dataPermissionConfig.getRead();
        int[] writes = dataPermissionConfig.getWrite();
        return Observable.create(emitter -> {
            // Nothing is requested until subscription, and each new subscription issues a new
            // request. The argument order is writes first, then reads.
            AuthRequester.requestAuthorization(context, writes, reads, new AuthResultListener() {
                @Override
                public void onResult(int resultCode, Object desc) {
                    // Only resultCode 0 counts as success. The code and desc are stored as strings,
                    // so a null desc becomes the text "null".
                    MessageResponse response = new MessageResponse(String.valueOf(resultCode), String.valueOf(desc), resultCode == 0);
                    // Each callback emits one response and then completes the stream.
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        });
    }


}
