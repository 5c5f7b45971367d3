/*
 * Stand-in for the AF risk prediction library libAlgRiskPredictionJNI (com.study.heart.core.jni.AlgRiskPredictionJNI).
 * A plain prediction: each measurement gets one result at its timestamp whose AF risk is the measurement's own
 * AF probability (predictProb) and whose classification is its AF verdict (predictValue); its result type is
 * the history's, or 1 (irregular) when its AF probability is above one half, and the returned history is the
 * history passed in, with lastMeasureTime moved to the newest measurement and the result type 1 once one was irregular.
 * No risk graphs are drawn. setAfRiskPredictionPara accepts any model directory (0).
 */
#include <jni.h>

JNIEXPORT jbyte JNICALL Java_com_study_heart_core_jni_AlgRiskPredictionJNI_setAfRiskPredictionPara(JNIEnv *env,
        jclass cls, jstring path) {
    (void) env; (void) cls; (void) path;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_study_heart_core_jni_AlgRiskPredictionJNI_getRiskPredAlgSoVersion(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

JNIEXPORT jobject JNICALL Java_com_study_heart_core_jni_AlgRiskPredictionJNI_getAfRiskPredictionRst(JNIEnv *env,
        jclass cls, jobject beans, jint doctorFlag, jobject history, jobject judge) {
    (void) cls; (void) doctorFlag; (void) judge;
    jclass listCls = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID listNew = (*env)->GetMethodID(env, listCls, "<init>", "()V");
    jmethodID listAdd = (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z");
    jclass listIf = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, listIf, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, listIf, "get", "(I)Ljava/lang/Object;");

    jclass beanCls = (*env)->FindClass(env, "com/study/heart/model/bean/AFPredictionBean");
    jfieldID fTime = (*env)->GetFieldID(env, beanCls, "timestamp", "J");
    jfieldID fProb = (*env)->GetFieldID(env, beanCls, "predictProb", "F");
    jfieldID fValue = (*env)->GetFieldID(env, beanCls, "predictValue", "B");

    jclass histCls = (*env)->FindClass(env, "com/study/heart/model/bean/AFPredictionHistoryInfo");
    jfieldID fType = (*env)->GetFieldID(env, histCls, "resultType", "I");
    jfieldID fLast = (*env)->GetFieldID(env, histCls, "lastMeasureTime", "J");
    if (history == NULL) {
        history = (*env)->NewObject(env, histCls, (*env)->GetMethodID(env, histCls, "<init>", "()V"));
    }
    jint resultType = (*env)->GetIntField(env, history, fType);

    jclass rstCls = (*env)->FindClass(env, "com/study/heart/model/bean/AFPredictionResult");
    jmethodID rstNew = (*env)->GetMethodID(env, rstCls, "<init>", "(JDBLjava/util/List;Ljava/util/List;I)V");

    jobject results = (*env)->NewObject(env, listCls, listNew);
    jint n = beans == NULL ? 0 : (*env)->CallIntMethod(env, beans, size);
    jlong last = (*env)->GetLongField(env, history, fLast);
    for (jint i = 0; i < n; i++) {
        jobject bean = (*env)->CallObjectMethod(env, beans, get, i);
        jlong t = (*env)->GetLongField(env, bean, fTime);
        jfloat prob = (*env)->GetFloatField(env, bean, fProb);
        jbyte value = (*env)->GetByteField(env, bean, fValue);
        jobject rst = (*env)->NewObject(env, rstCls, rstNew, t, (jdouble) prob, value,
                (*env)->NewObject(env, listCls, listNew), (*env)->NewObject(env, listCls, listNew), prob > 0.5f ? 1 : resultType);
        if (prob > 0.5f) (*env)->SetIntField(env, history, fType, 1);
        (*env)->CallBooleanMethod(env, results, listAdd, rst);
        if (t > last) last = t;
        (*env)->DeleteLocalRef(env, bean);
        (*env)->DeleteLocalRef(env, rst);
    }
    (*env)->SetLongField(env, history, fLast, last);

    jclass totalCls = (*env)->FindClass(env, "com/study/heart/model/bean/AFPredictionTotalResult");
    jmethodID totalNew = (*env)->GetMethodID(env, totalCls, "<init>",
            "(Ljava/util/List;Lcom/study/heart/model/bean/AFPredictionHistoryInfo;)V");
    return (*env)->NewObject(env, totalCls, totalNew, results, history);
}
