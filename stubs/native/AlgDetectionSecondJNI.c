/*
 * Stand-in for the periodic (background) AF detection library libAlgDetectionSecondJNI
 * (com.study.heart.core.jni.AlgDetectionSecondJNI). It answers "no result" for a day's periodic data
 * (algRstFlag 0, no RRI or PPG results), so the day is left without AF statistics; setProductModelPara
 * accepts any model (0) and getDrawData answers an empty draw result.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL Java_com_study_heart_core_jni_AlgDetectionSecondJNI_getPeriodAlgRst(JNIEnv *env, jclass cls,
        jobject info, jint hour, jint minutes, jbyte dataType, jobjectArray history, jint calcMode, jbyte simple,
        jbyte computeType) {
    (void) cls; (void) info; (void) hour; (void) minutes; (void) dataType; (void) history; (void) calcMode;
    (void) simple; (void) computeType;
    jclass bean = (*env)->FindClass(env, "com/study/heart/model/bean/PeriodAlgRstBean");
    jclass rri = (*env)->FindClass(env, "com/study/heart/model/bean/PeriodRriRstBean");
    jclass ppg = (*env)->FindClass(env, "com/study/heart/model/bean/PeriodPpgRstBean");
    jmethodID ctor = (*env)->GetMethodID(env, bean, "<init>",
            "([Lcom/study/heart/model/bean/PeriodRriRstBean;[Lcom/study/heart/model/bean/PeriodPpgRstBean;B)V");
    return (*env)->NewObject(env, bean, ctor, (*env)->NewObjectArray(env, 0, rri, NULL),
            (*env)->NewObjectArray(env, 0, ppg, NULL), (jbyte) 0);
}

JNIEXPORT jbyte JNICALL Java_com_study_heart_core_jni_AlgDetectionSecondJNI_setProductModelPara(JNIEnv *env, jclass cls,
        jint model, jboolean b1, jstring s1, jstring s2, jstring s3, jboolean b2, jint mode, jint i) {
    (void) env; (void) cls; (void) model; (void) b1; (void) s1; (void) s2; (void) s3; (void) b2; (void) mode; (void) i;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_study_heart_core_jni_AlgDetectionSecondJNI_getDrawData(JNIEnv *env, jclass cls, jstring in) {
    (void) cls; (void) in;
    return (*env)->NewStringUTF(env, "{\"algRstFlag\":0}");
}
