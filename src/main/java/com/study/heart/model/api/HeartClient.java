/*
 * Wraps every HeartApi endpoint in a method that takes plain arguments or request beans and
 * reports through a SimpleCallback. getInstance lazily builds one client, whose constructor
 * creates the HeartApi proxy from RetrofitClient's default instance, and every method shares that
 * proxy. Most methods assemble the request (date or time range maps, ConcernManBean lists, an
 * UpdateMarkNameBean with a type code) and hand the Observable to the inherited subscribe.
 * createObserver overrides RequestHelper's hook to return a HeartSubscriber. The PPG and RR
 * uploads first save their serialized body through FileUtils, and queryUrl alone builds its own Rx
 * chain with retry and returns the raw body text.
 */
package com.study.heart.model.api;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;

import com.google.gson.Gson;
import com.study.common.http.ApiCallback;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.RequestHelper;
import com.study.common.http.RetrofitClient;
import com.study.common.http.RetryWithDelay;
import com.study.common.http.SchedulerTransformers;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.heart.model.bean.request.ConcernManBean;
import com.study.heart.model.bean.request.ConcernRequestBean;
import com.study.heart.model.bean.request.CycleDataRequestBean;
import com.study.heart.model.bean.request.CyclePpgDataRequestBean;
import com.study.heart.model.bean.request.DiagnosisBean;
import com.study.heart.model.bean.request.EmergencyContactBean;
import com.study.heart.model.bean.request.HealthRequestBean;
import com.study.heart.model.bean.request.ProcessingConcernRequestBean;
import com.study.heart.model.bean.request.TreatFlagBean;
import com.study.heart.model.bean.request.UpdateMarkNameBean;
import com.study.heart.model.bean.request.UploadDeviceInfo;
import com.study.heart.model.bean.response.AddConcernResp;
import com.study.heart.model.bean.response.AnalyticsStatisticsBean;
import com.study.heart.model.bean.response.ChartDrawBean;
import com.study.heart.model.bean.response.ConcernInfoBean;
import com.study.heart.model.bean.response.HeartResponseBean;
import com.study.heart.model.bean.response.JoinProjectResponse;
import com.study.heart.model.bean.response.PatientDiagnosisInfoBean;
import com.study.heart.model.bean.response.ProjectCheckResponse;
import com.study.heart.model.bean.response.QuestionnaireResp;
import com.study.heart.model.bean.response.UserParseRole;
import com.study.heart.model.bean.response.UserSessionBean;
import com.study.heart.util.FileUtils;
import com.study.heart.util.GsonProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Singleton over HeartApi. Every call except queryUrl hands its observable to subscribe or
 * subscribe. queryUrl subscribes its own observer instead.
 */
