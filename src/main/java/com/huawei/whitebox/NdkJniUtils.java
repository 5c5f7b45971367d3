/*
 * The native methods bind to whiteBoxJniLib, which is loaded when the class initializes.
 */
package com.huawei.whitebox;

class NdkJniUtils {
    public native byte[] decrypt(byte[] bArr);

    public native String getD58c0();

    static {
        System.loadLibrary("whiteBoxJniLib");
    }
}
