/*
 * Opens the health kit's authorization flow for the app and only logs the outcome, returning
 * nothing to the caller.
 */
package com.study.common.connect;

import android.content.Context;
import android.util.Log;

import com.huawei.hihealthkit.auth2.AuthRequester;
import com.huawei.hihealthkit.auth2.AuthResultListener;

public class DeviceCommander {

    /**
     * Request authorization.
     *
     * @param context the context
     */
    @SuppressWarnings("unused")
    public static void requestAuthorization(Context context) {
        // Both type arrays are empty, and readType is passed before writeType in the call below.
        int[] writeType ={};
        int[] readType ={};
        // The application context is passed, not the caller's context.
        AuthRequester.requestAuthorization(context.getApplicationContext(), readType, writeType,
                new AuthResultListener() {
                    @Override
                    public void onResult(int resultCode, Object obj) {
                        Log.i("DeviceCommander", "requestAuthorization onResult:" + resultCode);
                        // A result code of 0 counts as success; any other code adds a failure log
                        // line.
                        if (resultCode != 0) {
                            Log.i("DeviceCommander", "授权界面打开失败");
                        }
                    }
                });
    }


}
