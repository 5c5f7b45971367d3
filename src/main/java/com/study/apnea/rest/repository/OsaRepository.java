/*
 * Gives callers one entry point to the sleep-apnea study's statistics, trend, risk-level,
 * daily-knowledge and measurement-tip requests by forwarding each call unchanged to the OsaService
 * it is built with. It adds no caching, mapping or threading of its own, so each returned
 * Observable is the one OsaService produces, and server failures arrive as response objects or
 * errors exactly as OsaService decides.
 */
package com.study.apnea.rest.repository;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.response.DailyKnowledgeResp;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.model.bean.response.OsaHeartInfoResp;
import com.study.apnea.model.bean.response.OsaMeasureTipResp;
import com.study.apnea.model.bean.response.OsaRiskLevelResp;
import com.study.apnea.model.bean.response.OsaSpo2InfoResp;
import com.study.apnea.model.bean.response.OsaStatisticsInfoResp;
import com.study.apnea.rest.service.OsaService;

public class OsaRepository {
    private final OsaService service;

    /**
     * The Context argument is accepted but not stored; only the service is kept, and every method
     * dereferences it, so it must be non-null.
     */
    public OsaRepository(Context context, OsaService service) {
        this.service = service;
    }

    public Observable<HttpMessageResponse> uploadStatistics(OsaAppOutputS osaAppOutputS) {
        return service.uploadStatistics(osaAppOutputS);
    }

    public Observable<OsaAppOutputSResp> getStatisticData(String date) {
        return service.getStatisticData(date);
    }

    /**
     * Only a date range is taken here; the series type sent to the server is fixed inside
     * OsaService, so OSA, heart-rate and SpO2 trends each go through their own method.
     */
    public Observable<OsaStatisticsInfoResp> getStatisticsInfo(String startDate, String endDate) {
        return service.getStatisticsInfo(startDate, endDate);
    }

    public Observable<OsaHeartInfoResp> getHeartInfo(String startDate, String endDate) {
        return service.getHeartInfo(startDate, endDate);
    }

    public Observable<OsaSpo2InfoResp> getSpo2Info(String startDate, String endDate) {
        return service.getSpo2Info(startDate, endDate);
    }

    public Observable<OsaRiskLevelResp> getRiskLevel(String startDate, String endDate) {
        return service.getRiskLevel(startDate, endDate);
    }

    public Observable<DailyKnowledgeResp> getDailyKnowledge() {
        return service.getDailyKnowledge();
    }

    public Observable<OsaMeasureTipResp> getMeasureTips() {
        return service.getMeasureTips();
    }

}
