/*
 * Exposes native ECG filter routines from the EcgFilterLib library, loaded once when the class
 * initializes. The singleton has a private constructor and no instance fields, since every native
 * method is static. Filter results and saved data come back as strings.
 */
package com.example.createecgfilter;

import android.util.Log;

public class EcgFilterAlg {

    private  static  final String logTag = "EcgFilterAlg";

    private static volatile EcgFilterAlg instance = null;

    private EcgFilterAlg(){}

    public static EcgFilterAlg getInstance() {
        if (instance == null){
            synchronized (EcgFilterAlg.class){
                if (instance == null){
                    instance = new EcgFilterAlg();
                }
            }
        }
        return instance;
    }

    static {
        System.loadLibrary("EcgFilterLib");
        Log.d(logTag, "loadLibrary success.");
    }

    public static native int ecgFilterInit(int nums);
    public static native String getEcgFilterAlgRst(String inputData, int len);
    public static native String getEcgSaveFilterAlgRst();

    public static native String getAlgVersion();

}
