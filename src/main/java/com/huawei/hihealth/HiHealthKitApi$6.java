package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

import java.util.List;

class HiHealthKitApi$6 extends ICommonListener.Stub {
    final HiHealthKitApi this$0;
    final ResultCallback val$heightListener;

    HiHealthKitApi$6(final HiHealthKitApi this$0, final ResultCallback val$heightListener) {
        this.this$0 = this$0;
        this.val$heightListener = val$heightListener;
    }

    @Override
    public void onFailure(final int n, final List list) {
        Log.i("HiHealthKit", "getHeightImpl onfailure");
        // Failure and empty success both report the filtered code with its message.
        final int filterResultCode = HiHealthError.filterResultCode(n);
        HiHealthKitApi.deliverResult(this.this$0, this.val$heightListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
    }

    @Override
    public void onSuccess(final int n, final List list) {
        Log.i("HiHealthKit", "getHeightImpl:onSuccess errorCode:" + n);
        // The first element is the height; a null or empty list takes the error path even when the
        // code is zero.
        if (list != null && list.size() > 0) {
            // The element must be an Integer. Any other type throws ClassCastException, and a null
            // element throws NullPointerException.
            final int intValue = (int)list.get(0);
            Log.i("HiHealthKit", "getHeightImpl height: " + intValue);
            HiHealthKitApi.deliverResult(this.this$0, this.val$heightListener, 0, intValue);
        }
        else {
            final int filterResultCode = HiHealthError.filterResultCode(n);
            HiHealthKitApi.deliverResult(this.this$0, this.val$heightListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }
    }
}