public class HeartClient extends RequestHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * client; without it another thread could see a non-null reference before the constructor's
     * write to api is visible.
     */
    private static volatile HeartClient instance;
    private HeartApi api;

    /**
     * The outer null check avoids taking the lock once the client exists. The inner check, made
     * while holding the class lock, stops two threads that both saw null from each building a
     * client.
     */
    public static HeartClient getInstance() {
        if (instance == null) {
            synchronized (HeartClient.class) {
                if (instance == null) {
                    instance = new HeartClient();
                }
            }
        }
        return instance;
    }

    private HeartClient() {
        api = RetrofitClient.getDefaultInstance().create(HeartApi.class);
    }

    @Override
    protected Observer createObserver(ApiCallback callback) {
        // A new HeartSubscriber is built around each callback passed in, so no observer state is
        // shared between requests made through this hook.
        return new HeartSubscriber(callback);
    }

    public void uploadHealthResults(List<HealthRequestBean> list, SimpleCallback<HeartResponseBean> callback) {
        Observable<ResponseBody> observable = api.uploadHealthResults(list);
        subscribe(observable, callback);
    }

    public void submitEmergencyContact(EmergencyContactBean request, SimpleCallback<BaseResponseBean> callback) {
        Observable<ResponseBody> observable = api.submitEmergencyContact(request);
        // Passes false explicitly, as do submitTreatFlag, submitDiagnosis, both
        // getAnalyticsStatistics overloads, the four-argument getChartData, checkJoined and
        // exitResearch. All other methods except uploadDeviceInfo and queryUrl use the
        // two-argument subscribe.
        subscribe(observable, callback, false);
    }

    public void uploadDailyPpg(List<CyclePpgDataRequestBean> data, SimpleCallback<BaseResponseBean> callback) {
        // Serializes the list with a new default Gson only for the saved copy; Retrofit serializes
        // the request body again on its own. The save runs synchronously on the calling thread
        // before the request Observable is created. It uses the current time in milliseconds as
        // its id and "daily_ppg" as its label.
        String toJson = new Gson().toJson(data);
        FileUtils.saveResultToSdFileWithId("request_body", System.currentTimeMillis(), toJson, "daily_ppg");
        Observable<ResponseBody> observable = api.uploadDailyPpg(data);
        subscribe(observable, callback);
    }

    public void uploadDailyRr(List<CycleDataRequestBean> data, SimpleCallback<BaseResponseBean> callback) {
        // Same pattern as uploadDailyPpg, saved under the label "daily_rr".
        String toJson = new Gson().toJson(data);
        FileUtils.saveResultToSdFileWithId("request_body", System.currentTimeMillis(), toJson, "daily_rr");
        Observable<ResponseBody> observable = api.uploadDailyRr(data);
        subscribe(observable, callback);
    }

    public void submitTreatFlag(TreatFlagBean request, SimpleCallback<BaseResponseBean> callback) {
        Observable<ResponseBody> observable = api.submitTreatFlag(request);
        subscribe(observable, callback, false);
    }

    public void submitDiagnosis(DiagnosisBean request, SimpleCallback<BaseResponseBean> callback) {
        Observable<ResponseBody> observable = api.submitDiagnosis(request);
        subscribe(observable, callback, false);
    }

    public void getAnalyticsStatistics(String dayBegin, String dayEnd, SimpleCallback<AnalyticsStatisticsBean> callback) {
        // Passes an empty uniqueId so the query always carries all three keys; dayBegin "a" and
        // dayEnd "b" give dayBegin=a, dayEnd=b and an empty uniqueId.
        Map<String, String> map = buildDateRangeParams(dayBegin, dayEnd, "");

        Observable<ResponseBody> observable = api.getMeasureStatistics(map);
        subscribe(observable, callback, false);
    }

    /**
     * The values go straight into a Retrofit QueryMap, which rejects a null value when the request
     * is built, so none of the three arguments may be null.
     */
    @NonNull
    private Map<String, String> buildDateRangeParams(String dayBegin, String dayEnd, String uniqueId) {
        // Initial capacity 0 is only a sizing hint; the map grows as the three keys are put.
        Map<String, String> map = new HashMap<>(0);
        map.put("dayBegin", dayBegin);
        map.put("dayEnd", dayEnd);
        map.put("uniqueId", uniqueId);
        return map;
    }

    public void getAnalyticsStatistics(String dayBegin, String dayEnd, String uniqueId,
        SimpleCallback<AnalyticsStatisticsBean> callback) {
        Map<String, String> map = buildDateRangeParams(dayBegin, dayEnd, uniqueId);

        Observable<ResponseBody> observable = api.getMeasureStatistics(map);
        subscribe(observable, callback, false);
    }

    /**
     * Retrofit writes the boxed Long values as decimal strings, so a startTime of 1500 becomes
     * startTime=1500. As with the date map, a null uniqueId is rejected when the request is built.
     */
    private Map<String, Object> buildTimeRangeParams(long startTime, long endTime, String uniqueId) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("uniqueId", uniqueId);
        return map;
    }

    public void getChartData(long startTime, long endTime, SimpleCallback<ChartDrawBean> callback) {
        // Delegates with an empty uniqueId, matching the two-date getAnalyticsStatistics overload.
        getChartData(startTime, endTime, "", callback);
    }

    public void getChartData(long startTime, long endTime, String uniqueId, SimpleCallback<ChartDrawBean> callback) {
        Map<String, Object> map = buildTimeRangeParams(startTime, endTime, uniqueId);

        Observable<ResponseBody> observable = api.getMeasureData(map);
        subscribe(observable, callback, false);
    }

    public void uploadDeviceInfo(UploadDeviceInfo info, SimpleCallback<BaseResponseBean> callback) {
        Observable<ResponseBody> observable = api.uploadDeviceInfo(info);
        // The only call in this class that passes true as subscribe's last argument.
        subscribe(observable, callback, true);
    }

    public void getQuestionnaire(SimpleCallback<QuestionnaireResp> callback) {
        Observable<ResponseBody> observable = api.getQuestionnaire();
        subscribe(observable, callback);
    }

    public void getDiagnosisInfo(SimpleCallback<PatientDiagnosisInfoBean> callback) {
        Observable<ResponseBody> observable = api.getDiagnosisInfo();
        subscribe(observable, callback);
    }

    public void getUserSession(SimpleCallback<UserSessionBean> callback) {
        // Always sends apiVersion=1 in the query.
        Observable<ResponseBody> observable = api.getUserSession(1);
        subscribe(observable, callback);
    }

    public void parseUserId(String uid, SimpleCallback<UserParseRole> callback) {
        Observable<ResponseBody> observable = api.parseUserId(uid);
        subscribe(observable, callback);
    }

    public void getConcernInfo(SimpleCallback<ConcernInfoBean> callback) {
        Observable<ResponseBody> observable = api.getConcernInfo();
        subscribe(observable, callback);
    }

    public void addConcern(ConcernRequestBean concernRequestBean, SimpleCallback<AddConcernResp> callback) {
        Observable<ResponseBody> observable = api.addConcern(concernRequestBean);
        subscribe(observable, callback);
    }

    public void isRegistHeartstudy(Map<String, String> requestBodyMap, SimpleCallback<BaseResponseBean> callback) {
        Observable<ResponseBody> observable = api.isRegistHeartstudy(requestBodyMap);
        subscribe(observable, callback);
    }

    public void processConcernRequest(ProcessingConcernRequestBean requestBean, SimpleCallback<BaseResponseBean> callback) {
        Observable<ResponseBody> observable = api.processConcernRequest(requestBean);
        subscribe(observable, callback);
    }

    public void delMyConcernUsers(List<String> uniqueIds, SimpleCallback<BaseResponseBean> callback) {
        // Wraps each id in a ConcernManBean with only uniqueId set, keeping input order and
        // duplicates. A null list throws at size() before any request, while an empty list is
        // still sent.
        List<ConcernManBean> list = new ArrayList<>(uniqueIds.size());
        for (String uniqueId : uniqueIds) {
            ConcernManBean bean = new ConcernManBean();
            bean.setUniqueId(uniqueId);
            list.add(bean);
        }
        Observable<ResponseBody> observable = api.delMyConcernUsers(list);
        subscribe(observable, callback);
    }

    /**
     * Builds the same ConcernManBean list as delMyConcernUsers but posts it to delUsersConcernMe
     * instead.
     */
    public void delUsersConcernMe(List<String> uniqueIds, SimpleCallback<BaseResponseBean> callback) {
        List<ConcernManBean> list = new ArrayList<>(uniqueIds.size());
        for (String uniqueId : uniqueIds) {
            ConcernManBean bean = new ConcernManBean();
            bean.setUniqueId(uniqueId);
            list.add(bean);
        }
        Observable<ResponseBody> observable = api.delUsersConcernMe(list);
        subscribe(observable, callback);
    }

    public void updateRemark(String deviceUserCode, String markName, SimpleCallback<BaseResponseBean> callback) {
        updateMarkName(0, deviceUserCode, markName, callback);
    }

    /**
     * Shared by updateRemark (type 0) and updateRemarkWithType (type 1). Both post to the same
     * updateRemark endpoint and differ only in the type field of the bean.
     */
    private void updateMarkName(int type, String deviceUserCode, String markName,
        SimpleCallback<BaseResponseBean> callback) {
        UpdateMarkNameBean bean = new UpdateMarkNameBean(deviceUserCode, markName, type);
        Observable<ResponseBody> observable = api.updateRemark(bean);
        subscribe(observable, callback);
    }

    public void updateRemarkWithType(String deviceUserCode, String markName, SimpleCallback<BaseResponseBean> callback) {
        updateMarkName(1, deviceUserCode, markName, callback);
    }

    public void getProject(SimpleCallback<JoinProjectResponse> callback) {
        Observable<ResponseBody> observable = api.getProject();
        subscribe(observable, callback);
    }

    public void checkJoined(SimpleCallback<ProjectCheckResponse> callback) {
        Observable<ResponseBody> observable = api.checkJoined();
        subscribe(observable, callback, false);
    }

    public void exitResearch(SimpleCallback<BaseResponseBean> callback) {
        Observable<ResponseBody> observable = api.exitResearch();
        subscribe(observable, callback, false);
    }

    public void uploadDevicePpg(List<CyclePpgDataRequestBean> request, SimpleCallback<BaseResponseBean> callback) {
        // Unlike the daily uploads, serializes the saved copy with GsonProvider.getGson() rather
        // than a new Gson, and labels it "device_ppg".
        String toJson = GsonProvider.getGson().toJson(request);
        FileUtils.saveResultToSdFileWithId("request_body", System.currentTimeMillis(), toJson, "device_ppg");
        Observable<ResponseBody> observable = api.uploadDevicePpg(request);
        subscribe(observable, callback);
    }

    public void getUserCode(SimpleCallback<String> callback) {
        Observable<ResponseBody> observable = api.getUserCode();
        subscribe(observable, callback);
    }

    public void queryUrl(String url, String sessionId, Map<String, Object> map, SimpleCallback<String> callback) {
        // Bypasses subscribe, subscribe and HeartSubscriber, so a token error here does not
        // raise the "offline" event. Every failure reaches the callback as code 1.
        api.queryUrl(url, sessionId, map).compose(SchedulerTransformers.ioToIo())
            .map(new Function<ResponseBody, String>() {
                @Override
                public String apply(ResponseBody responseBody) throws Exception {
                    // string() reads the whole body into memory and closes it. Because retryWhen
                    // comes after this map, a failure while reading the body goes to
                    // RetryWithDelay just as a failed request does, and any resubscription it
                    // triggers sends the HTTP request again.
                    return responseBody.string();
                }
            })
            .retryWhen(new RetryWithDelay(2, 2 * 1000))
            .subscribe(new Observer<String>() {
                // The Disposable is not kept, so this request cannot be cancelled through this
                // observer once it has started.
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String value) {
                    handleResult(value);
                }

                private void handleResult(String json) {
                    // The callback receives the body text unparsed, and any JSON handling is left
                    // to the caller.
                    callback.onSuccess(json);
                }

                @Override
                public void onError(Throwable e) {
                    Logger.d(HeartClient.class.getSimpleName(), "从hiresearch查询数据失败，" + Log.getStackTraceString(e));
                    // e.getMessage() is passed as it is, so the bean's message is null for
                    // exceptions that carry none.
                    BaseResponseBean bean = new BaseResponseBean(1, e.getMessage());
                    callback.onError(bean);
                }

                // Nothing is reported on completion; the callback hears only onSuccess or onError.
                @Override
                public void onComplete() {

                }
            });
    }


}
