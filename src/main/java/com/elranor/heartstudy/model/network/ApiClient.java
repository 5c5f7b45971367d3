/*
 * Single entry point for the app's server calls. Each public method turns its arguments into an
 * ApiService request and hands it, with the caller's callback, to RequestHelper's subscribe or
 * subscribeForData. The constructor is private, so any instance comes from getInstance, and
 * apiService is therefore set before any method here runs. downloadFile works differently: it
 * subscribes directly, writes the body to disk inside the stream, and registers its subscriber
 * with ProgressManager for progress updates.
 */
package com.elranor.heartstudy.model.network;

import android.os.Build;

import io.reactivex.Observer;

import com.elranor.heartstudy.model.bean.ArticleResult;
import com.elranor.heartstudy.model.bean.AuthCodeBean;
import com.elranor.heartstudy.model.bean.FairyUserScore;
import com.elranor.heartstudy.model.bean.PhoneBindBean;
import com.elranor.heartstudy.model.bean.PopAdBean;
import com.elranor.heartstudy.model.bean.Version;
import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.model.bean.db.DiscoveryBanner;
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
import com.elranor.heartstudy.model.bean.response.AppendQuestionResp;
import com.elranor.heartstudy.model.bean.response.BindAccountBean;
import com.elranor.heartstudy.model.bean.response.BindedResultBean;
import com.elranor.heartstudy.model.bean.response.CheckPhoneNumBean;
import com.elranor.heartstudy.model.bean.response.CommitQuestionResp;
import com.elranor.heartstudy.model.bean.response.CommonMafaidBean;
import com.elranor.heartstudy.model.bean.response.DiscoveryData;
import com.elranor.heartstudy.model.bean.response.HmsLoginStatusBean;
import com.elranor.heartstudy.model.bean.response.IntegralResult;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.bean.response.PhoneNumCheckResponseBean;
import com.elranor.heartstudy.model.bean.response.Qualification;
import com.elranor.heartstudy.model.bean.response.QueryPhoneNumBean;
import com.elranor.heartstudy.model.bean.response.QueryQuestionListResp;
import com.elranor.heartstudy.model.bean.response.RegisterUserInfoBean;
import com.elranor.heartstudy.model.bean.response.SmsCheckResponseBean;
import com.elranor.heartstudy.model.bean.response.TokenCheckResponseBean;
import com.elranor.heartstudy.model.bean.response.UserInfo;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.elranor.heartstudy.model.bean.response.VersionCheck;
import com.elranor.heartstudy.model.statistics.StatisticBean;
import com.elranor.heartstudy.model.update.DownloadInfo;
import com.elranor.heartstudy.model.update.ProgressSubscriber;
import com.elranor.heartstudy.util.FileUtils;
import com.study.common.log.Logger;
import com.study.common.http.ApiCallback;
import com.study.common.http.ApiDataCallback;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.RequestHelper;
import com.study.common.http.RetrofitClient;
import com.study.common.http.SchedulerTransformers;
import com.study.common.http.SimpleCallback;
import com.study.heart.model.bean.QuestionnaireBean;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.ProgressManager;

public class ApiClient extends RequestHelper {

  /**
   * Used as the log tag only in downloadFile.
   */
  private static final String TAG = "d";
  /**
   * volatile, so a thread that reads it outside the lock sees a fully built instance, as the
   * double-checked getInstance needs.
   */
  private static volatile ApiClient instance = null;
  private static ApiService apiService = null;

  private ApiClient() {
    // apiService is static but assigned only here, so it stays null until getInstance has run
    // once.
    apiService = RetrofitClient.getDefaultInstance().create(ApiService.class);
  }

  public static ApiClient getInstance() {
    // The outer check avoids locking once the instance exists. The inner check stops two threads
    // that both saw null from each building an instance.
    if (instance == null) {
      synchronized (ApiClient.class) {
        if (instance == null) {
          // Assigned after the constructor has set apiService, so the volatile write also makes
          // the service visible to other threads.
          instance = new ApiClient();
        }
      }
    }
    return instance;
  }

