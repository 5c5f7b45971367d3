/*
 * Converts sleep and wake read results for a ResultCallback. A non-null list is converted by
 * HiHealthKitApi.convertSleepWakeData into a new list and delivered directly. A null list goes
 * through callbackResult with a null result.
 */
package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class SleepWakeTimeResultListener extends IDataReadResultListener.Stub {
    final HiHealthKitApi api;
    final ResultCallback resultCallback;

    SleepWakeTimeResultListener(HiHealthKitApi hiHealthKitApi, ResultCallback resultCallback) {
        this.api = hiHealthKitApi;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(List dataList, int errorCode, int requestType) {
        Log.i("HiHealthKit", "enter KitAPI querySleepWakeTimeImpl onSuccess");
        if (dataList != null) {
            Log.i("HiHealthKit", "datas size =" + dataList.size() + ", error code = " + errorCode);
            // 10 is only the starting capacity; the list grows as convertSleepWakeData adds
            // entries.
            List sleepTimes = new ArrayList(10);
            HiHealthKitApi.convertSleepWakeData(this.api, dataList, sleepTimes);
            // The raw errorCode is passed, unfiltered, even when it is non-zero.
            this.resultCallback.onResult(errorCode, sleepTimes);
            return;
        }
        Log.w("HiHealthKit", "dataList is null");
        HiHealthKitApi.callbackResult(this.api, this.resultCallback, errorCode, null);
    }
}
