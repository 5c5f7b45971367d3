package com.huawei.hihealth;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealthkit.datastore.SportDataCallback;

class HiHealthKitApi$27 extends ISportDataCallback.Stub {
    final HiHealthKitApi this$0;
    final SportDataCallback val$callback;

    HiHealthKitApi$27(final HiHealthKitApi this$0, final SportDataCallback val$callback) {
        this.this$0 = this$0;
        this.val$callback = val$callback;
    }

    @Override
    public void onDataChanged(final int i, final Bundle bundle) {
        // sportState and the bundle are logged and forwarded unchanged.
        Log.i("HiHealthKit", "startRealTimeSportDataImpl onDataChanged sportState = " + i);
        Log.i("HiHealthKit", "startRealTimeSportDataImpl onDataChanged bundle = " + bundle);
        this.val$callback.onDataChanged(i, bundle);
    }

    @Override
    public void onResult(final int n) {
        Log.i("HiHealthKit", "startRealTimeSportDataImpl onResult errCode = " + n);
        // Only the completion status is passed through filterResultCode.
        this.val$callback.onResult(HiHealthError.filterResultCode(n));
    }
}
