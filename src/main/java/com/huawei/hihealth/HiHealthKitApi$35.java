/*
 * Receives one batch of results from a data read through a Binder stub listener and forwards them
 * to a captured callback. Each batch's items are added to a shared list, and that list is then
 * handed on together with the filtered result code.
 */
package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.IuniversalCallback;
import com.huawei.hihealth.util.HealthDataHelper;

import java.util.List;

class HiHealthKitApi$35 extends IDataReadResultListener.Stub {
    final HiHealthKitApi this$0;
    final HealthKitDictQuery val$healthKitDictQuery;
    final List val$mList;
    final IuniversalCallback val$resultCallback;

    HiHealthKitApi$35(final HiHealthKitApi this$0, final HealthKitDictQuery val$healthKitDictQuery, final List val$mList, final IuniversalCallback val$resultCallback) {
        this.this$0 = this$0;
        this.val$healthKitDictQuery = val$healthKitDictQuery;
        this.val$mList = val$mList;
        this.val$resultCallback = val$resultCallback;
    }

    @Override
    public void onResult(final List list, final int n, final int n2) {
        Log.i("HiHealthKit", "enter KitAPI queryDataImp onSuccess " + n);
        final int filterResultCode = HiHealthError.filterResultCode(n);
        // When the batch is null nothing is added, but the result is still sent, so the callback
        // gets whatever the shared list already holds.
        if (list != null) {
            HealthDataHelper.fillData(HiHealthKitApi.access$8800(this.this$0, this.val$healthKitDictQuery.getSampleType()), list, this.val$mList);
        }
        // Runs on every call to onResult, not only the last one, and passes n2 through unchanged.
        HealthDataHelper.sendResult(filterResultCode, n2, this.val$mList, this.val$resultCallback);
    }
}
