/*
 * Logs OkHttp traffic through Logger, tagging each request and its response with one generated
 * trace id and the elapsed time. createLoggingInterceptor builds a LoggingInterceptor2 and gives
 * it the path set from getWhitelistPaths. For each request, intercept reduces the URL to its path,
 * checks that set, and chooses how much to log. URLs ending in .apk are not logged unless they
 * fail. Whitelisted paths are logged without query string or bodies, while other POST and PUT
 * bodies and up to 5000 bytes of each response are written out.
 */
package com.elranor.heartstudy.model.network;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import com.study.common.log.Logger;
import com.study.heart.util.UuidGenerator;

/**
 * 网络请求打印日志，部分请求API，出于安全考虑不打印返回，由此白名单控制
 * 增加唯一标示
 *
 */

public class RequestLogging {

  /**
   * 获取不打印接口日志的 Url 白名单
   *
   * @return whitelist
   */
  public static Set<String> getWhitelistPaths() {
    // apis 出于安全考虑不打印日志
    Set<String> whitelist = new HashSet<>(50);
    // Entries have no leading slash and no query, and must equal the whole path after the host,
    // because isWhitelisted looks up the query-stripped output of extractPath by exact match; a
    // new set is built on each call.
    whitelist.add("healthanalytics/heartrate/initiative/result");
    whitelist.add("hiresearch/v2/users/login");
    whitelist.add("hiresearch/v3/users");

    whitelist.add("hiresearch/users/project");
    whitelist.add("hiresearch/users/check");
    whitelist.add("hiresearch/v1/user/joined/check");

    whitelist.add("hiresearch/v2/users/project");
    whitelist.add("hiresearch/users/resetpwd");
    whitelist.add("hiresearch/users/checktoken");
    whitelist.add("hiresearch/users/sendverificationcode");
    whitelist.add("hiresearch/users/checkverificationcode");
    whitelist.add("hiresearch/users/huawei_login");
    whitelist.add("healthanalytics/heartrate/initiative/results");
    whitelist.add("healthanalytics/heartrate/initiative/synchronize/measureData");
    whitelist.add("hiresearch/users/getPersonInformation");
    whitelist.add("hiresearch/users/userCode");

    whitelist.add("hiresearch/users/emergencyContact");

    // 问题反馈相关接口
    whitelist.add("hiresearch/users/feedback");

    whitelist.add("healthanalytics/voluntarily/dailyppg");
    whitelist.add("healthanalytics/voluntarily/dailyrr");
    whitelist.add("hiresearch/users/diagnosis");
    whitelist.add("hiresearch/aliyun/sts/token");
    whitelist.add("healthanalytics/heartrate/measure/statistics");

    whitelist.add("healthanalytics/heartrate/synchronize/measureData");

    whitelist.add("healthanalytics/heartrate/synchronize/day");
    whitelist.add("hiresearch/users/devicetoken");
    whitelist.add("hiresearch/hms_login");
    whitelist.add("hiresearch/hms_login/bindHuaweiAccount");
    whitelist.add("hiresearch/users/uploadDeviceInfo");
    whitelist.add("hiresearch/users/getDiagnosisInfo");
    whitelist.add("hiresearch/users/accountBind");
    whitelist.add("hiresearch/users/getHiResearchUserSession");

    // 问卷相关接口
    whitelist.add("hiresearch/question/commitQuestion");
    // 积分
    whitelist.add("operationsmgr/userscore/batchIncreaseScoreBycode");
    whitelist.add("hiresearch/question/queryQuestionList");

    // 关注系统
    whitelist.add("hiresearch/concern/getConcernInfo");
    whitelist.add("hiresearch/concern/addConcernInfo");
    whitelist.add("hiresearch/concern/isRegistHeartstudy");
    whitelist.add("hiresearch/concern/processingConcernRequest");

    // 查询积分
    whitelist.add("operationsmgr/userscore/queryscore");

    // 注册接口
    whitelist.add("hiresearch/users/commoninfo");

    whitelist.add("concern/user/parseId");
    return whitelist;
  }

  /**
   * Cuts at the first '?', so "api/x?id=1" gives "api/x"; with no '?', or a '?' at index 0, the
   * input comes back unchanged.
   */
  public static String stripQuery(String url) {
    int queryIndex = url.indexOf('?');
    return queryIndex > 0 ? url.substring(0, queryIndex) : url;
  }

