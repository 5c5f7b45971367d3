package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.listener.ResultCallback;

class HiHealthKitApi$29 extends ICommonCallback.Stub {
    final HiHealthKitApi this$0;
    final ResultCallback val$resultCallback;

    HiHealthKitApi$29(final HiHealthKitApi this$0, final ResultCallback val$resultCallback) {
        this.this$0 = this$0;
        this.val$resultCallback = val$resultCallback;
    }

    @Override
    public void onResult(final int n, final String s) {
        // The code is not filtered here: the raw code and the string go straight to deliverResult.
        Log.i("HiHealthKit", "getSwitchImpl onResult errCode = " + n);
        HiHealthKitApi.deliverResult(this.this$0, this.val$resultCallback, n, s);
    }
}