  /**
   * Observers created through this hook wrap the given callback in TokenErrorCallback.
   */
  @Override
  protected Observer createObserver(ApiCallback callback) {
    return new TokenErrorCallback(callback);
  }

  // online api ==============================================================

  public void login(LoginRequestBean bean,
      SimpleCallback<LoginResponseBean> callback) {
    // The third argument false is passed explicitly here and in many other calls; methods that use
    // the two-argument subscribe leave that flag to RequestHelper.
    subscribe(apiService.login(bean), callback, false);
  }

  public void register(RegistRequestBean bean, SimpleCallback<BaseResponseBean> callback) {
    subscribe(apiService.register(bean), callback, false);
  }

  public void checkPhoneNum(String username,
      ApiDataCallback<PhoneNumCheckResponseBean, PhoneNumCheckResponseBean> callback) {
    // Uses subscribeForData, unlike every other call here, and types the callback with the same
    // bean for both of its parameters.
    subscribeForData(apiService.checkUserName(username), callback, false);
  }

  public void resetPassword(ResetPwdRequestBean bean, SimpleCallback<LoginResponseBean> callback) {
    subscribe(apiService.resetPassword(bean), callback, false);
  }

  public void checkToken(SimpleCallback<TokenCheckResponseBean> callback) {
    subscribe(apiService.checkToken(), callback, false);
  }

  public void sendSmsCode(String phone, SimpleCallback<BaseResponseBean> callback) {
    subscribe(apiService.sendVerificationCode(phone), callback, false);
  }

  public void checkSmsCode(Map<String, String> params,
      SimpleCallback<SmsCheckResponseBean> callback) {
    // The params map goes to the service as given, so the caller chooses its keys.
    subscribe(apiService.checkVerificationCode(params), callback, false);
  }

  public void getUserInfo(SimpleCallback<UserInfo> callback) {
    subscribe(apiService.getPersonInformation(), callback);
  }

  public void getUserCode(SimpleCallback<String> callback) {
    // Returns a bare String rather than a bean.
    subscribe(apiService.getUserCode(), callback);
  }

  public void uploadStatistics(List<StatisticBean> beanList,
      SimpleCallback<BaseResponseBean> callback) {
    // The whole list goes out in one request, and an empty list is still sent.
    subscribe(apiService.uploadStatistics(beanList), callback);
  }

  public void updateUserInfo(UserInfoBean bean,
      SimpleCallback<BaseResponseBean> callback) {
    // No field is checked here; the bean goes to the service as the caller built it.
    subscribe(apiService.updateProjectInfo(bean), callback, false);
  }

  public void saveCommonInfo(RegisterUserInfoBean bean,
      SimpleCallback<CommonMafaidBean> callback) {
    // The CommonMafaidBean result is what CommonInfoPresenter passes on to its view.
    subscribe(apiService.saveCommonInfo(bean), callback, false);
  }

  public void checkVersion(VersionCheck version, SimpleCallback<Version> callback) {
    // 传入手机信息
    version.setPhoneVendor(Build.MANUFACTURER);
    // These setters change the caller's bean in place, replacing any device values it already
    // held.
    version.setPhoneBrand(Build.BRAND);
    version.setPhoneModel(Build.MODEL);
    // SDK_INT is the integer API level, not the release string.
    version.setSystemVersion(Build.VERSION.SDK_INT);
    // Sent only after all four setters above, so the request carries this device's values whatever
    // the caller set.
    subscribe(apiService.checkVersion(version), callback);
  }

  public void deleteAccount(SimpleCallback<BaseResponseBean> callback) {
    // Calls the logoff endpoint; ClearDataPresenter wraps it in a DialogCallback.
    subscribe(apiService.logoff(), callback, false);
  }

  public void invalidateSession(SimpleCallback<BaseResponseBean> callback) {
    subscribe(apiService.invalidateSession(), callback, false);
  }

