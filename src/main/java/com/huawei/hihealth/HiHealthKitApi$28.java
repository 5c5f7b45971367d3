package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealthkit.datastore.SportDataCallback;

class HiHealthKitApi$28 extends ICommonCallback.Stub {
    final HiHealthKitApi this$0;
    final SportDataCallback val$callback;

    HiHealthKitApi$28(final HiHealthKitApi this$0, final SportDataCallback val$callback) {
        this.this$0 = this$0;
        this.val$callback = val$callback;
    }

    @Override
    public void onResult(final int n, final String s) {
        Log.i("HiHealthKit", "stopRealTimeSportDataImpl errorCode = " + n);
        this.val$callback.onResult(HiHealthError.filterResultCode(n));
    }
}
