package com.huawei.hihealth;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealthkit.auth2.AuthResultListener;

import java.util.Map;

class HiHealthKitApi$1 extends IBaseCallback.Stub {
    final HiHealthKitApi this$0;
    final AuthResultListener val$listener;

    HiHealthKitApi$1(final HiHealthKitApi this$0, final AuthResultListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onResult(final int n, final Map map) {
        if (n == 0 && map != null && map.get("flag") instanceof String) {
            HiHealthKitApi.setFlag(this.this$0, Integer.parseInt((String) map.get("flag")));
        }
        final int filterResultCode = HiHealthError.filterResultCode(n);
        this.val$listener.onResult(filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
    }
}
