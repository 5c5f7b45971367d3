/*
 * Stand-in for the native ECG rhythm library EcgAlg (com.example.createecgalg.EcgAlgJni). It
 * counts beats in the ECG chunks (the "ecgData" of the JSON, 500 Hz) and answers
 * {"errorCode":1,...} (still measuring) until 30 s of ECG came in, then {"errorCode":0,...} with
 * the heart rate and predictRes 0 (regular rhythm) or 1 (irregular: RR intervals varying by more
 * than 15%), or predictRes 7 when no beats were found. A chunk sent with signal quality 0 answers
 * errorCode 3 (poor signal).
 */
#include <jni.h>
#include <stdio.h>

#include "ecg_common.h"

#define MEASURE_SAMPLES (30 * ECG_RATE)

static ecg_detector detector;
static int quality = 1;

JNIEXPORT jint JNICALL Java_com_example_createecgalg_EcgAlgJni_EcgArrhyInit(JNIEnv *env, jclass cls, jint hand) {
    (void) env; (void) cls; (void) hand;
    ecg_detector_reset(&detector);
    quality = 1;
    return 1;
}

JNIEXPORT jint JNICALL Java_com_example_createecgalg_EcgAlgJni_ecgSqiTransmit(JNIEnv *env, jclass cls, jint sqi) {
    (void) env; (void) cls;
    quality = sqi;
    return 1;
}

JNIEXPORT jstring JNICALL Java_com_example_createecgalg_EcgAlgJni_EcgArrhyAlg(JNIEnv *env, jclass cls, jstring input,
        jint len) {
    static double samples[ECG_MAX_CHUNK];
    char out[160];
    const char *json;
    int n, i, code, predict = 0;
    (void) cls; (void) len;
    if (input == NULL) {
        return (*env)->NewStringUTF(env, "{\"errorCode\":101,\"ecgAlgRst\":{\"heartRate\":0,\"predictRes\":0}}");
    }
    json = (*env)->GetStringUTFChars(env, input, NULL);
    n = ecg_read_samples(json, samples, ECG_MAX_CHUNK);
    (*env)->ReleaseStringUTFChars(env, input, json);
    if (n == 0) {
        return (*env)->NewStringUTF(env, "{\"errorCode\":103,\"ecgAlgRst\":{\"heartRate\":0,\"predictRes\":0}}");
    }
    for (i = 0; i < n; i++) {
        ecg_detector_feed(&detector, samples[i]);
    }
    if (detector.index < MEASURE_SAMPLES) {
        code = quality == 0 ? 3 : 1;
    } else {
        code = 0;
        if (detector.rr_count < 2) {
            predict = 7;
        } else if (ecg_rr_variation(&detector) > 0.15) {
            predict = 1;
        }
    }
    snprintf(out, sizeof(out), "{\"errorCode\":%d,\"ecgAlgRst\":{\"heartRate\":%d,\"predictRes\":%d}}", code,
             ecg_heart_rate(&detector), predict);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_example_createecgalg_EcgAlgJni_GetAlgVersion(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "EcgAlg stand-in 1.0");
}
