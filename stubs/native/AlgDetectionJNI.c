/*
 * Stand-in for the heart-rate/AF detection library libAlgDetectionJNI (com.study.heart.core.jni.AlgDetectionJNI).
 * A plain measurement buffer: setSingleMeasureData keeps how many samples were fed, getSqiResult reports the
 * signal as usable (1) when the batch holds data and 0 otherwise, and getAlgRstTest answers "no result"
 * (algRstFlag 0, empty arrays), so the app's code runs without an AF verdict. setProductModelPara accepts
 * any model (1; 0 would refuse it), getDrawData answers an empty draw result.
 */
#include <jni.h>

static long long fed;

static jint list_size(JNIEnv *env, jobject list) {
    if (list == NULL) return 0;
    jclass cls = (*env)->GetObjectClass(env, list);
    return (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, cls, "size", "()I"));
}

JNIEXPORT jstring JNICALL Java_com_study_heart_core_jni_AlgDetectionJNI_testJni(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "AlgDetectionJNI stand-in 1.0");
}

JNIEXPORT jbyte JNICALL Java_com_study_heart_core_jni_AlgDetectionJNI_getSqiResult(JNIEnv *env, jclass cls,
        jobject algData, jbyte sessionType, jint sessionIdentifier) {
    (void) cls; (void) sessionType; (void) sessionIdentifier;
    return list_size(env, algData) > 0 ? 1 : 0;
}

JNIEXPORT jbyte JNICALL Java_com_study_heart_core_jni_AlgDetectionJNI_setSingleMeasureData(JNIEnv *env, jclass cls,
        jbyte dataType, jbyte measurementStatus, jobject algData, jbyte sessionType) {
    (void) cls; (void) dataType; (void) sessionType;
    if (measurementStatus == 0) fed = 0;
    fed += list_size(env, algData);
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_study_heart_core_jni_AlgDetectionJNI_getAlgRstTest(JNIEnv *env, jclass cls,
        jobjectArray histories, jint calcMode, jbyte isFast, jbyte computeType) {
    (void) cls; (void) histories; (void) calcMode; (void) isFast; (void) computeType;
    jclass bean = (*env)->FindClass(env, "com/study/heart/model/bean/HeartRateAlgResultBeanTest");
    jclass point = (*env)->FindClass(env, "com/study/heart/model/bean/PointClone");
    jmethodID ctor = (*env)->GetMethodID(env, bean, "<init>",
            "([FBF[DS[F[I[BI[D[D[I[BB[Lcom/study/heart/model/bean/PointClone;)V");
    return (*env)->NewObject(env, bean, ctor, (*env)->NewFloatArray(env, 0), (jbyte) 0, (jfloat) 0,
            (*env)->NewDoubleArray(env, 0), (jshort) 0, (*env)->NewFloatArray(env, 0), (*env)->NewIntArray(env, 0),
            (*env)->NewByteArray(env, 0), (jint) 0, (*env)->NewDoubleArray(env, 0), (*env)->NewDoubleArray(env, 0),
            (*env)->NewIntArray(env, 0), (*env)->NewByteArray(env, 0), (jbyte) 0,
            (*env)->NewObjectArray(env, 0, point, NULL));
}

JNIEXPORT jint JNICALL Java_com_study_heart_core_jni_AlgDetectionJNI_getAlgRstFlag(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return 0;
}

JNIEXPORT jbyte JNICALL Java_com_study_heart_core_jni_AlgDetectionJNI_setProductModelPara(JNIEnv *env, jclass cls,
        jint model, jboolean b1, jstring s1, jstring s2, jstring s3, jboolean b2, jint mode, jint i) {
    (void) env; (void) cls; (void) model; (void) b1; (void) s1; (void) s2; (void) s3; (void) b2; (void) mode; (void) i;
    return 1;
}

JNIEXPORT jstring JNICALL Java_com_study_heart_core_jni_AlgDetectionJNI_getDrawData(JNIEnv *env, jclass cls, jstring in) {
    (void) cls; (void) in;
    return (*env)->NewStringUTF(env, "{\"algRstFlag\":0}");
}
