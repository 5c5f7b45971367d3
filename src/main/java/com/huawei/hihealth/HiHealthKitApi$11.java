package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

import java.util.List;

class HiHealthKitApi$11 extends IDataOperateListener.Stub {
    final HiHealthKitApi this$0;
    final ResultCallback val$resultCallback;

    HiHealthKitApi$11(final HiHealthKitApi this$0, final ResultCallback val$resultCallback) {
        this.this$0 = this$0;
        this.val$resultCallback = val$resultCallback;
    }

    @Override
    public void onResult(final int n, final List list) {
        Log.i("HiHealthKit", "enter saveSamplesImpl result errorCode:" + n);
        // Unlike saveSampleImpl's callback, the result goes through HiHealthKitApi.deliverResult
        // rather than straight to the callback; the list may be null.
        HiHealthKitApi.deliverResult(this.this$0, this.val$resultCallback, HiHealthError.filterResultCode(n), list);
    }
}