  public void uploadIntegral(List<IntegralBean> list,
      SimpleCallback<IntegralResult> callback) {
    // All items go in one batch call, and the result comes back as a single IntegralResult.
    subscribe(apiService.batchIncreaseScore(list), callback);
  }

  public void getUserScore(SimpleCallback<FairyUserScore> callback) {
    subscribe(apiService.queryScore(), callback, false);
  }

  public void getDiscoveryData(SimpleCallback<DiscoveryData> callback) {
    subscribe(apiService.getDiscoveryMainPage(), callback, false);
  }

  /**
   * 获取活动文章列表，有分页
   *
   * @param page     页码
   * @param callback 回调
   */
  public void getActivityArticles(int page, SimpleCallback<ArticleResult<ActivityArticle>> callback) {
    // Page size is fixed at 10, and page is passed unchecked. Only the two paged article calls
    // pass true to subscribe.
    subscribe(apiService.discoverActivities(buildPageParams(page, 10)), callback, true);
  }

  /**
   * A new map is built per call, so callers can add keys freely; page 3 yields page=3 and size=10.
   */
  private static Map buildPageParams(int page, int size) {
    // The raw Map lets Integer values sit beside any keys added later. An initial capacity of 0 is
    // legal, and the table grows on the first put.
    Map params = new HashMap(0);
    params.put("page", page);
    params.put("size", size);
    return params;
  }

  /**
   * 获取科普文章
   *
   * @param articleType 科普文章类型
   * @param page        页码
   * @param callback    callback
   */
  public void getArticlesByType(int articleType, int page,
      SimpleCallback<ArticleResult<Article>> callback) {
    // Shares buildPageParams with getActivityArticles, so both lists use a page size of 10.
    Map params = buildPageParams(page, 10);
    // Adds a third key, so the request carries page, size and articleType.
    params.put("articleType", articleType);
    // For articleType 2 and page 1, the map holds page=1, size=10 and articleType=2.
    subscribe(apiService.discoverKnowledges(params), callback, true);
  }

  public void getQualification(String taskId,
      SimpleCallback<Qualification> callback) {
    // taskId goes straight to checkBeforeParticipate; null or empty ids are not caught here.
    subscribe(apiService.checkBeforeParticipate(taskId), callback);
  }

  public void uploadDeviceInfo(DeviceBodyBean bean,
      SimpleCallback<BaseResponseBean> callback) {
    subscribe(apiService.uploadDeviceToken(bean), callback);
  }

  public void loginByAuthCode(AuthCodeBean bean,
      SimpleCallback<LoginResponseBean> callback) {
    // Sign-in by auth code; like login, it resolves to a LoginResponseBean.
    subscribe(apiService.hmsLogin(bean), callback, false);
  }

  public void bindPhone(PhoneBindBean bean,
      SimpleCallback<LoginResponseBean> callback) {
    // Also resolves to a LoginResponseBean, so binding a phone yields login data as the sign-in
    // calls do.
    subscribe(apiService.bindHuaweiAccount(bean), callback, false);
  }

  public void getPopAd(PopAdBean bean, SimpleCallback<DiscoveryBanner> callback) {
    subscribe(apiService.getPopAd(bean), callback);
  }

  public void downloadFile(DownloadInfo downloadInfo,
      ProgressSubscriber downloadSubscriber) {
    // The url is read once and serves both as the request target and as the ProgressManager key,
    // so the two always match.
    String url = downloadInfo.getUrl();
    // Nothing is returned; results reach downloadSubscriber. RxJava's map lets the write throw, so
    // a failed write reaches the subscriber as an error instead of a result.
    apiService.downloadFile(url)
        .compose(SchedulerTransformers.ioToIo())
        .map(body -> {
          // The caller's downloadInfo receives the content length and is emitted back.
          InputStream is = body.byteStream();
          // contentLength is -1 when the server sends no length.
          downloadInfo.setContentLength(body.contentLength());
          // The map emits downloadInfo only after writeStreamToFile returns, so the subscriber
          // never sees it before the write call ends.
          FileUtils.writeStreamToFile(is, downloadInfo.getSavePath());
          Logger.info(TAG, "下载文件，contentLength:" + body.contentLength() + ",path:" + downloadInfo.getSavePath());
          return downloadInfo;
        })
        .compose(SchedulerTransformers.ioToMain())
        .subscribe(downloadSubscriber);
    // ProgressManager is a process-wide singleton, so the refresh time set next applies to every
    // listener it serves.
    ProgressManager progressManager = ProgressManager.getInstance();
    // Sets 1000 ms between progress updates.
    progressManager.setRefreshTime(1000);
    // Keyed by url, so progress events for responses from that url go to downloadSubscriber.
    progressManager.addResponseListener(url, downloadSubscriber);
  }

