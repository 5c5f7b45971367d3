package com.huawei.hihealth;

import com.huawei.hihealth.listener.ResultCallback;

class HiHealthKitApi$24 extends ICommonCallback.Stub {
    final HiHealthKitApi this$0;
    final ResultCallback val$callback;

    HiHealthKitApi$24(final HiHealthKitApi this$0, final ResultCallback val$callback) {
        this.this$0 = this$0;
        this.val$callback = val$callback;
    }

    @Override
    public void onResult(final int n, final String s) {
        this.val$callback.onResult(n, s);
    }
}
