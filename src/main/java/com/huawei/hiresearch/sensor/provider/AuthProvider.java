package com.huawei.hiresearch.sensor.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.service.AuthService;

/**
 * Auth related api provider
 *
 */
public class AuthProvider {

    /**
     * Every call on this provider delegates to this service. It is built once in the constructor
     * and never replaced.
     */
    private final AuthService service;

    /**
     * Constructor
     *
     * @param context origin context
     * @param timeout     query timeout in ms, passed on to the kit
     */
    public AuthProvider(Context context, int timeout) {
        service = new AuthService(context, timeout);
    }

    /**
     * Request to apply data authorization with HiResearchDataPermissionConfig config
     *
     * @param kitPermissionConfig  config of hiresearch data permission
     * @return response
     */
    public Observable<MessageResponse> requestAuth(HiResearchDataPermissionConfig kitPermissionConfig) {
        // The service returns null instead of an Observable when the config is null, so callers
        // must check before subscribing. Unlike the health queries, no MainTransformer is applied
        // here.
        return service.authorize(kitPermissionConfig);
    }

    /**
     * Request to apply data authorization with KitDataPermissionConfig config
     *
     * @param kitPermissionConfig  config of kit data permission
     * @return response
     */
    public Observable<MessageResponse> requestAuth(KitDataPermissionConfig kitPermissionConfig) {
        // Same null rule as the other overload. A null config yields null, not an empty stream.
        return service.authorize(kitPermissionConfig);
    }
}
