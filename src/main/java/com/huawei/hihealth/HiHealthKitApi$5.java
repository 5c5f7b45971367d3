package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

import java.util.List;

class HiHealthKitApi$5 extends ICommonListener.Stub {
    final HiHealthKitApi this$0;
    final ResultCallback val$birthdayListener;

    HiHealthKitApi$5(final HiHealthKitApi this$0, final ResultCallback val$birthdayListener) {
        this.this$0 = this$0;
        this.val$birthdayListener = val$birthdayListener;
    }

    @Override
    public void onFailure(final int n, final List list) {
        Log.i("HiHealthKit", "getBirthdayImpl onfailure");
        // Failure and empty success both report the filtered code with its message.
        final int filterResultCode = HiHealthError.filterResultCode(n);
        HiHealthKitApi.deliverResult(this.this$0, this.val$birthdayListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
    }

    @Override
    public void onSuccess(final int n, final List list) {
        Log.i("HiHealthKit", "enter KitAPI getBirthdayImpl onSuccess errorCode:" + n);
        // The first element is the value; a null or empty list takes the error path even when the
        // code is zero.
        if (list != null && list.size() > 0) {
            // The element must be an Integer. Any other type throws ClassCastException, and a null
            // element throws NullPointerException.
            final int intValue = (int)list.get(0);
            HiHealthKitApi.deliverResult(this.this$0, this.val$birthdayListener, 0, intValue);
        }
        else {
            final int filterResultCode = HiHealthError.filterResultCode(n);
            HiHealthKitApi.deliverResult(this.this$0, this.val$birthdayListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }
    }
}
