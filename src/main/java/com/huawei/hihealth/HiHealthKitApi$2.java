package com.huawei.hihealth;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealthkit.auth2.AuthResultListener;

import java.util.List;

class HiHealthKitApi$2 extends IDataOperateListener.Stub {
    final HiHealthKitApi this$0;
    final AuthResultListener val$listener;

    HiHealthKitApi$2(final HiHealthKitApi this$0, final AuthResultListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onResult(final int n, final List list) {
        // Success needs both a zero code and a non-null list; a zero code with a null list takes
        // the error path instead.
        if (n == 0 && list != null) {
            this.val$listener.onResult(0, list);
        }
        else {
            final int filterResultCode = HiHealthError.filterResultCode(n);
            this.val$listener.onResult(filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }
    }
}
