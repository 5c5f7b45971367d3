/*
 * Declares the heart-study REST endpoints as a Retrofit interface, and HeartClient creates its
 * implementation and wraps each method. Every method returns a cold Observable<ResponseBody> that
 * sends nothing until subscribed and leaves the body unparsed, so any mapping to beans happens
 * downstream. Relative paths resolve against the base URL of the Retrofit instance, except
 * getUserSession, whose leading slash resolves against the host root and drops any path in the
 * base URL. Most endpoints declare a JSON Content-Type header, @QueryMap entries become query
 * parameters, and @Body beans and lists are serialized by the instance's converter.
 */
package com.study.heart.model.api;

import io.reactivex.Observable;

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

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 *
 * 心脏项目专用API.
 *
 */
public interface HeartApi {
    // 上传心率数据分析结果
    @Headers({"Content-Type: application/json"})
    @POST("healthanalytics/heartrate/initiative/results")
    Observable<ResponseBody> uploadHealthResults(@Body List<HealthRequestBean> healthRequestBeans);

    // 获取当前用户的统计数据
    @Headers({"Content-Type: application/json"})
    @GET("healthanalytics/heartrate/measure/statistics")
    Observable<ResponseBody> getMeasureStatistics(@QueryMap Map<String,String> map);

    // 获取用户详细用户信息
    @Headers({"Content-Type: application/json"})
    @GET("/hiresearch/users/getHiResearchUserSession")
    Observable<ResponseBody> getUserSession(@Query("apiVersion") int apiVersion);

    // 获取图表中数据
    @Headers({"Content-Type: application/json"})
    @GET("healthanalytics/v2/heartrate/synchronize/measureData")
    Observable<ResponseBody> getMeasureData(@QueryMap Map<String, Object> map);

    // 上传设备数据
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/users/uploadDeviceInfo")
    Observable<ResponseBody> uploadDeviceInfo(@Body UploadDeviceInfo uploadDeviceInfo);

    // 上传每日的Ppg
    @Headers({"Content-Type: application/json"})
    @POST("healthanalytics/voluntarily/dailyppg")
    Observable<ResponseBody> uploadDailyPpg(@Body List<CyclePpgDataRequestBean> bean);

    // 上传每日的RR
    @Headers({"Content-Type: application/json"})
    @POST("healthanalytics/voluntarily/dailyrr")
    Observable<ResponseBody> uploadDailyRr(@Body List<CycleDataRequestBean> bean);

    // 上传紧急联系人
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/users/emergencyContact")
    Observable<ResponseBody> submitEmergencyContact(@Body EmergencyContactBean request);

    // 上传是否接受治疗
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/users/recommendedmedical")
    Observable<ResponseBody> submitTreatFlag(@Body TreatFlagBean bean);

    // 上传诊断信息
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/users/diagnosis")
    Observable<ResponseBody> submitDiagnosis(@Body DiagnosisBean bean);

    //查询问卷
    @GET("operationsmgr/questionnaire/getQuestionnaire")
    @Headers({"Content-Type: application/json"})
    Observable<ResponseBody> getQuestionnaire();

    //查询患者诊断信息
    @GET("hiresearch/users/getDiagnosisInfo")
    @Headers({"Content-Type: application/json"})
    Observable<ResponseBody> getDiagnosisInfo();

    //查询关心信息
    @GET("hiresearch/concern/getConcernInfo")
    @Headers({"Content-Type: application/json"})
    Observable<ResponseBody> getConcernInfo();

    //关心其他用户
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/concern/addConcernInfo")
    Observable<ResponseBody> addConcern(@Body ConcernRequestBean bean);

    //判断用户是否注册
    @GET("hiresearch/concern/isRegistHeartstudy")
    @Headers({"Content-Type: application/json"})
    Observable<ResponseBody> isRegistHeartstudy(@QueryMap Map<String, String> requestBodyMap);

    //处理关心请求
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/concern/processingConcernRequest")
    Observable<ResponseBody> processConcernRequest(@Body ProcessingConcernRequestBean requestBean);

    //更新备注名
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/concern/updateRemark")
    Observable<ResponseBody> updateRemark(@Body UpdateMarkNameBean bean);

    //根据uid查询用户角色
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/concern/user/parseId/{parseUid}")
    Observable<ResponseBody> parseUserId(@Path("parseUid") String parseUid);

    //获取项目列表
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/v2/users/project")
    Observable<ResponseBody> getProject();

    //删除关心的人
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/concern/delMyConcernUsers")
    Observable<ResponseBody> delMyConcernUsers(@Body List<ConcernManBean> list);

    //获取是否已加入心脏研究
    @GET("hiresearch/v1/user/joined/check")
    @Headers({"Content-Type: application/json"})
    Observable<ResponseBody> checkJoined();

    // 删除关心我的人
    @Headers({"Content-Type: application/json"})
    @POST("hiresearch/concern/delUsersConcernMe")
    Observable<ResponseBody> delUsersConcernMe(@Body List<ConcernManBean> list);

    /**
     * Unlike the other POSTs, this one sends no body and declares no Content-Type header;
     * HeartClient.exitResearch subscribes to it with false as the last argument.
     */
    @POST("hiresearch/v2/users/research/exit")
    Observable<ResponseBody> exitResearch();

    /**
     * The request address comes entirely from the url argument, which Retrofit uses in place of a
     * path and resolves against the base URL only when it is relative. sessionId is sent as the
     * Bridge-Session header, and Retrofit leaves that header out when sessionId is null. Each map
     * entry becomes a query parameter written through its value's toString. This is the only
     * method that asks for JSON through Accept instead of declaring a Content-Type.
     */
    @GET("")
    @Headers({"Accept: application/json"})
    Observable<ResponseBody> queryUrl(@Url String url, @Header("Bridge-Session") String sessionId, @QueryMap Map<String, Object> map);

    // 上传设备数据
    @Headers({"Content-Type: application/json"})
    @POST("healthanalytics/heartrate/initiative/device")
    Observable<ResponseBody> uploadDevicePpg(@Body List<CyclePpgDataRequestBean> bean);

    /**
     * GET with no headers or parameters. HeartClient.getUserCode passes the result to a
     * SimpleCallback<String>. Turning the body into that String happens in the inherited
     * subscribe, not here.
     */
    @GET("hiresearch/users/userCode")
    Observable<ResponseBody> getUserCode();
}
