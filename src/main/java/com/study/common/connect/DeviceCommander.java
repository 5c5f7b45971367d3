package com.study.common.connect;

import android.content.Context;
import android.util.Log;

public class DeviceCommander {

    /**
     * Request authorization.
     *
     * @param context the context
     */
    @SuppressWarnings("unused")
    public static void requestAuthorization(Context context) {
        int[] writeType ={};
        int[] readType ={};
        com.huawei.hihealthkit.a.a_2.a(context.getApplicationContext(), readType, writeType,
                new com.huawei.hihealthkit.a.b_2() {
                    @Override
                    public void onResult(int resultCode, Object obj) {
                        Log.i("DeviceCommander", "requestAuthorization onResult:" + resultCode);
                        if (resultCode != 0) {
                            Log.i("DeviceCommander", "授权界面打开失败");
                        }
                    }
                });
    }


}
