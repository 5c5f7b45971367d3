package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealthkit.datastore.RealTimeListener2;

class HiHealthKitApi$16 extends IRealTimeDataCallback.Stub {
    final HiHealthKitApi this$0;
    final RealTimeListener2 val$hiRealTimeListener;

    HiHealthKitApi$16(final HiHealthKitApi this$0, final RealTimeListener2 val$hiRealTimeListener) {
        this.this$0 = this$0;
        this.val$hiRealTimeListener = val$hiRealTimeListener;
    }

    @Override
    public void onChange(final int n, final String s) {
        this.val$hiRealTimeListener.onChange(HiHealthError.filterResultCode(n), s);
    }

    @Override
    public void onResult(final int n) {
        Log.i("HiHealthKit", "startReadingHeartRateImpl onResult:" + n);
        this.val$hiRealTimeListener.onResult(HiHealthError.filterResultCode(n));
    }
}
