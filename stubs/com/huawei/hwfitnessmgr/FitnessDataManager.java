package com.huawei.hwfitnessmgr;

import android.content.Context;

import com.huawei.callback.ResultCallback;

/**
 * Stand-in for the Health app's fitness data service (com.huawei.hwfitnessmgr, no public
 * artifact). The watch is not rebuilt: every request answers 30002 (device not connected).
 */
public final class FitnessDataManager {
    private static FitnessDataManager instance;

    private FitnessDataManager() {
    }

    public static synchronized FitnessDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new FitnessDataManager();
        }
        return instance;
    }

    public void requestUserInfo(ResultCallback callback) {
        callback.onResult(30002, null);
    }

    public void requestTodayTotalData(ResultCallback callback) {
        callback.onResult(30002, null);
    }

    public void requestDetailData(long startTime, long endTime, ResultCallback callback) {
        callback.onResult(30002, null);
    }
}
