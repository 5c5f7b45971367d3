/*
 * Stores the save result in the caller's holders, then counts down the extend API's shared latch
 * so a thread waiting on it can read them.
 */
package com.huawei.hihealth;

import android.util.Log;

import java.util.List;

class SaveSampleListener extends IDataOperateListener.Stub {
    final int[] code;
    final Object[] message;
    final HiHealthKitExtendApi extendApi;

    SaveSampleListener(HiHealthKitExtendApi hiHealthKitExtendApi, int[] codeHolder, Object[] messageHolder) {
        this.extendApi = hiHealthKitExtendApi;
        this.code = codeHolder;
        this.message = messageHolder;
    }

    @Override
    public void onResult(int errorCode, List dataList) {
        Log.i("HiHealthKitExtend", "enter saveSample errorCode = " + errorCode);
        this.code[0] = errorCode;
        this.message[0] = dataList;
        // The holders are written before countDown so the woken waiter sees them; with no latch
        // set, only the holders change.
        if (this.extendApi.latch != null) {
            this.extendApi.latch.countDown();
        }
    }
}
