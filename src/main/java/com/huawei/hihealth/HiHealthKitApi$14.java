package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;

import java.util.List;

class HiHealthKitApi$14 extends IDataOperateListener.Stub {
    final HiHealthKitApi this$0;
    final int[] val$code;
    final Object[] val$message;

    HiHealthKitApi$14(final HiHealthKitApi this$0, final int[] val$code, final Object[] val$message) {
        this.this$0 = this$0;
        this.val$code = val$code;
        this.val$message = val$message;
    }

    @Override
    public void onResult(final int n, final List list) {
        Log.i("HiHealthKit", "enter deleteSample result:" + n);
        // Results go into caller-owned one-element arrays rather than a callback, so the caller
        // reads index 0 of each array afterwards.
        this.val$code[0] = HiHealthError.filterResultCode(n);
        this.val$message[0] = list;
    }
}
