/*
 * Callback for live sport data; onResult receives status codes.
 */
package com.huawei.hihealthkit.datastore;

import android.os.Bundle;

public interface SportDataCallback {
    void onDataChanged(int sportState, Bundle bundle);

    void onResult(int code);
}
