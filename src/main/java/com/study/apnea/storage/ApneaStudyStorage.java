/*
 * Stores JSON data through the inherited SharedPreferencesJsonDAO, passing the fixed name
 * "apneastudy" to its constructor.
 */
package com.study.apnea.storage;

import android.content.Context;

import com.huawei.hiresearch.common.storage.file.SharedPreferencesJsonDAO;

/**
 * Apnea存储
 *
 */
public class ApneaStudyStorage extends SharedPreferencesJsonDAO {
    public ApneaStudyStorage(Context context) {
        super(context, "apneastudy");
    }
}
