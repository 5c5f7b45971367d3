/*
 * Gives Java access to four native ECG routines from the EcgAlg library, which is loaded when the
 * class initializes. The routines are static, so the lazily created singleton holds no state.
 */
package com.example.createecgalg;

import android.util.Log;

public class EcgAlgJni {
    private static volatile EcgAlgJni instance = null;

    public static EcgAlgJni getInstance() {
        if (instance == null) {
            synchronized (EcgAlgJni.class) {
                if (instance == null) {
                    instance = new EcgAlgJni();
                }
            }
        }
        return instance;
    }

    static {
        System.loadLibrary("EcgAlg");
        Log.d("EcgAlgJni", "static initializer: success");
    }

    public static native String EcgArrhyAlg(String inputData, int len);
    public static native int EcgArrhyInit(int nums);
    public static native String GetAlgVersion();
    public static native int ecgSqiTransmit(int data);
}
