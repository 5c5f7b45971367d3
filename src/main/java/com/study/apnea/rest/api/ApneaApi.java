package com.study.apnea.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.study.apnea.model.bean.DailyKnowledgeList;
import com.study.apnea.model.bean.OsaMeasureTipInfo;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaRiskLevelInfo;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.rest.model.bean.CheckJoinInfo;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 呼吸研究OSA接口
 */
public interface ApneaApi {

    /**
     * 加入用户
     */
    @POST("apneamanageservice/v1/user/join")
    Observable<JoinInfo> joinUser();

    /**
     * 退出用户
     */
    @DELETE("apneamanageservice/v1/user/quit")
    Observable<MessageResponse> quitUser();

    /**
     * 上传日统计数据
     */
    @PUT("apneamanageservice/v1/data/statisticdata")
    Observable<MessageResponse> uploadStatistics(@Body OsaAppOutputS osaAppOutputS);

    /**
     * 获取日统计数据
     */
    @GET("apneamanageservice/v1/data/statisticdata")
    Observable<OsaAppOutputS> getStatisticData(@Query("date") String date);

    /**
     * 获取周/月OSA趋势数据
     */
    @GET("apneamanageservice/v1/data/weekormonth/statisticdata")
    Observable<OsaStatisticsInfo> getStatisticsInfo(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("type") String type);

    /**
     * 获取周/月心率趋势
     */
    @GET("apneamanageservice/v1/data/weekormonth/statisticdata")
    Observable<OsaHeartInfo> getHeartInfo(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("type") String type);

    /**
     * 获取周/月血氧趋势
     */
    @GET("apneamanageservice/v1/data/weekormonth/statisticdata")
    Observable<OsaSpo2Info> getSpo2Info(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("type") String type);

    /**
     * 获取风险等级数据
     */
    @GET("apneamanageservice/v1/data/osalevel")
    Observable<OsaRiskLevelInfo> getRiskLevel(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * 获取每日知识
     */
    @GET("apneamanageservice/v1/data/dailyknowledge")
    Observable<DailyKnowledgeList> getDailyKnowledge();

    /**
     * 获取测量期间注意事项
     */
    @GET("apneamanageservice/v1/user/osa/measureTips")
    Observable<OsaMeasureTipInfo> getMeasureTips();

    /**
     * 换取 userSession
     */
    @GET("apneamanageservice/v1/user/exchangeUserSession")
    Observable<UserSessionInfo> exchangeUserSession();

    /**
     * 查询用户是否加入
     */
    @GET("apneamanageservice/v1/user/joined/check")
    Observable<CheckJoinInfo> checkJoined();

}
