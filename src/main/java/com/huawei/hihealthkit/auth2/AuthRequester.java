package com.huawei.hihealthkit.auth2;

import android.content.Context;
import android.util.Log;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealth.HiHealthKitExtendApi;
import com.huawei.hihealthkit.context.OutOfBandContext;
import com.huawei.hihealthkit.auth.HealthAppChecker;

/**
 * Obtain users' authorization to open the health data
 *
 */
public class AuthRequester {
    /**
     * Request authorization to read and write health data
     *
     * @param context       apk's context
     * @param readDataType  read authorized data type
     * @param writeDataType written authorized data type
     * @param listener      authorization result interface
     */
    public static void requestAuthorization(final Context context, final int[] readDataType, final int[] writeDataType,
        AuthResultListener listener) {
        // Logged before any checks, so every call is traced, even the ones that return early.
        Log.i("HiHealthAuth", "HiHealthAuth: requestAuthorization");

        // Without a listener no result can be reported, so the call ends with only a warning.
        if (null == listener) {
            Log.w("HiHealthAuth", "requestAuthorization listener is null");
            return;
        }
        if (context == null) {
            // Error code 4 reports a missing context to the listener.
            listener.onResult(4, "context is null");
            return;
        }

        // Checked before dispatch, so neither API is reached when the health app is absent; that
        // case reports code 1.
        if (!HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage())) {
            listener.onResult(1, "Health application does not exist");
            return;
        }

        // An OutOfBandContext goes to the extended API; any other context uses the standard one.
        if (context instanceof OutOfBandContext) {
            HiHealthKitExtendApi.getInstance((OutOfBandContext) context)
                .requestAuthorization(readDataType, writeDataType, listener);
        } else {
            HiHealthKitApi.getInstance(context)
                .requestAuthorization(readDataType, writeDataType, listener);
        }

    }
}