  /**
   * 创建OkHttp 打印日志拦截器，并设置白名单
   *
   * @return OkHttp Interceptor
   */
  public static Interceptor createLoggingInterceptor() {
    // Without this call the interceptor keeps its empty default set and logs bodies for every
    // path.
    LoggingInterceptor2 loggingInterceptor = new LoggingInterceptor2();
    loggingInterceptor.setWhitelist(getWhitelistPaths());
    return loggingInterceptor;
  }

  /**
   * OKHttp 拦截器，用于打印请求日志
   */
  public static class LoggingInterceptor2 implements Interceptor {

    private static final String TAG = "c$a";

    /**
     * 不打印接口日志的 Url 白名单 set
     */
    private Set<String> whitelist = new HashSet<>(0);

    /**
     * 设置白名单
     *
     * @param whitelist 白名单 Set
     */
    public void setWhitelist(Set<String> whitelist) {
      // Stores the caller's set by reference in place of the empty default, so later changes to
      // that set affect matching.
      this.whitelist = whitelist;
    }

    /**
     * url是否以 .apk 结尾
     *
     * @param url url
     * @return true 表示是 apk，false 表示不是
     */
    private static boolean isApkUrl(String url) {
      return !TextUtils.isEmpty(url) && url.endsWith(".apk");
    }

    /**
     * okhttp拦截器实现
     *
     * @param chain 拦截器链
     * @return 返回
     * @throws IOException 抛出IO异常
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      // Timing starts before the request is logged, so the reported elapsed time includes logging
      // as well as the network call.
      long startMillis = System.currentTimeMillis();
      String traceId = UuidGenerator.generate();
      String uri = request.url().toString();
      // APK downloads skip request and response logging; only a failure to get the response is
      // logged before it is rethrown.
      if (isApkUrl(uri)) {
        try {
          return chain.proceed(request);
        } catch (IOException e) {
          Logger.error(TAG, "获取响应失败，" + Log.getStackTraceString(e));
          throw e;
        }
      }
      // 绝对路径
      String originalUrl = extractPath(uri);
      boolean inWhitelist = isWhitelisted(originalUrl);
      // Log lines show a fixed prefix instead of the real scheme and host, and for whitelisted
      // paths the query string is removed as well.
      String displayUrl = "https://xxxxx/" + originalUrl;
      if (inWhitelist) {
        displayUrl = stripQuery(displayUrl);
      }

      logRequest(request, displayUrl, inWhitelist, traceId);

      Response response;
      try {
        response = chain.proceed(request);
      } catch (IOException e) {
        // The failure is logged with the display URL and rethrown, so callers still get the
        // IOException and no response line is written.
        Logger.error(TAG, "获取响应失败，" + "url:" + displayUrl + "," + Log.getStackTraceString(e));
        throw e;
      }
      long endMillis = System.currentTimeMillis();
      logResponse(response, displayUrl, inWhitelist, traceId, endMillis - startMillis);
      return response;
    }

    private String extractPath(String absoluteUrl) {
      if (TextUtils.isEmpty(absoluteUrl)) {
        return "";
      }
      int schemeSeparatorIndex = absoluteUrl.indexOf("://");
      if (schemeSeparatorIndex <= 0) {
        return "";
      }
      int hostStartIndex = schemeSeparatorIndex + 3;
      int pathStartIndex = absoluteUrl.indexOf('/', hostStartIndex);
      if (pathStartIndex <= 0) {
        return "";
      }
      return absoluteUrl.substring(pathStartIndex + 1);
    }

    private boolean isWhitelisted(String originalUrl) {
      // The query is removed before the lookup so that parameters do not prevent a match.
      String strippedUrl = stripQuery(originalUrl);
      if (whitelist.contains(strippedUrl)) {
        return true;
      }
      return false;
    }

    /**
     * 请求日志
     *
     * @param request       请求对象
     * @param originalUrl   请求url
     * @param urlWhitelist  是否在白名单内
     * @param requestFlagNo 请求唯一标示
     */
    private void logRequest(Request request, String originalUrl, boolean urlWhitelist,
        String requestFlagNo) {
      String method = request.method();
      JSONObject jsonObject = new JSONObject();
      // Bodies are read only for non-whitelisted POST and PUT requests; every other case logs just
      // the method, URL and trace id.
      if (!urlWhitelist && isBodyMethod(method)) {
        if (request.body() instanceof FormBody) {
          FormBody formBody = (FormBody) request.body();
          if (formBody != null) {
            // Each form field becomes a JSON property. A field that fails logs an error and a
            // header-only line, then the loop goes on, and the combined line below is still
            // written.
            for (int i = 0; i < formBody.size(); i++) {
              try {
                jsonObject.put(formBody.name(i), formBody.value(i));
              } catch (JSONException e) {
                Logger.error(TAG, "打印日志失败，," + Log.getStackTraceString(e));
                Logger.info(TAG, String.format("发送请求： %s %s , match flag:%s",
                    request.method(), originalUrl, requestFlagNo));
              }
            }
          }
          Logger.info(TAG, String.format("发送请求： %s %s, match flag:%s,  %n%s",
              request.method(), originalUrl, requestFlagNo, jsonObject.toString()));

        } else {
          RequestBody requestBody = request.body();
          // A POST or PUT whose body is null and not a FormBody produces no request log line at
          // all.
          if (requestBody != null) {
            String contentLog = readRequestBody(requestBody, originalUrl);
            Logger.info(TAG, String.format("发送请求： %s %s, match flag:%s,  %n%s",
                request.method(), originalUrl, requestFlagNo, contentLog));
          }
        }
      } else {
        Logger.info(TAG, String.format("发送请求： %s %s , match flag:%s",
            request.method(), originalUrl, requestFlagNo));
      }
    }

