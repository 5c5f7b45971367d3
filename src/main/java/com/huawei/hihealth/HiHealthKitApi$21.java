package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

class HiHealthKitApi$21 extends IRealTimeDataCallback.Stub {
    final HiHealthKitApi this$0;
    final ResultCallback val$resultCallback;

    HiHealthKitApi$21(final HiHealthKitApi this$0, final ResultCallback val$resultCallback) {
        this.this$0 = this$0;
        this.val$resultCallback = val$resultCallback;
    }

    @Override
    public void onChange(final int n, final String s) {
        HiHealthKitApi.deliverResult(this.this$0, this.val$resultCallback, n, s);
    }

    @Override
    public void onResult(final int n) {
        Log.i("HiHealthKit", "sendDeviceCommandImpl onResult errCode = " + n);
        HiHealthKitApi.deliverResult(this.this$0, this.val$resultCallback, n, HiHealthError.getErrorMessage(n));
    }
}
