package com.huawei.hihealth;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealthkit.auth2.AuthDataListener;

import java.util.Map;

class HiHealthKitApi$3 extends IBaseCallback.Stub {
    final HiHealthKitApi this$0;
    final AuthDataListener val$listener;

    HiHealthKitApi$3(final HiHealthKitApi this$0, final AuthDataListener val$listener) {
        this.this$0 = this$0;
        this.val$listener = val$listener;
    }

    @Override
    public void onResult(final int n, final Map map) {
        int[] array = null;
        // Each type array is used only when stored as an int[]; any other value leaves that side
        // null while success is still reported.
        if (n == 0 && map != null) {
            int[] array2;
            if (map.get("writeTypes") instanceof int[]) {
                array2 = (int[])map.get("writeTypes");
            }
            else {
                array2 = null;
            }
            if (map.get("readTypes") instanceof int[]) {
                array = (int[])map.get("readTypes");
            }
            this.val$listener.onAuthorizationResult(0, "success", array2, array);
        }
        else {
            // On failure both arrays are null and the message matches the filtered code.
            final int filterResultCode = HiHealthError.filterResultCode(n);
            this.val$listener.onAuthorizationResult(filterResultCode, HiHealthError.getErrorMessage(filterResultCode), null, null);
        }
    }
}
