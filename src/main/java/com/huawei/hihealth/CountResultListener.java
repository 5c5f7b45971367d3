/*
 * Turns count results from a data-read listener into ResultCallback calls. Each onResult adds the
 * Integer at the front of the list to a running total. In merge mode it reports the total only
 * when requestType is 2 and then resets it; otherwise it reports each batch on its own.
 */
package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

import java.util.List;

class CountResultListener extends IDataReadResultListener.Stub {
    /**
     * Running sum of counts; only the merge path resets it to zero.
     */
    private int mAllCount;
    final HiHealthKitApi api;
    final boolean isNeedMergeData;
    final ResultCallback resultCallback;

    CountResultListener(HiHealthKitApi hiHealthKitApi, boolean isNeedMergeData, ResultCallback resultCallback) {
        this.api = hiHealthKitApi;
        this.isNeedMergeData = isNeedMergeData;
        this.resultCallback = resultCallback;
    }

    /**
     * A non-null list counts as success even when it is empty or holds no Integer, so an empty
     * list reports code 0 and count 0. A null list reports the filtered error code with count 0.
     */
    private void dealSingleDataCallback(List list, int errorCode, Integer num) {
        if (list != null) {
            ResultCallback resultCallback = this.resultCallback;
            if (num == null) {
                num = Integer.valueOf(0);
            }
            resultCallback.onResult(0, num);
            return;
        }
        this.resultCallback.onResult(HiHealthError.filterResultCode(errorCode), Integer.valueOf(0));
    }

    private void dealMergeDataCallback(int errorCode, int requestType) {
        // Other request types only add to the sum; for example, batches of 3 and 5, then a
        // requestType 2 batch of 4, report 12.
        if (requestType == 2) {
            this.resultCallback.onResult(HiHealthError.filterResultCode(errorCode), this.mAllCount);
            this.mAllCount = 0;
        }
    }

    @Override
    public void onResult(List dataList, int errorCode, int requestType) {
        Log.i("HiHealthKit", "enter KitAPI getCountImpl onSuccess errorCode:" + errorCode + ",resultType:" + requestType);
        Integer healthData = null;
        if (dataList != null && !dataList.isEmpty() && (dataList.get(0) instanceof Integer)) {
            healthData = (Integer) dataList.get(0);
            this.mAllCount += healthData.intValue();
        }
        if (this.isNeedMergeData) {
            dealMergeDataCallback(errorCode, requestType);
        } else {
            dealSingleDataCallback(dataList, errorCode, healthData);
        }
    }
}