  public void submitQuestionnaire(QuestionnaireBean bean,
      SimpleCallback<BaseResponseBean> callback) {
    subscribe(apiService.saveQuestionnaire(bean), callback);
  }

  public void getHmsLoginStatus(SimpleCallback<HmsLoginStatusBean> callback) {
    subscribe(apiService.getHmsLoginStatus(), callback);
  }

  public void bindAccount(BindAccountBean bean,
      SimpleCallback<BindedResultBean> callback) {
    subscribe(apiService.bindAccount(bean), callback);
  }

  /**
   * 首次提交问卷
   */
  public void commitQuestion(CommitQuestionBean bean,
      SimpleCallback<CommitQuestionResp> callback) {
    subscribe(apiService.commitQuestion(bean), callback);
  }

  /**
   * 追问
   *
   * @param bean     请求参数
   * @param callback 回调
   */
  public void appendQuestion(AppendQuestionBean bean,
      SimpleCallback<AppendQuestionResp> callback) {
    // A follow-up goes to appendQuestion, separate from the first submission in commitQuestion,
    // and returns its own response type.
    subscribe(apiService.appendQuestion(bean), callback);
  }

  public void queryQuestionList(String userCode,
      SimpleCallback<QueryQuestionListResp> callback) {
    subscribe(apiService.queryQuestionList(userCode), callback);
  }

  public void markFeedbackRead(FeedbackAlreadyReadBean feedbackId,
      SimpleCallback callback) {
    // The raw SimpleCallback leaves the result type open; the four feedback and privacy calls
    // below all take a raw callback like this one.
    subscribe(apiService.markFeedbackRead(feedbackId), callback);
  }

  public void closeFeedback(FeedbackClose feedbackId,
      SimpleCallback callback) {
    subscribe(apiService.closeFeedback(feedbackId), callback);
  }

  public void queryPrivacyProtocolUpdate(SimpleCallback callback) {
    subscribe(apiService.queryUpdatePrivacyProtocol(), callback);
  }

  public void signPrivacyProtocol(SimpleCallback callback) {
    subscribe(apiService.signPrivacyProtocol(), callback);
  }

  /**
   * 查询手机
   */
  public void queryPhoneNum(SimpleCallback<QueryPhoneNumBean> callback) {
    subscribe(apiService.queryMobileNumber(), callback);
  }

  public void checkAppVersion(String appVersion,
      SimpleCallback<BaseResponseBean> callback) {
    // appVersion is a plain string here, separate from the VersionCheck bean that checkVersion
    // uses.
    subscribe(apiService.checkAppVersion(appVersion), callback);
  }

  /**
   * 检查手机号是否已被注册
   */
  public void checkPhoneNumbers(SimpleCallback<CheckPhoneNumBean> callback, Map<String, String> phoneNumber) {
    // The callback comes first here, unlike most methods in this class; keep the order in mind
    // when calling.
    subscribe(apiService.checkMobileNumber(phoneNumber), callback);
  }

  /**
   * 信息完善修改手机号
   */
  public void bindPhoneNumber(SimpleCallback<BaseResponseBean> callback, BindPhoneNumBean phoneNumber) {
    // The callback comes first here too, as in checkPhoneNumbers.
    subscribe(apiService.updateMobileNumber(phoneNumber), callback);
  }
}
