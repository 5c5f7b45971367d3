/*
 * Stand-in for the native library whiteBoxJniLib (com.huawei.whitebox.NdkJniUtils). It decodes
 * nothing: decrypt and getD58c0 answer null.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL Java_com_huawei_whitebox_NdkJniUtils_decrypt(JNIEnv *env, jobject self, jbyteArray data) {
    (void) env; (void) self; (void) data;
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_huawei_whitebox_NdkJniUtils_getD58c0(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    return NULL;
}
