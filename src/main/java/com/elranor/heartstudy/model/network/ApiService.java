/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one request path,
 * resolved against the Retrofit instance's base URL. Request beans, lists or maps passed as @Body
 * are serialized by the instance's converter and sent with a JSON Content-Type header. @Query and
 * @QueryMap arguments go into the URL instead. Every call returns an RxJava Observable of the raw
 * ResponseBody, so callers parse the payload themselves. downloadFile is the exception to path
 * mapping: its @Url argument replaces the empty @GET path, and @Streaming hands back the body
 * without reading it fully into memory first.
 */
package com.elranor.heartstudy.model.network;

import io.reactivex.Observable;

import com.elranor.heartstudy.model.bean.AuthCodeBean;
import com.elranor.heartstudy.model.bean.PhoneBindBean;
import com.elranor.heartstudy.model.bean.PopAdBean;
import com.elranor.heartstudy.model.bean.db.IntegralBean;
import com.elranor.heartstudy.model.bean.request.AppendQuestionBean;
import com.elranor.heartstudy.model.bean.request.BindPhoneNumBean;
import com.elranor.heartstudy.model.bean.request.CommitQuestionBean;
import com.elranor.heartstudy.model.bean.request.DeviceBodyBean;
import com.elranor.heartstudy.model.bean.request.FeedbackAlreadyReadBean;
import com.elranor.heartstudy.model.bean.request.FeedbackClose;
import com.elranor.heartstudy.model.bean.request.LoginRequestBean;
import com.elranor.heartstudy.model.bean.request.RegistRequestBean;
import com.elranor.heartstudy.model.bean.request.ResetPwdRequestBean;
import com.elranor.heartstudy.model.bean.response.BindAccountBean;
import com.elranor.heartstudy.model.bean.response.RegisterUserInfoBean;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.elranor.heartstudy.model.bean.response.VersionCheck;
import com.elranor.heartstudy.model.statistics.StatisticBean;
import com.study.heart.model.bean.QuestionnaireBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 系统-与服务器交互的接口类
 *
 */
public interface ApiService {
    /**
     * With the RxJava call adapter, the request is only sent when the returned Observable is
     * subscribed. The Observable then emits the single raw body or an error. This call carries no
     * parameters or body, so any token being checked has to reach the server through headers added
     * by the client that builds this interface.
     */
    @GET("hiresearch/users/checktoken")
    Observable<ResponseBody> checkToken();

    /**
     * 用授权码查询用户信息
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/hms_login")
    Observable<ResponseBody> hmsLogin(@Body AuthCodeBean authCodeBean);

    /**
     * 绑定华为用户信息
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/hms_login/bindHuaweiAccount")
    Observable<ResponseBody> bindHuaweiAccount(@Body PhoneBindBean authCodeBean);

    /**
     * 请求广告投放信息
     */
    @Headers("Content-Type: application/json")
    @POST("operationsmgr/elasticFrame/getElasticFrameInfo")
    Observable<ResponseBody> getPopAd(@Body PopAdBean popAdBean);

    /**
     * 追加问题
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/question/appendQuestion")
    Observable<ResponseBody> appendQuestion(@Body AppendQuestionBean appendQuestionBean);

    /**
     * 绑定手机号
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/users/updateMobileNumber")
    Observable<ResponseBody> updateMobileNumber(@Body BindPhoneNumBean requestBean);


    /**
     * 提交问题
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/question/commitQuestion")
    Observable<ResponseBody> commitQuestion(@Body CommitQuestionBean commitQuestionBean);

    /**
     * 上传设备token
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/users/devicetoken")
    Observable<ResponseBody> uploadDeviceToken(@Body DeviceBodyBean deviceBodyBean);

    /**
     * 反馈已读
     */
    @Headers("Content-Type: application/json")
    @PUT("hiresearch/question/feedbackAlreadyRead")
    Observable<ResponseBody> markFeedbackRead(@Body FeedbackAlreadyReadBean bean);

    /**
     * 关闭反馈
     */
    @Headers("Content-Type: application/json")
    @PUT("hiresearch/question/feedbackClose")
    Observable<ResponseBody> closeFeedback(@Body FeedbackClose bean);
    /**
     * 登录
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/v2/users/login")
    Observable<ResponseBody> login(@Body LoginRequestBean bean);
    /**
     * 注册
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/v3/users")
    Observable<ResponseBody> register(@Body RegistRequestBean bean);

    /**
     * 重置密码
     */
    @Headers("Content-Type: application/json")
    @PUT("hiresearch/users/resetpwd")
    Observable<ResponseBody> resetPassword(@Body ResetPwdRequestBean bean);

