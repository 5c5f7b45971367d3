/*
 * Wraps AnnounceApi in a lazily created singleton: init builds the Retrofit service through the
 * bridge ApiClient with its interceptors, and getNotice and getStatus simply forward to that
 * service. init must run before either getter, because apiService stays null until then.
 */
package com.study.announce.bridge;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.rest.ApiClient;

import java.util.concurrent.TimeUnit;

public class AnnounceBridge {
    private BridgeConfig bridgeConfig;
    private AnnounceApi apiService;

    private AnnounceBridge() {
    }

    public static AnnounceBridge getInstance() {
        return SingletonHolder.instance;
    }

    public void init(BridgeConfig bridgeConfig) {
        this.bridgeConfig = bridgeConfig;
        // Passes the value 6000 three times with milliseconds as the unit; each call to init
        // replaces both the stored config and the service.
        HttpClientConfig config = new HttpClientConfig(6000L, 6000L, 6000L, TimeUnit.MILLISECONDS);
        apiService = new ApiClient(bridgeConfig, config).getClientWithInterceptors(AnnounceApi.class);
    }

    public Observable<NoticeBeanResp> getNotice(String session, String code) {
        return apiService.getNotice(session, code);
    }
    public Observable<StatusBeanResp> getStatus(String session, String code) {
        return apiService.getStatus(session, code);
    }

    private static final class SingletonHolder {
        private static final AnnounceBridge instance = new AnnounceBridge();
    }
}
