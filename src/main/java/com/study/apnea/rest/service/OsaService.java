/*
 * Turns the ApneaApi server calls for OSA statistics, weekly or monthly trends, risk level, daily
 * knowledge and measurement tips into Observables of response wrappers. Every public method
 * follows one chain: call the API, wrap the decoded body in a response object with flatMap,
 * convert a BridgeServiceException into a failed wrapper built from its status code, code and
 * message with onErrorResumeNext, then apply DefaultTransformer. Any other Throwable, such as a
 * network failure, still reaches the subscriber as an error. The error mapper sits after flatMap,
 * so it also covers failures raised while wrapping.
 */
package com.study.apnea.rest.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticatorInterceptor;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.study.apnea.model.bean.DailyKnowledgeList;
import com.study.apnea.model.bean.OsaMeasureTipInfo;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaRiskLevelInfo;
import com.study.apnea.model.bean.response.DailyKnowledgeResp;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.model.bean.response.OsaHeartInfoResp;
import com.study.apnea.model.bean.response.OsaMeasureTipResp;
import com.study.apnea.model.bean.response.OsaRiskLevelResp;
import com.study.apnea.model.bean.response.OsaSpo2InfoResp;
import com.study.apnea.model.bean.response.OsaStatisticsInfoResp;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.rest.BridgeServiceFactory;
import com.study.apnea.rest.api.ApneaApi;

public class OsaService {

    /**
     * Stored and passed to the factory when the ApneaApi client is created; the class reads it
     * nowhere else.
     */
    private final AuthenticatorInterceptor authenticator;
    private final ApneaApi api;

    public OsaService(BridgeServiceFactory factory, AuthenticatorInterceptor authenticator) {
        this.authenticator = authenticator;
        // The client is created once per OsaService and reused by every request method, so the
        // factory and interceptor must be ready before construction.
        this.api = factory.createService(ApneaApi.class, this.authenticator);
    }

