/*
 * Declares Retrofit endpoints for a user's study lifecycle and its content. The authservice study
 * and users routes cover joining, quitting, binding a mobile number or account, consents and
 * device tokens. The bridgeservice routes fetch articles, questionnaires, schedule strategies,
 * personal info, avatar upload URLs and data-upload metadata. Most methods return an Observable
 * that sends its request on subscribe. A few Call-returning methods repeat an Observable route for
 * callers that run the request themselves. Several methods share the study/data/upload/meta path
 * and differ only in which query parameters they declare; Retrofit leaves out any query parameter
 * whose value is null, so some of these calls can send identical requests.
 */
package com.huawei.hiresearch.bridge.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileBindInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.consent.InformedConsentsRet;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.device.DeviceTokenInfoReq;
import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 研究、问卷、资讯及用户信息相关 API
 *
 */
public interface BridgeApi {
    /** 退出研究 */
    @DELETE("authservice/v1/study/quit")
    Observable<MessageResponse> quitStudy();

    /**
     * 获取资讯列表
     * @param currPage 当前页
     * @param pageSize 每页数量
     * @param articleType 查询资讯类型
     * @return 资讯信息
     */
    @GET("bridgeservice/v1/articles")
    Observable<ArticleInfos> getArticles(@Query("currPage") int currPage, @Query("pageSize") int pageSize, @Query("articleType") String articleType);

    /**
     * Sends the same HWSignIn body type used for sign-in in AuthApi, but returns a generic
     * MessageResponse rather than a typed model. Callers therefore read the account information
     * from that response.
     */
    @POST("authservice/v1/hwAccount/info")
    Observable<MessageResponse> getHwAccountInfo(@Body HWSignIn body);

    /**
     * 绑定华为账号
     * @param bindHwAccountInfo 绑定华为账号信息
     *
     * @return 绑定华为账号的结果
     */
    @POST("authservice/v1/study/bindHwAccount")
    Observable<MessageResponse> bindHwAccount(@Body BindHwAccountInfo bindHwAccountInfo);

    /**
     * 使用华为账号加入研究
     * @param joinInfo 加入研究的信息
     *
     * @return 加入研究的返回体
     */
    @POST("authservice/v1/study/joinByHwAccountWithoutVerificationCode")
    Observable<JoinInfo> joinByHwAccountWithoutVerificationCode(@Body HWJoinInfo joinInfo);

    /**
     * 华为账号加入研究
     * @param mobileJoinInfo 加入研究的信息
     *
     * @return 加入研究的返回体
     */
    @POST("authservice/v1/study/joinByHwAccount")
    Observable<JoinInfo> joinByHwAccount(@Body HWMobileJoinIn mobileJoinInfo);

    /**
     * 绑定手机号
     * @param mobileBindInfo 绑定手机号信息
     *
     * @return 绑定手机号的结果
     */
    @POST("authservice/v1/study/bindMobile")
    Observable<MessageResponse> bindMobile(@Body MobileBindInfo mobileBindInfo);

    /**
     * 用户使用手机号注册登录成功后，加入研究
     * @param mobileJoinInfo 加入研究的信息
     *
     * @return 加入研究的返回体
     */
    @POST("authservice/v1/study/joinByMobile")
    Observable<JoinInfo> joinByMobile(@Body MobileJoinInfo mobileJoinInfo);

    /**
     * 上传用户的知情同意书
     * @param userInformedConsentReqList 用户的知情同意书
     * @return 上传知情同意书的结果
     */
    @POST("authservice/v1/users/informedConsents")
    Observable<MessageResponse> uploadInformedConsents(@Body UserInformedConsentReqList userInformedConsentReqList);

    /**
     * 上传用户的device token
     * @param deviceTokenInfoReq 设备token 信息
     * @return 上传设备token的结果
     */
    @POST("authservice/v1/users/devicetoken")
    Observable<MessageResponse> uploadDeviceToken(@Body DeviceTokenInfoReq deviceTokenInfoReq);

    /**
     * 上传用户的个人资料
     *
     * @param personalInfo 用户的个人信息
     * @return 上传个人信息的结果
     */
    @POST("bridgeservice/v1/user/info")
    Observable<MessageResponse> updatePersonalInfo(@Body PersonalInfo personalInfo);

