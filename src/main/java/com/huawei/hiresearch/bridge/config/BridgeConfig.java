/*
 * Holds client settings for the bridge service: base URL, beta-or-production switch, project code
 * and name, and upload tuning. The base URL comes from a JVM system property whose key is read
 * from a string resource, so the constructor and setEnv both look up that key through the stored
 * application context. Setters for the URL, project code and name ignore null or empty input and
 * keep the prior value. getStudyName and getUploadClientConfiguration fill in defaults on first
 * read. getUserAgent joins the study name, app version, device name, Android release and SDK
 * version into one string.
 */
package com.huawei.hiresearch.bridge.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import huawei.com.bridge.R;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * 客户端配置
 */
@AnyThread
public class BridgeConfig {
    /**
     * 默认语言
     */
    public static final String DEFAULTACCEPTLANGUAGE = "zh-cn";
    /**
     * 上下文
     * applicationContext
     */
    private final Context applicationContext;
    /**
     * 网址
     */
    private String bridgeServiceBaseUrl;
    /**
     * 区分正式服务器和beta服务器
     * 1为beta服务器，其余为正式服务器
     */
    private int env = 2;
    /**
     * 项目编号
     */
    private String projectCode;
    /**
     * 项目名
     */
    private String projectName;
    /**
     * 文件上传配置
     */
    private UploadClientConfiguration uploadClientConfiguration;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public BridgeConfig(@NonNull Context context) {
        // Checked explicitly because the next line dereferences context; @NonNull alone does not
        // stop a null at runtime.
        if (context == null) {
            throw new NullPointerException();
        }
        // Only the application context is kept, and setEnv and getAcceptLanguage both do their
        // resource lookups through it.
        this.applicationContext = context.getApplicationContext();
        // Starts on the production address; if that property is unset, setBaseUrl ignores the null
        // and bridgeServiceBaseUrl stays null until a later non-empty value arrives.
        setBaseUrl(setting(context, R.string.url_production));
    }

    /**
     * The url resources name the setting (a system property) that holds the server's address.
     */
    private static String setting(Context context, int resId) {
        // System.getProperty returns null when no property with that key exists, and callers pass
        // that on to setBaseUrl.
        return System.getProperty(context.getString(resId));
    }

    /**
     * 获取接收语言
     *
     * @return 接收语言
     */
    @NonNull
    public String getAcceptLanguage() {
        // Android N and later report the whole locale list, e.g. a device set to Chinese then
        // English gives "zh-CN,en-US"; older versions use only the primary locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return applicationContext.getResources()
                .getConfiguration()
                .getLocales()
                .toLanguageTags();
        } else {
            Locale locale = applicationContext.getResources()
                .getConfiguration().locale;
            // On Lollipop through M the tag comes from Locale.toLanguageTag, e.g. "zh-CN".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return locale.toLanguageTag();
            } else {
                // Below Lollipop the tag is built from language and country, so a locale with no
                // country yields "zh-".
                return MessageFormat.format(
                    "{0}-{1}", locale.getLanguage(), locale.getCountry());
            }
        }
    }

    /**
     * 获取userAgent
     *
     * @return userAgent
     */
    @NonNull
    public final String getUserAgent() {
        // With no project name set, manufacturer "maker" and model "X1" on Android 10 give "Test
        // Study/1 (Maker X1; Android 10) BridgeSDK/2"; the getStudyName call also stores that
        // default name.
        return getStudyName() + "/" + getAppVersion()
            + " (" + getDeviceName() + "; Android " + Build.VERSION.RELEASE
            + ") BridgeSDK/" + getSdkVersion();
    }

    /**
     * 获取设备名
     *
     * @return 设备名
     */
    @NonNull
    public String getDeviceName() {
        // 判断制造商名称是否存在
        String manufacturer = Build.MANUFACTURER;
        // Placeholders for missing build fields guarantee that startsWith and capitalize below
        // always get a non-empty string.
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "Unknown";
        }
        // 判断设备型号是否存在
        String deviceName = Build.MODEL;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "Android";
        }
        // 如果两者是否存在相同信息
        if (deviceName.startsWith(manufacturer)) {
            return capitalize(deviceName);
        } else {
            return capitalize(manufacturer) + " " + deviceName;
        }
    }

    /**
     * 大写
     *
     * @param str 字符串
     * @return 字符串
     */
    @NonNull
    private String capitalize(@Nullable String str) {
        // Null or empty input returns an empty string instead of failing on charAt(0).
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * 获取Base url
     *
     * @return 服务地址
     */
    @NonNull
    public String getBaseUrl() {
        return bridgeServiceBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        // The URL is replaced only when the argument is not null or empty. Otherwise the previous
        // URL stays.
        if (!Strings.isNullOrEmpty(baseUrl)) {
            this.bridgeServiceBaseUrl = baseUrl;
        }
    }

    /**
     * env is stored whatever happens to the URL; 1 picks the beta address and any other value
     * picks production, and an unset property keeps the previous URL.
     */
    public void setEnv(int env) {
        this.env = env;
        if (env == 1) {
            setBaseUrl(setting(applicationContext, R.string.url_beta));
        } else {
            setBaseUrl(setting(applicationContext, R.string.url_production));
        }
    }

    /**
     * 获取项目id
     *
     * @return 项目id
     */
    @NonNull
    public String getProjectCode() {
        // Null until setProjectCode receives a non-empty value.
        return projectCode;
    }

    /**
     * 设置项目id
     *
     * @param projectCode 项目id
     */
    public void setProjectCode(String projectCode) {
        // Null or empty input keeps the previous code, so this setter cannot clear it.
        if (!Strings.isNullOrEmpty(projectCode)) {
            this.projectCode = projectCode;
        }
    }

    /**
     * 获取项目名
     *
     * @return 项目名
     */
    @NonNull
    public String getStudyName() {
        // Writes "Test Study" into the field on first read when no name was set.
        if (Strings.isNullOrEmpty(projectName)) {
            this.projectName = "Test Study";
        }
        return projectName;
    }

    /**
     * 设置项目名
     *
     * @param name 项目名
     */
    public void setProjectName(String name) {
        if (!Strings.isNullOrEmpty(name)) {
            this.projectName = name;
        }
    }

    /**
     * 获取环境是正式服务器或者beta服务器
     *
     * @return 1为beta服务器，其余为正式服务器
     */
    public int getEnv() {
        return env;
    }

    /**
     * 获取App版本
     *
     * @return app版本
     */
    @NonNull
    public int getAppVersion() {
        return 1;
    }

    /**
     * 获取SDK版本
     *
     * @return sdk版本
     */
    public int getSdkVersion() {
        return 2;
    }

    /**
     * 获取文件上传配置
     *
     * @return 文件上传配置
     */
    public UploadClientConfiguration getUploadClientConfiguration() {
        // Created lazily with 30000 ms timeouts, 5 concurrent requests, 2 retries and httpDns on,
        // which differ from the 60000 ms and 3-retry defaults of the no-argument constructor.
        if (uploadClientConfiguration == null) {
            uploadClientConfiguration = new UploadClientConfiguration(30000, 30000, 5, 2, true);
        }
        return uploadClientConfiguration;
    }

    /**
     * 设置文件上传配置
     *
     * @param uploadClientConfiguration 文件上传配置
     */
    public void setUploadClientConfiguration(UploadClientConfiguration uploadClientConfiguration) {
        // Passing null clears the stored object, so the next getUploadClientConfiguration call
        // recreates the defaults.
        this.uploadClientConfiguration = uploadClientConfiguration;
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

}
