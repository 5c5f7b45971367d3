package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

import java.util.List;

class HiHealthKitApi$7 extends ICommonListener.Stub {
    final HiHealthKitApi this$0;
    final ResultCallback val$weightListener;

    HiHealthKitApi$7(final HiHealthKitApi this$0, final ResultCallback val$weightListener) {
        this.this$0 = this$0;
        this.val$weightListener = val$weightListener;
    }

    @Override
    public void onFailure(final int n, final List list) {
        Log.i("HiHealthKit", "getWeightImpl onfailure");
        // Failure and empty success both report the filtered code with its message.
        final int filterResultCode = HiHealthError.filterResultCode(n);
        HiHealthKitApi.deliverResult(this.this$0, this.val$weightListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
    }

    @Override
    public void onSuccess(final int n, final List list) {
        Log.i("HiHealthKit", "enter KitAPI getWeightImp onSuccess errorCode:" + n);
        // The first element is the weight; a null or empty list takes the error path even when the
        // code is zero.
        if (list != null && list.size() > 0) {
            // The element must be a Float, not a Double or Integer. Another type throws
            // ClassCastException, and a null element throws NullPointerException.
            final float floatValue = (float)list.get(0);
            Log.i("HiHealthKit", "getWeightImpl onSuccess weight: " + floatValue);
            HiHealthKitApi.deliverResult(this.this$0, this.val$weightListener, 0, floatValue);
        }
        else {
            final int filterResultCode = HiHealthError.filterResultCode(n);
            HiHealthKitApi.deliverResult(this.this$0, this.val$weightListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }
    }
}