    /**
     * 获取问卷列表(含步骤）
     * @param resType 资源类型
     * @param resId 根据资源类型，填写对应的id
     * @return 问卷列表
     */
    @GET("bridgeservice/v1/schedulestrategy/specificresource")
    Observable<QuestionnaireInfos> getScheduleSpecificResource(@Query("restype") String resType,@Query("resourceid") String resId);

    /**
     * 获取上传数据的topicId
     * @param dataType 数据类型
     * @param version 数据类型对应的版本
     * @return topic 信息
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getDataUploadMeta(@Query("dataType") String dataType, @Query("version") String version, @Query("metaType") String metaType);

    /**
     * Extends getDataUploadMeta with systemMeta. Because it is a primitive boolean, that parameter
     * is always sent and is never dropped the way a null string is. For example, dataType "a",
     * version null, metaType "m" and systemMeta false give the query
     * dataType=a&metaType=m&systemMeta=false.
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getDataUploadMetaWithSystemMeta(@Query("dataType") String dataType, @Query("version") String version, @Query("metaType") String metaType, @Query("systemMeta") boolean systemMeta);

    /**
     * 获取问卷详细信息
     * @return 问卷列表
     */
    @GET("bridgeservice/v1/questionnaires/fullinfo")
    Observable<QuestionnaireInfos> getFullQuestionnaires();

    /**
     * 获取上传数据的topicId
     * @param dataType 数据类型
     * @param version 数据类型对应的版本
     * @return topic 信息
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> callDataUploadMetaByVersion(@Query("dataType") String dataType, @Query("version") String version);

    /**
     * Call form of getDataUploadMeta. It differs from callDataUploadMetaByVersion only by
     * metaType, so passing a null metaType makes the two requests identical.
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> callDataUploadMeta(@Query("dataType") String dataType, @Query("version") String version, @Query("metaType") String metaType);

    /**
     * Call form of getDataUploadMetaWithSystemMeta, with the same four query parameters.
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> callDataUploadMetaWithSystemMeta(@Query("dataType") String dataType, @Query("version") String version, @Query("metaType") String metaType, @Query("systemMeta") boolean systemMeta);

    /**
     * 获取问卷列表(不含步骤）
     * @return 问卷列表
     */
    @GET("bridgeservice/v1/questionnaires/allUnfilled")
    Observable<UnfilledQuestionnaireInfos> getUnfilledQuestionnaires();

    /** 获取文件下载url地址 */
    @GET("bridgeservice/v1/articles/{id}/images/downloadurl")
    Observable<PresignConstrainedUrlInfo> getArticleImageDownloadUrl(@Path("id") String id, @Query("type") String type);

    /**
     * 获取广告位资讯列表
     * @return 广告位资讯信息
     */
    @GET("bridgeservice/v1/articles/banners")
    Observable<ArticleInfos> getArticleBanners();

    /**
     * 获取弹窗广告内容
     * @return 弹窗广告信息
     */
    @GET("bridgeservice/v1/articles/dialogs")
    Observable<ArticleInfo> getArticleDialogs();

    /**
     * 获取个人信息
     *
     * @return 个人信息
     */
    @GET("bridgeservice/v1/user/info")
    Observable<PersonalInfo> getPersonalInfo();

    /** 获取头像上传url */
    @GET("bridgeservice/v1/user/avatar/uploadurl")
    Observable<Avatar> getAvatarUploadUrl();

    /**
     * 获取问卷答案的上传Meta
     * @return 问卷答案的上传Meta
     */
    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Observable<TopicInfo> getQuestionnaireAnswersMeta();

    /**
     * Call twin of getQuestionnaireAnswersMeta on the same path, returning the TopicInfo directly
     * when executed.
     */
    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Call<TopicInfo> callQuestionnaireAnswersMeta();

    /** 获取sdk的策略 */
    @GET("bridgeservice/v1/sdk/schedulestrategy")
    Observable<ScheduleStrategyInfos> getSdkScheduleStrategy();

    /** 获取用户最新的知情同意书URL */
    @GET("authservice/v1/users/informedConsents/latest")
    Observable<InformedConsentsRet> getLatestInformedConsents();
}