    /**
     * A successful PUT yields a MessageResponse whose code and message are copied into an
     * HttpMessageResponse marked true; a BridgeServiceException yields one marked false instead of
     * an error. Example: a failure carrying status 500 reaches subscribers as onNext of a response
     * built with 500 and false, so callers must check the flag rather than rely on onError.
     */
    public Observable<HttpMessageResponse> uploadStatistics(OsaAppOutputS osaAppOutputS) {
        return api.uploadStatistics(osaAppOutputS)
                .flatMap(OsaService::toMessageResponse)
                .onErrorResumeNext(OsaService::mapMessageError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<HttpMessageResponse> toMessageResponse(final MessageResponse response) throws Exception {
        // Observable.just emits this single wrapped response and completes; cache replays that
        // same instance to any later subscriber instead of rebuilding it.
        return Observable.just(new HttpMessageResponse(response.getCode(), response.getMessage(), true)).cache();
    }

    private static ObservableSource<HttpMessageResponse> mapMessageError(Throwable throwable) throws Exception {
        // Only Bridge service failures are turned into data; the instanceof check keeps every
        // other Throwable on the error path untouched.
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            // The failure constructor takes the HTTP status code and the service's own code
            // separately, whereas the success path has only code and message.
            return Observable.just(new HttpMessageResponse(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * The date string is sent as-is in the date query parameter; no format check happens here.
     */
    public Observable<OsaAppOutputSResp> getStatisticData(String date){
        return api.getStatisticData(date)
                .flatMap(OsaService::toStatisticDataResp)
                .onErrorResumeNext(OsaService::mapStatisticDataError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<OsaAppOutputSResp> toStatisticDataResp(final OsaAppOutputS info) throws Exception {
        return Observable.just(new OsaAppOutputSResp().setData(info)).cache();
    }

    private static ObservableSource<OsaAppOutputSResp> mapStatisticDataError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new OsaAppOutputSResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    public Observable<OsaStatisticsInfoResp> getStatisticsInfo(String startDate, String endDate){
        // The three trend methods call the same weekormonth endpoint and differ only in this type
        // value: osa here, hr for heart rate and spo2 for blood oxygen, each decoded into its own
        // model class.
        return api.getStatisticsInfo(startDate, endDate, "osa")
                .flatMap(OsaService::toStatisticsInfoResp)
                .onErrorResumeNext(OsaService::mapStatisticsInfoError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<OsaStatisticsInfoResp> toStatisticsInfoResp(final OsaStatisticsInfo info) throws Exception {
        return Observable.just(new OsaStatisticsInfoResp().setData(info)).cache();
    }

    private static ObservableSource<OsaStatisticsInfoResp> mapStatisticsInfoError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new OsaStatisticsInfoResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }


    /**
     * Same range and chain as getStatisticsInfo, but with type hr and the body decoded as
     * OsaHeartInfo.
     */
    public Observable<OsaHeartInfoResp> getHeartInfo(String startDate, String endDate) {
        return api.getHeartInfo(startDate, endDate, "hr")
                .flatMap(OsaService::toHeartInfoResp)
                .onErrorResumeNext(OsaService::mapHeartInfoError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<OsaHeartInfoResp> toHeartInfoResp(final OsaHeartInfo info) throws Exception {
        return Observable.just(new OsaHeartInfoResp().setData(info)).cache();
    }

    private static ObservableSource<OsaHeartInfoResp> mapHeartInfoError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new OsaHeartInfoResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    public Observable<OsaSpo2InfoResp> getSpo2Info(String startDate, String endDate) {
        // Uses type spo2 on the shared trend endpoint; the body is decoded as OsaSpo2Info and
        // wrapped the same way.
        return api.getSpo2Info(startDate, endDate, "spo2")
                .flatMap(OsaService::toSpo2InfoResp)
                .onErrorResumeNext(OsaService::mapSpo2InfoError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<OsaSpo2InfoResp> toSpo2InfoResp(final OsaSpo2Info info) throws Exception {
        return Observable.just(new OsaSpo2InfoResp().setData(info)).cache();
    }

    private static ObservableSource<OsaSpo2InfoResp> mapSpo2InfoError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new OsaSpo2InfoResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    public Observable<OsaRiskLevelResp> getRiskLevel(String startDate, String endDate) {
        // Unlike the trend calls, the risk-level request sends only the date range, with no type
        // parameter.
        return api.getRiskLevel(startDate, endDate)
                .flatMap(OsaService::toRiskLevelResp)
                .onErrorResumeNext(OsaService::mapRiskLevelError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<OsaRiskLevelResp> toRiskLevelResp(final OsaRiskLevelInfo info) throws Exception {
        return Observable.just(new OsaRiskLevelResp().setData(info)).cache();
    }

    private static ObservableSource<OsaRiskLevelResp> mapRiskLevelError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new OsaRiskLevelResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    public Observable<DailyKnowledgeResp> getDailyKnowledge() {
        return api.getDailyKnowledge()
                .flatMap(OsaService::toDailyKnowledgeResp)
                .onErrorResumeNext(OsaService::mapDailyKnowledgeError)
                .compose(new DefaultTransformer<>());
    }

    /**
     * When the list's data is null, the server's object is dropped and an empty DailyKnowledgeList
     * is wrapped instead, so subscribers receive a list object either way; a non-null data field,
     * even an empty one, passes through as received.
     */
    private static ObservableSource<DailyKnowledgeResp> toDailyKnowledgeResp(final DailyKnowledgeList info) throws Exception {
        if(info.getData() != null) {
            return Observable.just(new DailyKnowledgeResp().setData(info)).cache();
        }
        return Observable.just(new DailyKnowledgeResp().setData(new DailyKnowledgeList())).cache();
    }

    private static ObservableSource<DailyKnowledgeResp> mapDailyKnowledgeError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new DailyKnowledgeResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * Takes no arguments; the tips come from the user-scoped measureTips path and follow the same
     * wrap-or-map-error chain.
     */
    public Observable<OsaMeasureTipResp> getMeasureTips() {
        return api.getMeasureTips()
                .flatMap(OsaService::toMeasureTipResp)
                .onErrorResumeNext(OsaService::mapMeasureTipError)
                .compose(new DefaultTransformer<>());
    }

    private static ObservableSource<OsaMeasureTipResp> toMeasureTipResp(final OsaMeasureTipInfo info) throws Exception {
        return Observable.just(new OsaMeasureTipResp().setData(info)).cache();
    }

    /**
     * Example: if the call fails with an IOException rather than a BridgeServiceException, this
     * returns Observable.error, so the subscriber's onError fires instead of receiving an
     * OsaMeasureTipResp.
     */
    private static ObservableSource<OsaMeasureTipResp> mapMeasureTipError(Throwable throwable) throws Exception {
        if (throwable instanceof BridgeServiceException) {
            BridgeServiceException bridgeServiceException = (BridgeServiceException) throwable;
            return Observable.just(new OsaMeasureTipResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(), bridgeServiceException.getMessage(), false)).cache();
        } else {
            return Observable.error(throwable);
        }
    }

}
