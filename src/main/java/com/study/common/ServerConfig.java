/*
 * Builds the base addresses the app talks to: a parse endpoint, the main study host and the kit
 * host. When the system property heartstudy.server is set, each address is derived from it.
 * Otherwise a switch on the compile-time constant DEF picks a fixed host, and because DEF is 3,
 * every method reaches its production host. isTestMode depends on neither and returns false.
 */
package com.study.common;

public class ServerConfig {

    /**
     * This is the build selector used by every switch. ALPHA, BETA, GAMMA, FORCE_ALPHA and the
     * literal 5 only take effect if DEF is changed to one of their values.
     */
    private static final int DEF = 3;

    private static final int ALPHA = 0;

    private static final int BETA = 1;

    private static final int GAMMA = 2;

    private static final int FORCE_ALPHA = 4;

    /**
     * 是否为测试版本
     *
     * @return boolean
     */
    public static boolean isTestMode() {
        return false;
    }

    /**
     * Base URL of the study server stand-in ("http://127.0.0.1:port/"), from the system property
     * "heartstudy.server" that its start command and the tests set; null when unset.
     */
    private static String serverSetting() {
        return System.getProperty("heartstudy.server");
    }

    /**
     * The property value is used unchanged here, so "parse/" is appended directly. A value without
     * a trailing slash would run the host and path together.
     */
    public static String getParseServerUrl() {
        if (serverSetting() != null) {
            return serverSetting() + "parse/";
        }
        switch (DEF) {
            case BETA:
                return "https://parse-beta.studyhub.example/parse/";
            case GAMMA:
                return "https://parse-gamma.studyhub.example/parse/";
            case DEF:
            default:
                return "https://parse.studyhub.example/parse/";
        }
    }

    /**
     * 重新封装的地址
     *
     * @return string String
     */
    protected static String getHeartStudyUrl() {
        if (serverSetting() != null) {
            return serverSetting();
        }
        switch (DEF) {
            case ALPHA:
            case FORCE_ALPHA:
                // 内测服务器
                return "https://heartstudy-alpha.studyhub.example/";
            case BETA:
                // 公测服务器
                return "https://heartstudy-beta.studyhub-test.example/";
            case GAMMA:
            case 5:
                return "https://heartstudy-gamma.studyhub-test.example/";
            case DEF:
            default:
                return "https://research.studyhub.example/";
        }
    }

    protected static String getKitUrl() {
        if (serverSetting() != null) {
            // the kit URL carries no trailing slash; callers append "/bridgeservice/..."
            return serverSetting().replaceAll("/$", "");
        }
        // Only DEF values 0, 1 and 2 reach the test kit host. With 3, 4, 5 or any other value,
        // control falls out of the switch to the production kit host.
        switch (DEF) {
            case ALPHA:
            case BETA:
            case GAMMA:
                return "https://research-beta-kit.studyhub-test.example";
        }
        return "https://research-kit.partner-app.example";
    }

}
