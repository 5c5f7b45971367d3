/*
 * Stores each save result in the caller's holders and opens the latch it was given. Each call
 * overwrites index 0, so only the latest result remains.
 */
package com.huawei.hihealth;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class SaveSamplesListener extends IDataOperateListener.Stub {
    final int[] code;
    final CountDownLatch latch;
    final Object[] message;
    final HiHealthKitExtendApi extendApi;

    SaveSamplesListener(HiHealthKitExtendApi hiHealthKitExtendApi, int[] codeHolder, Object[] messageHolder, CountDownLatch countDownLatch) {
        this.extendApi = hiHealthKitExtendApi;
        this.code = codeHolder;
        this.message = messageHolder;
        this.latch = countDownLatch;
    }

    @Override
    public void onResult(int errorCode, List dataList) {
        Log.i("HiHealthKitExtend", "saveSamples result errorCode " + errorCode);
        this.code[0] = errorCode;
        this.message[0] = dataList;
        // A non-zero code also goes through releaseLatch with this latch.
        if (errorCode != 0) {
            HiHealthKitExtendApi.releaseLatch(this.extendApi, this.latch);
        }
        // Counts down only while the latch is still open, whether or not releaseLatch ran.
        if (this.latch.getCount() > 0) {
            this.latch.countDown();
        }
    }
}
