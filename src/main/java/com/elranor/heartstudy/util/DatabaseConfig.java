package com.elranor.heartstudy.util;

import com.elranor.heartstudy.base.MyApplication;
import com.study.common.ServerConfig;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 应用配置：后台地址、协议地址和环境开关
 * The addresses follow the server setting that ServerConfig reads.
 */
public final class DatabaseConfig extends ServerConfig {
    /**
     * 3: the production environment, the only one this build talks to.
     */
    private static final int ENVIRONMENT = 3;

    public static final String BASE_URL = getHeartStudyUrl();

    public static final String USER_AGREEMENT_URL = BASE_URL + "hiresearch/statement/userAgreement.html";

    public static final String PRIVACY_STATEMENT_URL = BASE_URL + "hiresearch/statement/privacyStatement.html";

    public static final String BIND_AGREEMENT_URL = BASE_URL + "hiresearch/statement/bindAgreement.html";

    private DatabaseConfig() {
    }

    /**
     * Loads the SQLCipher libraries; runs before the encrypted database is opened.
     */
    public static void init() {
        SQLiteDatabase.loadLibs(MyApplication.getAppContext());
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isReleaseVersion() {
        return ENVIRONMENT == 3;
    }

    public static boolean isDefault() {
        return ENVIRONMENT == 3;
    }

    /**
     * Prefix of statistics event names outside the default environment.
     */
    public static String getPrefix() {
        return "env" + ENVIRONMENT;
    }
}
