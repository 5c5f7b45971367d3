/*
 * Turns each Bridge REST endpoint into something the app can call: either an RxJava Observable of
 * a typed response object or, for the Sync and Call methods, a blocking Retrofit call that returns
 * the body. Each asynchronous method follows one path. It calls the BridgeApi client built in the
 * constructor, wraps the server payload in a response object inside flatMap, and in
 * onErrorResumeNext turns a BridgeServiceException into a response carrying its status code, code,
 * message and a false flag, while any other error still reaches the subscriber as an error. Some
 * successes also change shared state. The bind methods set flags on the session held by the
 * ApiClient's session provider, quit clears the account store, and the questionnaire methods stamp
 * items with the project code from BridgeConfig and the session's health code. The API fields are
 * only assigned from a non-null ApiClient passed to the constructor.
 */
package com.huawei.hiresearch.bridge.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.huawei.hiresearch.bridge.account.AccountStore;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleReq;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.bridge.MobileBindInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.device.DeviceTokenInfoReq;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.AvatarResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PersonalInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PresignConstrainedUrlInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.bridge.ScheduleStrategyResp;
import com.huawei.hiresearch.bridge.model.response.bridge.SingleArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.TopicInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.BridgeApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

/**
 * Bridge service wrapping the bridge REST api calls.
 *
 */
public class BridgeService {
    /**
     * Tag passed first to every Logger.e call here; the second argument is a per-call label and
     * the third the message text.
     */
    private static final String TAG = "BridgeService";
    /**
     * Local account store; only quit uses it, clearing the session and the stored sign-in after
     * the server confirms the quit.
     */
    private final AccountStore accountDAO;
    private final int MAXQUERYDAY = 5;
    /**
     * Supplies the project code that getArticleList puts into its request and that the
     * questionnaire methods set on each item as its project id.
     */
    private final BridgeConfig bridgeConfig;
    /**
     * Client built with the provider's interceptors; every network method in this class goes
     * through it, and it stays null when the constructor is given no ApiClient.
     */
    private BridgeApi bridgeServiceApi = null;
    /**
     * Second client from the same provider, built through getClientWithInterceptorsNoConvertor;
     * only the constructor assigns it.
     */
    private BridgeApi bridgeServiceApiNoConvertor = null;
    /**
     * Kept for its session provider, which the bind methods and the questionnaire builders read
     * for the current session; it is null exactly when the two API fields are null.
     */
    private ApiClient apiClientProvider = null;

    /**
     * construct the bridgeservice client.
     *
     * @param apiClientProvider apiClientProvider
     * @param bridgeConfig      bridgeConfig
     * @param accountDAO        accountDAO
     */
    public BridgeService(ApiClient apiClientProvider, BridgeConfig bridgeConfig, AccountStore accountDAO) {
        // All three provider-derived fields are set together, so apiClientProvider is non-null
        // whenever bridgeServiceApi is, and lambdas that run after an API call rely on that
        // without their own check. With a null provider, methods that reach bridgeServiceApi throw
        // NullPointerException at the moment they are called, before any Observable exists.
        if (apiClientProvider != null) {
            this.bridgeServiceApi = apiClientProvider.getClientWithInterceptors(BridgeApi.class);
            this.bridgeServiceApiNoConvertor = apiClientProvider.getClientWithInterceptorsNoConvertor(BridgeApi.class);
            this.apiClientProvider = apiClientProvider;
        }
        // Both are stored without a null check; bridgeConfig is dereferenced for each
        // questionnaire item that gets stamped and in getArticleList.
        this.bridgeConfig = bridgeConfig;
        this.accountDAO = accountDAO;
    }

