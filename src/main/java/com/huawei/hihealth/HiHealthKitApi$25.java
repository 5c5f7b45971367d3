package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;

import java.io.IOException;
import java.io.OutputStream;

class HiHealthKitApi$25 extends IReadCallback.Stub {
    final HiHealthKitApi this$0;
    final OutputStream val$outputStream;
    final ResultCallback val$readCallback;

    HiHealthKitApi$25(final HiHealthKitApi this$0, final OutputStream val$outputStream, final ResultCallback val$readCallback) {
        this.this$0 = this$0;
        this.val$outputStream = val$outputStream;
        this.val$readCallback = val$readCallback;
    }

    @Override
    public void onResult(final int n, final String s, final byte[] b) {
        // Bytes are written only on a zero code; a null stream or null chunk is skipped but still
        // reported as success.
        if (n == 0) {
            try {
                if (this.val$outputStream != null && b != null) {
                    this.val$outputStream.write(b);
                }
            }
            catch (IOException obj) {
                // A write failure reports code 4 with its message, then returns so that success is
                // not also sent.
                Log.e("HiHealthKit", "readFromWearableAidl IOException");
                HiHealthKitApi.deliverResult(this.this$0, this.val$readCallback, 4, HiHealthError.getErrorMessage(4));
                return;
            }
            this.val$readCallback.onResult(0, s);
        }
        else {
            this.val$readCallback.onResult(n, s);
        }
    }
}
