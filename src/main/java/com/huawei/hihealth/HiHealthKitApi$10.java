package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

import java.util.List;

class HiHealthKitApi$10 extends IDataOperateListener.Stub {
    final HiHealthKitApi this$0;
    final ResultCallback val$resultCallback;

    HiHealthKitApi$10(final HiHealthKitApi this$0, final ResultCallback val$resultCallback) {
        this.this$0 = this$0;
        this.val$resultCallback = val$resultCallback;
    }

    @Override
    public void onResult(final int n, final List list) {
        Log.i("HiHealthKit", "enter saveSampleImpl result errorCode:" + n);
        // The raw code is logged but the caller gets the filtered code; the list is forwarded as
        // is, even when null.
        this.val$resultCallback.onResult(HiHealthError.filterResultCode(n), list);
    }
}