    /**
     * 绑定账号
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/users/accountBind")
    Observable<ResponseBody> bindAccount(@Body BindAccountBean bindAccountBean);

    /**
     * 保存用户个人信息
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/users/commoninfo")
    Observable<ResponseBody> saveCommonInfo(@Body RegisterUserInfoBean bean);

    /**
     * 更新用户项目信息
     */
    @Headers("Content-Type: application/json")
    @PUT("hiresearch/users/project")
    Observable<ResponseBody> updateProjectInfo(@Body UserInfoBean bean);

    /**
     * 检测更新
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/v2/heartstudy/version")
    Observable<ResponseBody> checkVersion(@Body VersionCheck bean);

    /**
     * 提交问卷信息
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/users/saveQuestionnaireInfo")
    Observable<ResponseBody> saveQuestionnaire(@Body QuestionnaireBean bean);

    /**
     * 验证用户名的唯一性
     */
    @GET("hiresearch/users/check")
    Observable<ResponseBody> checkUserName(@Query("userName") String name);

    /**
     * 统计事件
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/measurement/bidata")
    Observable<ResponseBody> uploadStatistics(@Body List<StatisticBean> list);

    /**
     * 验证验证码
     */
    @GET("hiresearch/users/checkverificationcode")
    Observable<ResponseBody> checkVerificationCode(@QueryMap Map<String, String> params);

    /**
     * 获取个人信息
     */
    @GET("hiresearch/users/getPersonInformation")
    Observable<ResponseBody> getPersonInformation();

    /**
     * 获取验证码
     */
    @GET("hiresearch/users/sendverificationcode")
    Observable<ResponseBody> sendVerificationCode(@Query("number") String phoneNumber);

    /**
     * 积分批量增长
     */
    @Headers("Content-Type: application/json")
    @POST("operationsmgr/userscore/batchIncreaseScoreBycode")
    Observable<ResponseBody> batchIncreaseScore(@Body List<IntegralBean> beans);

    /**
     * 获取活动列表
     */
    @Headers("Content-Type: application/json")
    @POST("operationsmgr/discovery/activities")
    Observable<ResponseBody> discoverActivities(@Body Map<String, Integer> params);

    /**
     * 获取用户识别码
     */
    @GET("hiresearch/users/userCode")
    Observable<ResponseBody> getUserCode();

    /**
     * 下载文件
     */
    @GET("")
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 获取科普列表
     */
    @Headers("Content-Type: application/json")
    @POST("operationsmgr/discovery/knowledges")
    Observable<ResponseBody> discoverKnowledges(@Body Map<String, Integer> body);

    /**
     * 账户注销
     */
    @POST("hiresearch/users/logoff")
    Observable<ResponseBody> logoff();

    /**
     * 获取参与活动资格
     */
    @GET("operationsmgr/discovery/checkBeforeParticipateInActivities")
    Observable<ResponseBody> checkBeforeParticipate(@Query("activityId") String activityId);


    /**
     * 验证手机号
     */
    @GET("hiresearch/users/checkMobileNumber")
    @Headers("Content-Type: application/json")
    Observable<ResponseBody> checkMobileNumber(@QueryMap Map<String, String> params);

    /**
     * 让session失效
     */
    @GET("hiresearch/users/session/invalidation")
    Observable<ResponseBody> invalidateSession();

    /**
     * 查询历史问题列表
     */
    @GET("hiresearch/question/queryQuestionList")
    @Headers("Content-Type: application/json")
    Observable<ResponseBody> queryQuestionList(@Query("timestamp") String timestamp);

    /**
     * 发现页面
     */
    @Headers("Content-Type: application/json")
    @POST("operationsmgr/discovery/mainpage")
    Observable<ResponseBody> getDiscoveryMainPage();

    /**
     * 在线更新检测新版本
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/v2/heartstudy/appVersion")
    Observable<ResponseBody> checkAppVersion(@Query("appVersion") String appVersion);

    /**
     * 查询积分
     */
    @Headers("Content-Type: application/json")
    @POST("operationsmgr/userscore/queryscore")
    Observable<ResponseBody> queryScore();

    /**
     * 查询华为账号登录状态
     */
    @GET("hiresearch/users/getHmsLoginStatus")
    @Headers("Content-Type: application/json")
    Observable<ResponseBody> getHmsLoginStatus();
    /**
     * 签署隐私协议
     */
    @Headers("Content-Type: application/json")
    @POST("hiresearch/signPrivacyProtocol")
    Observable<ResponseBody> signPrivacyProtocol();

    /**
     * 查询隐私协议状态
     */
    @GET("hiresearch/queryUpdatePrivacyProtocol")
    @Headers("Content-Type: application/json")
    Observable<ResponseBody> queryUpdatePrivacyProtocol();


    /**
     * 查询用户手机号
     */
    @GET("hiresearch/users/queryMobileNumber")
    @Headers("Content-Type: application/json")
    Observable<ResponseBody> queryMobileNumber();

}
