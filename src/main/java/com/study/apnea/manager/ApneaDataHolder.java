package com.study.apnea.manager;

import android.content.Context;

import com.study.apnea.storage.ApneaStudyStorage;

/**
 * 提供对应的Database对应的功能
 */
public class ApneaDataHolder {
    /**
     * instance
     */
    private static volatile ApneaDataHolder instance;

    /**
     * the database for the performance
     */
    private ApneaStudyStorage database;

    /**
     * @param context context
     */
    private ApneaDataHolder(Context context) {
        this.database = new ApneaStudyStorage(context);
    }

    /**
     * @param context context
     * @return ApneaDataHolder
     */
    public static ApneaDataHolder init(Context context) {
        // Each call replaces the instance and opens a new ApneaStudyStorage.
        instance = new ApneaDataHolder(context);
        return instance;
    }

    /**
     * @return ApneaDataHolder
     */
    public static synchronized ApneaDataHolder getInstance() {
        // Returns null until init has been called.
        return instance;
    }

    /**
     * 获取数据库实例
     *
     * @return ApneaStudyStorage
     */
    public ApneaStudyStorage getDatabase() {
        return database;
    }

}