    /**
     * join by mobile.
     *
     * @param joinInfo joinInfo
     * @return Observable<JoinInfoResp>
     */
    public Observable<JoinInfoResp> joinByMobile(MobileJoinInfo joinInfo) {
        // Sends the mobile join request; the JoinInfo the server returns becomes the data of a
        // fresh JoinInfoResp, emitted through a single-item Observable that cache() replays to
        // anyone subscribing to it.
        return bridgeServiceApi.joinByMobile(joinInfo)
                .flatMap(joinInfoRes -> {
                    JoinInfoResp resp = (JoinInfoResp) new JoinInfoResp().setData(joinInfoRes);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    // A rejection from the server arrives as onNext with a JoinInfoResp whose flag
                    // is false and whose status code, code and message are copied from the
                    // exception, while a transport failure or any other Throwable arrives as
                    // onError, so subscribers need both paths.
                    Logger.e(TAG, "joinByMobile", "join in mobile failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        JoinInfoResp resp = new JoinInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * join by hwAccount.
     *
     * @param joinInfo hwAccount joinInfo
     * @return Observable<JoinInfoResp>
     */
    public Observable<JoinInfoResp> joinByHwAccount(HWJoinInfo joinInfo) {
        // Uses the API's join-by-hw-account call that takes no verification code; the result and
        // failure handling are the same as in joinByMobile.
        return bridgeServiceApi.joinByHwAccountWithoutVerificationCode(joinInfo)
                .flatMap(joinInfoRes -> {
                    JoinInfoResp resp = (JoinInfoResp) new JoinInfoResp().setData(joinInfoRes);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "joinByMobile", "join in hwaccount failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        JoinInfoResp resp = new JoinInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * join by hw mobile account.
     *
     * @param joinInfo joinInfo
     * @return Observable<JoinInfoResp>
     */
    public Observable<JoinInfoResp> joinByHwMobileAccount(HWMobileJoinIn joinInfo) {
        // The HWMobileJoinIn payload goes to the API's joinByHwAccount method, the same call join
        // picks for that type; wrapping and error mapping match joinByMobile.
        return bridgeServiceApi.joinByHwAccount(joinInfo)
                .flatMap(joinInfoRes -> {
                    JoinInfoResp resp = (JoinInfoResp) new JoinInfoResp().setData(joinInfoRes);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "joinByMobile", "join in hwmobile account failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        JoinInfoResp resp = new JoinInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * join in.
     *
     * @param info joininfo
     * @return Observable<JoinInfoResp>
     */
    public Observable<JoinInfoResp> join(JoinReq info) {
        // Dispatches on the runtime type of the request: MobileJoinInfo, HWJoinInfo and
        // HWMobileJoinIn go to the same API calls as joinByMobile, joinByHwAccount and
        // joinByHwMobileAccount, checked in that order with the first match used.
        Observable<JoinInfo> joinInfo;
        if (info instanceof MobileJoinInfo) {
            joinInfo =  bridgeServiceApi.joinByMobile((MobileJoinInfo) info);
        } else if (info instanceof HWJoinInfo) {
            joinInfo = bridgeServiceApi.joinByHwAccountWithoutVerificationCode((HWJoinInfo) info);
        } else if (info instanceof HWMobileJoinIn) {
            joinInfo = bridgeServiceApi.joinByHwAccount((HWMobileJoinIn) info);
        } else {
            // Any other JoinReq, and null (for which every instanceof test is false), makes this
            // method return null instead of an Observable, so callers must check before
            // subscribing.
            return null;
        }
        // The explicit Function cast fixes the flatMap type parameters so the chain stays
        // Observable<JoinInfoResp> for compose; mapping and error handling after it equal those of
        // the three specific join methods.
        return joinInfo.flatMap(
                    (Function<JoinInfo, Observable<JoinInfoResp>>) joinInfoRes -> {
                        JoinInfoResp resp = (JoinInfoResp) new JoinInfoResp().setData(joinInfoRes);
                        return Observable.just(resp)
                                .cache();
                    })
                    .onErrorResumeNext(exception -> {
                        Logger.e(TAG, "joinByMobile", "join failed.", exception);
                        if (exception instanceof BridgeServiceException) {
                            BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                            JoinInfoResp resp = new JoinInfoResp(exceptionRes.getStatusCode(),
                                    exceptionRes.getCode(), exceptionRes.getMessage(), false);
                            return Observable.just(resp)
                                    .cache();
                        } else {
                            return Observable.error(exception);
                        }
                    })
                    .compose(new DefaultTransformer<>());
    }

    /**
     * bind hwAccount.
     *
     * @param bindHwAccountInfo bindHwAccountInfo
     * @return Observable<HttpMessageResponse>
     */
    public Observable<HttpMessageResponse> bindHwAccount(BindHwAccountInfo bindHwAccountInfo) {
        // Once the server confirms the bind, the locally held session is marked as hw-account
        // bound, so later readers of the session see the flag without a new request; this runs
        // inside flatMap, so a failed bind leaves the session untouched.
        BridgeService service = this;
        return bridgeServiceApi.bindHwAccount(bindHwAccountInfo)
                .flatMap((MessageResponse messageResponse) -> {
                    // No null check on apiClientProvider is needed here: this lambda only runs
                    // after a bridgeServiceApi call succeeded, and the constructor sets both
                    // fields together.
                    UserSessionInfoManager userSessionInfoProvider = service
                            .apiClientProvider.getUserSessionInfoProvider();

                    // With no session provider the flag step is skipped, yet the success response
                    // is still emitted; when a provider exists, setSession receives whatever
                    // getSession returned, flagged only if it was non-null.
                    if (userSessionInfoProvider != null) {
                        UserSessionInfo session = userSessionInfoProvider.getSession();
                        if (session != null) {
                            session.setHwAccountBinded(true);
                        }
                        userSessionInfoProvider.setSession(session);
                    }

                    // A success copies the server's code and message and sets the flag to true;
                    // the failure constructor below differs by also taking the HTTP status code.
                    HttpMessageResponse resp = new HttpMessageResponse(messageResponse.getCode(),
                            messageResponse.getMessage(), true);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "bindHwAccount", "bind hw account failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        HttpMessageResponse resp = new HttpMessageResponse(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Phone-number form of bindHwAccount: on success it sets the session's mobile-bound flag
     * through the same provider steps, and it maps BridgeServiceException to an
     * HttpMessageResponse with a false flag; being private, it can only be started from inside
     * this class.
     */
    private Observable<HttpMessageResponse> bindMobileInfo(MobileBindInfo mobileInfo) {
        BridgeService service = this;
        return bridgeServiceApi.bindMobile(mobileInfo)
                .flatMap(messageResponse -> {
                    UserSessionInfoManager userSessionInfoProvider = service
                            .apiClientProvider.getUserSessionInfoProvider();

                    if (userSessionInfoProvider != null) {
                        UserSessionInfo session = userSessionInfoProvider.getSession();
                        if (session != null) {
                            session.setMobileBinded(true);
                        }
                        userSessionInfoProvider.setSession(session);
                    }

                    HttpMessageResponse resp = new HttpMessageResponse(messageResponse.getCode(),
                            messageResponse.getMessage(), true);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "bindMobileInfo", "bind mobile failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        HttpMessageResponse resp = new HttpMessageResponse(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get topic info from server.
     *
     * @param studyId   study id
     * @param topicType topic type
     * @return TopicInfo
     * @throws IOException get topic info call failed
     */
    public TopicInfo getTopicInfoSync(String studyId, String topicType) throws IOException {
        // execute() blocks the calling thread; an IOException from the transport propagates, and
        // since Retrofit's body() is null for a non-2xx reply, a null return can mean the server
        // refused the request.
        Call<TopicInfo> callDataUploadMetaByVersion = bridgeServiceApi
                .callDataUploadMetaByVersion(studyId, topicType);
        return callDataUploadMetaByVersion.execute().body();
    }

    /**
     * get topic info from server.
     *
     * @param studyId   study id
     * @param topicType topic type
     * @return Observable<TopicInfoResp>
     */
    public Observable<TopicInfoResp> getTopicInfo(String studyId, String topicType, String version,
                                                  boolean includeSystemMeta) {
        Observable<TopicInfo> dataUploadMeta;
        // The endpoint depends on version. A null or empty version goes to the with-system-meta
        // call together with includeSystemMeta, and any other version goes to the plain call,
        // which does not send the flag. Example: version "" with true calls
        // getDataUploadMetaWithSystemMeta(studyId, topicType, "", true); version "3" calls
        // getDataUploadMeta(studyId, topicType, "3").
        if (TextUtils.isEmpty(version)) {
            dataUploadMeta = bridgeServiceApi.getDataUploadMetaWithSystemMeta(studyId,
                    topicType, version, includeSystemMeta);
        } else {
            dataUploadMeta = bridgeServiceApi.getDataUploadMeta(studyId,
                    topicType, version);
        }
        return dataUploadMeta.flatMap(topicInfo -> {
            TopicInfoResp resp = (TopicInfoResp) new TopicInfoResp().setData(topicInfo);
            return Observable.just(resp)
                    .cache();
        })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getTopicInfo", "get topic info failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        TopicInfoResp resp = new TopicInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get topic info from server Synchronous.
     *
     * @param studyId   study id
     * @param topicType topic type
     * @return topicInfo
     * @throws IOException get topic info call failed
     */
    public TopicInfo getTopicInfoCall(String studyId, String topicType, String version,
                                      boolean includeSystemMeta) throws IOException {
        Call<TopicInfo> dataUploadMeta;
        // Same endpoint choice as getTopicInfo, on TextUtils.isEmpty(version), but it returns the
        // bare TopicInfo body instead of a response wrapper, so server errors show up as a null
        // return rather than a false flag.
        if (TextUtils.isEmpty(version)) {
            dataUploadMeta = bridgeServiceApi.callDataUploadMetaWithSystemMeta(studyId,
                    topicType, version, includeSystemMeta);
        } else {
            dataUploadMeta = bridgeServiceApi.callDataUploadMeta(studyId,
                    topicType, version);
        }
        // Runs on the caller's thread; Android rejects network I/O on the main thread, so this
        // belongs on a background thread.
        return dataUploadMeta.execute().body();
    }

    /**
     * getAnswerTopicInfo.
     *
     * @return Observable<TopicInfoResp>
     */
    public Observable<TopicInfoResp> getAnswerTopicInfo() {
        // Fetches the topic metadata for questionnaire answers; the call takes no study or type
        // arguments, and the result is wrapped in a TopicInfoResp as in getTopicInfo, with the
        // same false-flag response for BridgeServiceException.
        return bridgeServiceApi.getQuestionnaireAnswersMeta()
                .flatMap(topicInfo -> {
                    TopicInfoResp resp = (TopicInfoResp) new TopicInfoResp().setData(topicInfo);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getAnswerTopicInfo", "get answer topic info failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        TopicInfoResp resp = new TopicInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * getAnswerTopicInfoSync.
     *
     * @return topicInfo
     * @throws IOException getAnswerTopicInfoSync call failed
     */
    public TopicInfo getAnswerTopicInfoSync() throws IOException {
        // Blocking form of getAnswerTopicInfo: IOException propagates and a non-2xx reply gives a
        // null body.
        Call<TopicInfo> questionnaireAnswersMeta = bridgeServiceApi
                .callQuestionnaireAnswersMeta();
        return (TopicInfo) questionnaireAnswersMeta.execute().body();
    }

    /**
     * get questionnaires.
     *
     * @return Observable<QuestionnaireInfosResp>
     */
    public Observable<QuestionnaireInfosResp> getQuestionnaires() {
        // The response never carries the raw server list: buildQuestions returns a new
        // QuestionnaireInfos, which is empty if the server sent no list.
        BridgeService service = this;
        return bridgeServiceApi.getFullQuestionnaires()
                .flatMap(questionnaireInfos -> {
                    // Only questionnaires with status 1 reach the response; buildQuestions does the
                    // filtering.
                    QuestionnaireInfos questionnaires = service.buildQuestions(questionnaireInfos);
                    QuestionnaireInfosResp resp = (QuestionnaireInfosResp)
                            new QuestionnaireInfosResp().setData(questionnaires);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getQuestionnaires", "get questionaires failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        QuestionnaireInfosResp resp = new QuestionnaireInfosResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Collects active questionnaires into a new container. The health code is looked up once per
     * call and stays null if the provider, its session provider or the session is missing, in
     * which case null is handed to every item.
     */
    private QuestionnaireInfos buildQuestions(QuestionnaireInfos questionnaireInfos) {
        QuestionnaireInfos infos = new QuestionnaireInfos();
        String healthCode = null;
        if (apiClientProvider != null && apiClientProvider.getUserSessionInfoProvider() != null
                && apiClientProvider.getUserSessionInfoProvider().getSession() != null) {
            healthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();
        }
        // A null container or null list yields the empty new container without reading any item.
        if (questionnaireInfos != null && questionnaireInfos.getQuestionnaires() != null) {
            for (QuestionnaireInfo item: questionnaireInfos.getQuestionnaires()) {
                // Only status 1 passes and every other value is dropped. Example: items with
                // statuses 1, 0, 2, 1 leave two items, the first and the fourth.
                if (item.getStatus() == 1) {
                    // The project code is re-read from bridgeConfig for each kept item, and the
                    // item itself is changed in place by setProjectId and then
                    // setQuestionnaireInfo with the health code, project code and its own create
                    // time before it is added.
                    String studyId = bridgeConfig.getProjectCode();
                    item.setProjectId(studyId);
                    item.setQuestionnaireInfo(healthCode, studyId, item.getCreateTime());
                    infos.addQuestionnaireInfo(item);
                }
            }
        }
        return infos;
    }

    /**
     * Unlike buildQuestions, every unfilled item is kept, with no status filter. Each one is turned
     * into a QuestionnaireInfo through convertQuestionnaireInfo. The null and empty rules are the
     * same: the result is empty, never null.
     */
    private QuestionnaireInfos buildUnfilledQuestions(UnfilledQuestionnaireInfos questionnaireInfos) {
        QuestionnaireInfos infos = new QuestionnaireInfos();
        String healthCode = null;
        if (apiClientProvider != null && apiClientProvider.getUserSessionInfoProvider() != null
                && apiClientProvider.getUserSessionInfoProvider().getSession() != null) {
            healthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();
        }
        if (questionnaireInfos != null && questionnaireInfos.getQuestionnaires() != null) {
            for (UnfilledQuestionnaireInfo questionnaireInfo: questionnaireInfos.getQuestionnaires()) {
                // convertQuestionnaireInfo also writes the project id onto the unfilled source
                // item before building the QuestionnaireInfo that is added here.
                infos.addQuestionnaireInfo(convertQuestionnaireInfo(questionnaireInfo, healthCode));
            }
        }
        return infos;
    }

    /**
     * Sets the project id on the source object first, then returns whatever its convert method
     * builds from the health code and the same project code; healthCode is null when no session is
     * available.
     */
    private QuestionnaireInfo convertQuestionnaireInfo(UnfilledQuestionnaireInfo questionnaireInfo,
                                                       String healthCode) {
        String studyId = bridgeConfig.getProjectCode();
        questionnaireInfo.setProjectId(studyId);

        return questionnaireInfo.convert(healthCode, studyId);
    }

    /**
     * get UnfilledQuestionnaire.
     *
     * @return Observable<QuestionnaireInfosResp>
     */
    public Observable<QuestionnaireInfosResp> getUnfilledQuestionnaires() {
        // Same wrapping as getQuestionnaires, but the server list goes through
        // buildUnfilledQuestions, so each unfilled item is converted and none is dropped for its
        // status.
        BridgeService service = this;
        return bridgeServiceApi.getUnfilledQuestionnaires()
                .flatMap(questionnaireInfos -> {
                    QuestionnaireInfos questionnaires = service.buildUnfilledQuestions(questionnaireInfos);
                    QuestionnaireInfosResp resp = (QuestionnaireInfosResp)
                            new QuestionnaireInfosResp(). setData(questionnaires);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG,"getUnfilledQuestionnaires", "get questionaires failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        QuestionnaireInfosResp resp = new QuestionnaireInfosResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get questionnaire by id.
     *
     * @param studyBurstId studyBurstId
     * @param scheduleMinutes scheduleMinutes
     * @return Observable<HttpMessageDataResponse>
     */
    public Observable<HttpMessageDataResponse> getQuestionnaireById(String studyBurstId, String scheduleMinutes) {
        // Fetches the questionnaires for one study burst and schedule-minutes value and stamps
        // each like buildQuestions, but with no status filter and no new container: the server's
        // object is modified and set as the data. When its list is null, stamping is skipped and
        // the object is set as data unchanged.
        BridgeService service = this;
        return bridgeServiceApi.getScheduleSpecificResource(studyBurstId, scheduleMinutes)
                .flatMap(questionnaireInfos -> {
                    if (questionnaireInfos != null && questionnaireInfos.getQuestionnaires() != null) {
                        String healthCode = null;
                        // The health code is read inside the lambda, so it reflects the session
                        // when the response arrives, not when the method was called.
                        if (apiClientProvider != null && apiClientProvider.getUserSessionInfoProvider() != null
                                && apiClientProvider.getUserSessionInfoProvider().getSession() != null) {
                            healthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();
                        }
                        for (QuestionnaireInfo questionnaireInfo : questionnaireInfos.getQuestionnaires()) {
                            String projectCode = service.bridgeConfig.getProjectCode();
                            questionnaireInfo.setProjectId(projectCode);
                            questionnaireInfo.setQuestionnaireInfo(healthCode, projectCode,
                                    questionnaireInfo.getCreateTime());
                        }
                    }
                    QuestionnaireInfosResp resp = (QuestionnaireInfosResp) new QuestionnaireInfosResp()
                            .setData(questionnaireInfos);
                    return Observable.just(resp).cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getQuestionnaireById", "get questionaires by id failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        QuestionnaireInfosResp resp = new QuestionnaireInfosResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp).cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * quit study.
     *
     * @return Observable<HttpMessageResponse>
     */
    public Observable<HttpMessageResponse> quit() {
        // After a confirmed quit, the local session is cleared and the stored sign-in set to null
        // before the success response is emitted, so a subscriber already sees the signed-out
        // state; if the server call fails, the account store keeps its session.
        BridgeService service = this;
        return bridgeServiceApi.quitStudy()
                .flatMap(messageResponse -> {
                    service.accountDAO.clearSession();
                    service.accountDAO.setSignIn(null);
                    HttpMessageResponse resp = new HttpMessageResponse(messageResponse.getCode(),
                            messageResponse.getMessage(), true);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "quit", "quit failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        HttpMessageResponse resp = new HttpMessageResponse(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get article list.
     *
     * @param currPage currPage
     * @param pageSize pageSize
     * @param articleName articleName
     * @return Observable<ArticleInfoResp>
     */
    public Observable<ArticleInfoResp> getArticleList(int currPage, int pageSize, String articleName) {
        // ArticleReq takes the project code, then pageSize before currPage, while getArticles
        // takes currPage first; reading the values back through the getters puts each in its right
        // slot. Example: getArticleList(2, 10, name) sends currPage 2 and pageSize 10. The project
        // code goes into the request object but is not one of the arguments passed to getArticles.
        ArticleReq articleReq = new ArticleReq(bridgeConfig.getProjectCode(),
                pageSize, currPage, articleName);
        return bridgeServiceApi.getArticles(articleReq.getCurrPage(),
                articleReq.getPageSize(), articleReq.getArticleType())
                .flatMap(articleInfos -> {
                    ArticleInfoResp resp = (ArticleInfoResp) new ArticleInfoResp().setData(articleInfos);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getArticleList", "getArticleList failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        ArticleInfoResp resp = new ArticleInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get article banner list.
     *
     * @return Observable<ArticleInfoResp>
     */
    public Observable<ArticleInfoResp> getBannerList() {
        // Fetches the article banners and wraps them in an ArticleInfoResp, the same response type
        // getArticleList emits.
        return bridgeServiceApi.getArticleBanners()
                .flatMap(articleInfo -> {
                    ArticleInfoResp resp = (ArticleInfoResp) new ArticleInfoResp().setData(articleInfo);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getBannerList", "getBannerList failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        ArticleInfoResp resp = new ArticleInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get article banner list.
     *
     * @return Observable<BannerResp>
     */
    public Observable<BannerResp> getBannerList2() {
        // Same endpoint as getBannerList; only the wrapper differs, a BannerResp, so callers
        // choose by the response type they expect.
        return bridgeServiceApi.getArticleBanners()
                .flatMap(articleInfo -> {
                    BannerResp resp = (BannerResp) new BannerResp().setData(articleInfo);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getBannerList2", "getBannerList2 failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        BannerResp resp = new BannerResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp).cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get dialog article.
     *
     * @return Observable<SingleArticleInfoResp>
     */
    public Observable<SingleArticleInfoResp> getDialogArticle() {
        // Fetches the dialog article and wraps that single article in a SingleArticleInfoResp;
        // failures follow the same BridgeServiceException mapping.
        return bridgeServiceApi.getArticleDialogs()
                .flatMap(articleInfo -> {
                    SingleArticleInfoResp resp = (SingleArticleInfoResp) new SingleArticleInfoResp()
                            .setData(articleInfo);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getDialogArticle", "getDialogArticle failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        SingleArticleInfoResp resp = new SingleArticleInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get image presignured info.
     *
     * @param resourceType resourceType
     * @param resourceUrl resourceUrl
     * @return Observable<PresignConstrainedUrlInfoResp>
     */
    public Observable<PresignConstrainedUrlInfoResp> getPresignConstrainedObjectURL(String resourceType,
                                                                                    String resourceUrl) {
        // Asks the article-image endpoint for URL info for the given resource type and resource
        // URL; the returned info becomes the data of a PresignConstrainedUrlInfoResp.
        return bridgeServiceApi.getArticleImageDownloadUrl(resourceType, resourceUrl)
                .flatMap(presignUrlInfo -> {
                    PresignConstrainedUrlInfoResp resp =
                            (PresignConstrainedUrlInfoResp) new PresignConstrainedUrlInfoResp()
                            .setData(presignUrlInfo);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getPresignConstrainedObjectURL", "get object url failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        PresignConstrainedUrlInfoResp resp = new PresignConstrainedUrlInfoResp(
                                exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * save user personal info.
     *
     * @param personalInfo personalInfo
     * @return Observable<HttpMessageResponse>
     */
    public Observable<HttpMessageResponse> saveUserInfo(PersonalInfo personalInfo) {
        // Sends the personal info as an update; a success returns only the server's code and
        // message in an HttpMessageResponse, with no data attached.
        return bridgeServiceApi.updatePersonalInfo(personalInfo)
                .flatMap(messageResponse -> {
                    HttpMessageResponse resp = new HttpMessageResponse(messageResponse.getCode(),
                            messageResponse.getMessage(), true);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "saveUserInfo", "save userinfo failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        HttpMessageResponse resp = new HttpMessageResponse(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get user personal info.
     *
     * @return Observable<PersonalInfoResp>
     */
    public Observable<PersonalInfoResp> getUserInfo() {
        // Wraps the fetched PersonalInfo in a PersonalInfoResp.
        return bridgeServiceApi.getPersonalInfo()
                .flatMap(personalInfo -> {
                    PersonalInfoResp resp = (PersonalInfoResp) new PersonalInfoResp().setData(personalInfo);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    // Here logging happens only inside the BridgeServiceException branch, so any
                    // other error reaches onError without a log entry from this class.
                    if (exception instanceof BridgeServiceException) {
                        Logger.e(TAG, "getUserInfo", "get userinfo failed.", exception);
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        PersonalInfoResp resp = new PersonalInfoResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get avatar upload url.
     *
     * @return Observable<AvatarResp>
     */
    public Observable<AvatarResp> getAvatarUploadUrl() {
        // Fetches URL info for uploading an avatar and wraps it in an AvatarResp; the chain ends
        // at onErrorResumeNext and is returned without compose(new DefaultTransformer<>()), unlike
        // the other Observable methods in this class.
        return bridgeServiceApi.getAvatarUploadUrl()
                .flatMap(presignUrlInfo -> {
                    AvatarResp resp = (AvatarResp) new AvatarResp().setData(presignUrlInfo);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getAvatarUploadUrl", "get upload url failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        AvatarResp resp = new AvatarResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp)
                                .cache();
                    } else {
                        return Observable.error(exception);
                    }
                });
    }

    /**
     * getScheduleStrategyInfos.
     *
     * @return Observable<ScheduleStrategyResp>
     */
    public Observable<ScheduleStrategyResp> getScheduleStrategyInfos() {
        // Fetches the SDK schedule strategy and wraps it in a ScheduleStrategyResp; failure
        // mapping matches the rest of the class.
        return bridgeServiceApi.getSdkScheduleStrategy()
                .flatMap(scheduleStrategyInfos -> {
                    ScheduleStrategyResp resp =
                            (ScheduleStrategyResp) new ScheduleStrategyResp().setData(scheduleStrategyInfos);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getAvatarUploadUrl", "get schedule strategy infos url failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        ScheduleStrategyResp resp = new ScheduleStrategyResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp).cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * upload informed consents.
     *
     * @param informedConsents informedConsents
     * @return Observable<HttpMessageResponse>
     */
    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> informedConsents) {
        // The consents travel inside a UserInformedConsentReqList, the type uploadInformedConsents
        // takes, rather than as the bare list; success yields only the server's code and message.
        UserInformedConsentReqList userConsentList = new UserInformedConsentReqList();
        userConsentList.setInformedConsentList(informedConsents);
        return bridgeServiceApi.uploadInformedConsents(userConsentList)
                .flatMap(messageResponse -> {
                    HttpMessageResponse resp = new HttpMessageResponse(messageResponse.getCode(),
                            messageResponse.getMessage(), true);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "signInformedConsents", "signInformedConsents failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        HttpMessageResponse res = new HttpMessageResponse(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(res).cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * get latest informed consents.
     *
     * @return Observable<InformedConsentResp>
     */
    public Observable<InformedConsentResp> getInformedConsents() {
        return bridgeServiceApi.getLatestInformedConsents()
                .flatMap(informedConsentsRet -> {
                    // Only the consent list inside the server result becomes the data; the outer
                    // object is dropped once getInformedConsentList has been read.
                    InformedConsentResp resp = (InformedConsentResp) new InformedConsentResp()
                            .setData(informedConsentsRet.getInformedConsentList());
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "getInformedConsents", "get informedConsent failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        InformedConsentResp resp = new InformedConsentResp(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(resp).cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * upload device token.
     *
     * @param deviceToken deviceToken
     * @return Observable<HttpMessageResponse>
     */
    public Observable<HttpMessageResponse> uploadDeviceToken(String deviceToken) {
        // The token string is wrapped in a DeviceTokenInfoReq with no null or empty check here, so
        // it is sent as given.
        DeviceTokenInfoReq deviceTokenInfoReq = new DeviceTokenInfoReq();
        deviceTokenInfoReq.setDeviceToken(deviceToken);
        return bridgeServiceApi.uploadDeviceToken(deviceTokenInfoReq)
                .flatMap(messageResponse -> {
                    HttpMessageResponse resp = new HttpMessageResponse(messageResponse.getCode(),
                            messageResponse.getMessage(), true);
                    return Observable.just(resp)
                            .cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "uploadDevicetoken", "uploadDevicetoken failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        HttpMessageResponse res = new HttpMessageResponse(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(res).cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * upload huawei account info.
     *
     * @param hWSignIn hWSignIn
     * @return Observable<HttpMessageResponse>
     */
    public Observable<HttpMessageResponse> uploadHwAccountInfo(@NonNull HWSignIn hWSignIn) {
        // The sign-in object goes to the API's getHwAccountInfo method; @NonNull marks that
        // callers must pass a value, and a success yields only the server's code and message.
        return bridgeServiceApi.getHwAccountInfo(hWSignIn)
                .flatMap(messageResponse -> {
                    HttpMessageResponse resp = new HttpMessageResponse(messageResponse.getCode(),
                            messageResponse.getMessage(), true);
                    return Observable.just(resp).cache();
                })
                .onErrorResumeNext(exception -> {
                    Logger.e(TAG, "uploadHwAccountInfo", "uploadHwAccountInfo failed.", exception);
                    if (exception instanceof BridgeServiceException) {
                        BridgeServiceException exceptionRes = (BridgeServiceException) exception;
                        HttpMessageResponse res = new HttpMessageResponse(exceptionRes.getStatusCode(),
                                exceptionRes.getCode(), exceptionRes.getMessage(), false);
                        return Observable.just(res).cache();
                    } else {
                        return Observable.error(exception);
                    }
                })
                .compose(new DefaultTransformer<>());
    }
}
