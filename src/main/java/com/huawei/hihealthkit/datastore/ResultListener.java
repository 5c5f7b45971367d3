package com.huawei.hihealthkit.datastore;

import android.os.Bundle;

/**
 * Result callback interface.
 */
public interface ResultListener {
    /**
     * @param errorCode : error code
     * @param message : error message
     */
    void onError(int errorCode, String message);

    /**
     * @param result : result data in bundle format
     */
    void onResult(Bundle result);
}
