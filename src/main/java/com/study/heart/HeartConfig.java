/*
 * Holds the heart study's endpoints and settings, all computed once when the class loads. The
 * register page URL appends a fixed path to getHeartStudyUrl(). The environment name comes from a
 * switch over a local version constant. The research platform address is the kit URL plus a
 * trailing slash.
 */
package com.study.heart;

import com.study.common.ServerConfig;

/**
 * 心脏项目配置类
 * 管理心脏项目的URL、服务器配置和特性开关
 * 继承自ServerConfig基础配置类
 */
public final class HeartConfig extends ServerConfig {
    public static final String registerUrl = buildRegisterUrl();

    /**
     * 环境名称
     */
    public static final String environmentName = getEnvironmentName();

    /**
     * BASE_URL reads this field in its initializer, so baseUrl must stay declared above it; Java
     * rejects a plain forward reference in a static initializer.
     */
    public static final String baseUrl = getKitUrl();

    /**
     * 研究平台（bridge）服务地址：与 baseUrl 同一主机，Retrofit 要求以 / 结尾
     */
    public static final String BASE_URL = baseUrl + "/";

    /**
     * Mafa应用首页URL
     */
    public static final String mafaHomeUrl = getMafaHomeUrl();


    /**
     * 构建注册页面URL
     * @return 注册页面URL
     */
    private static String buildRegisterUrl() {
        // The capacity of 100 is only an initial size hint; the builder grows if the URL is
        // longer.
        StringBuilder sb = new StringBuilder(100);
        sb.append(getHeartStudyUrl())
            .append("hiresearch/")
            .append("appUserRegister.html?");

        // The result ends at the "?" that starts the query string, with no parameters after it.
        return sb.toString();
    }

    /**
     * 是否启用
     * 总是返回true
     * @return 始终返回true
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * 获取环境名称
     * 根据当前的VERSION配置返回对应的环境名称
     *
     * 环境映射规则：
     * - 0、1、3: "heartstudy"
     * - 2: "heartstudygamma"
     * - 默认: "heartstudytest"
     * @return 环境名称
     */
    private static String getEnvironmentName() {
        // With VERSION fixed at 3, the switch takes the case it shares with 0 and 1 and returns
        // "heartstudy".
        final int VERSION = 3;

        String environmentName;
        switch (VERSION) {
            case 2:
                environmentName = "heartstudygamma";
                break;
            case 1:
            case 0:
            case 3:
                environmentName = "heartstudy";
                break;
            default:
                environmentName = "heartstudytest";
                break;
        }

        return environmentName;
    }


    /**
     * 获取Mafa应用首页URL
     * @return Mafa应用首页URL
     */
    private static String getMafaHomeUrl() {
        // The URL ends with "mafaID=" and no value, so an ID has to be concatenated after it.
        return "https://www.heart-portal.example/app/live/home?mafaID=";
    }
}
