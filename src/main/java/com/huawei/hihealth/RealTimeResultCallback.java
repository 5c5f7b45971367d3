/*
 * Adapts the real-time callback to a plain ResultCallback through
 * HiHealthKitExtendApi.callbackResult. Unlike RealTimeDataForwarder, codes pass through raw rather
 * than via filterResultCode.
 */
package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

class RealTimeResultCallback extends IRealTimeDataCallback.Stub {
    final String apiName;
    final ResultCallback resultCallback;
    final HiHealthKitExtendApi extendApi;

    RealTimeResultCallback(HiHealthKitExtendApi hiHealthKitExtendApi, String apiName, ResultCallback resultCallback) {
        this.extendApi = hiHealthKitExtendApi;
        this.apiName = apiName;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onChange(int errorCode, String data) {
        // Each change calls the callback with the data string as its result object.
        HiHealthKitExtendApi.callbackResult(this.extendApi, this.resultCallback, errorCode, data);
    }

    @Override
    public void onResult(int errorCode) {
        Log.i("HiHealthKitExtend", this.apiName + " onResult: " + errorCode);
        // The final call carries the error message for the code in place of data.
        HiHealthKitExtendApi.callbackResult(this.extendApi, this.resultCallback, errorCode, HiHealthError.getErrorMessage(errorCode));
    }
}
