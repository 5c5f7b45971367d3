/*
 * Receives the result of deleting samples and writes the raw code and returned list into the
 * caller's one-element holder arrays. It then passes the filtered code and the list to the
 * ResultCallback through HiHealthKitExtendApi.callbackResult.
 */
package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

import java.util.List;

class DeleteSampleListener extends IDataOperateListener.Stub {
    final ResultCallback callback;
    final int[] code;
    final Object[] message;
    final HiHealthKitExtendApi extendApi;

    DeleteSampleListener(HiHealthKitExtendApi hiHealthKitExtendApi, int[] codeHolder, Object[] messageHolder, ResultCallback resultCallback) {
        this.extendApi = hiHealthKitExtendApi;
        this.code = codeHolder;
        this.message = messageHolder;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(int errorCode, List list) {
        Log.i("HiHealthKitExtend", "deleteSampleImpl result:" + errorCode);
        // The holders are shared with the creator, so writing index 0 lets it read the result as
        // well; code[0] keeps the raw code.
        this.code[0] = errorCode;
        Object[] messages = this.message;
        messages[0] = list;
        HiHealthKitExtendApi.callbackResult(this.extendApi, this.callback, HiHealthError.filterResultCode(this.code[0]), messages[0]);
    }
}