    private boolean isBodyMethod(String method) {
      return "POST".equals(method) || "PUT".equals(method);
    }

    /**
     * Writes the body into an in-memory okio Buffer and decodes it as UTF-8; if writing fails, the
     * request is still logged, with empty content.
     */
    private String readRequestBody(RequestBody requestBody, String originalUrl) {
      Buffer cacheBuffer = new Buffer();
      try {
        requestBody.writeTo(cacheBuffer);
      } catch (IOException e2) {
        Logger.error(TAG, "获取请求body失败，" + "url:" + originalUrl + "," + Log.getStackTraceString(e2));
        return "";
      }
      return cacheBuffer.readUtf8();
    }

    /**
     * 响应日志
     *
     * @param response 响应对象
     * @param url      请求url
     * @param apiInWl  是否在白名单内
     * @param traceId  请求唯一标示
     * @param elapsed  处理耗时，ms
     */
    private void logResponse(Response response, String url, boolean apiInWl, String traceId,
        long elapsed) {
      // Whitelisted responses log only the status code, URL, trace id and time.
      if (apiInWl) {
        Logger.info(TAG, String.format("接收响应: %d %s, match flag:%s, 耗时：%dms",
            response.code(), url, traceId, elapsed));
      } else {
        ResponseBody responseBody;
        try {
          // peekBody copies at most 5000 bytes without consuming the response, so the caller can
          // still read the full body; longer bodies appear truncated in the log.
          responseBody = response.peekBody(5000L);
        } catch (IOException e) {
          Logger.error(TAG, "获取响应body失败，" + "url:" + url + "," + Log.getStackTraceString(e));
          // If peeking fails, the response is still logged, just without its body.
          Logger.info(TAG, String.format("接收响应: %d %s, match flag:%s, 耗时：%dms",
              response.code(), url, traceId, elapsed));
          return;
        }
        String json = readResponseBody(responseBody, url);
        Logger.info(TAG, String.format("接收响应: %d %s, match flag:%s, 耗时：%dms, %n返回json:%s",
            response.code(), url, traceId, elapsed, json));
      }
    }

    /**
     * Reads the peeked copy as a string; an IOException is logged and becomes an empty body in the
     * log line.
     */
    private String readResponseBody(ResponseBody responseBody, String url) {
      try {
        return responseBody.string();
      } catch (IOException e) {
        Logger.error(TAG, "获取响应body内容失败，" + "url:" + url + ","
            + Log.getStackTraceString(e));
        return "";
      }
    }
  }
}
