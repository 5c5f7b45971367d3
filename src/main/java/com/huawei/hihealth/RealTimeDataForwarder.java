/*
 * Bridges the service's real-time callback to a HiRealTimeListener. onChange can carry a data
 * string many times, and onResult carries the closing status.
 */
package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealthkit.datastore.HiRealTimeListener;

/**
 * Passes live data and final results to HiRealTimeListener, every code run through
 * filterResultCode; apiName only labels the log line.
 */
class RealTimeDataForwarder extends IRealTimeDataCallback.Stub {
    final HiRealTimeListener realTimeListener;
    final String apiName;
    final HiHealthKitExtendApi extendApi;

    RealTimeDataForwarder(HiHealthKitExtendApi hiHealthKitExtendApi, String apiName, HiRealTimeListener realTimeListener) {
        this.extendApi = hiHealthKitExtendApi;
        this.apiName = apiName;
        this.realTimeListener = realTimeListener;
    }

    @Override
    public void onChange(int errorCode, String data) {
        // The data string passes through unchanged; only the code is filtered.
        this.realTimeListener.onChange(HiHealthError.filterResultCode(errorCode), data);
    }

    @Override
    public void onResult(int errorCode) {
        // Only this final status is logged, not each change.
        Log.i("HiHealthKitExtend", this.apiName + " onResult: " + errorCode);
        this.realTimeListener.onResult(HiHealthError.filterResultCode(errorCode));
    }
}
