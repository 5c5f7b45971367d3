/*
 * Fetches schedule strategy data and resource details for one project through the project's
 * BridgeManager. Unlike the other providers, it asks the manager for its BridgeService on every
 * call instead of keeping it. getResByTypeAndId supports only resource type "0" and returns a
 * plain null, not an Observable, for anything it cannot serve, so callers must check for null
 * before subscribing.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.ScheduleStrategyResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

/**
 * 项目计划Provider
 */
public class ScheduleProvider extends SignatureVerify {
    private final String projectCode;
    private final BridgeManager bridgeManager;

    /**
     * 构造项目计划Provider
     *
     * @param context context
     * @param projectCode projectCode
     */
    public ScheduleProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        bridgeManager = BridgeManagerRegistry.getInstance(projectCode);
    }

    /**
     * 获取计划策略信息
     *
     * @return 计划策略信息
     */
    @SignatureTrace
    public Observable<ScheduleStrategyResp> getScheduleStrategyInfos() {
        return bridgeManager.getBridgeService().getScheduleStrategyInfos();
    }

    /**
     * 通过容器类型和ID获取容器信息
     *
     * @param resType 容器类型：0-调查问卷
     * @param id 容器ID，对应类型字段里面的值
     * @return 容器信息，类型不支持时为null
     */
    @SignatureTrace
    public Observable<HttpMessageDataResponse> getResByTypeAndId(String resType, String id) {
        // A null argument returns null instead of an Observable.
        if (resType == null || id == null) {
            return null;
        }
        BridgeService bridgeService = bridgeManager.getBridgeService();
        // Only the exact string "0" matches, so values such as "00" or " 0" fall through to null.
        if ("0".equalsIgnoreCase(resType)) {
            // resType is passed through unchanged, so at this point it is always "0".
            return bridgeService.getQuestionnaireById(resType, id);
        } else {
            return null;
        }
    }
}
