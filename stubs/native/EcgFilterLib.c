/*
 * Stand-in for the native ECG filter library EcgFilterLib (com.example.createecgfilter.EcgFilterAlg).
 * Each chunk's ECG (the "ecgData" of the JSON, the device's values over 1000) has its drifting
 * baseline removed and goes back in the device's unit, which the waveform views draw; the result, a
 * signal quality (1 when the chunk has any swing, else 0) and the running heart rate come back as
 * {"errorCode":0,"ecgAlgRst":{"runTimeHeartRate":..,"ecgFilterRes":[..],"ecgFilterQuality":..}},
 * and the filtered samples are kept for getEcgSaveFilterAlgRst ({"ecgSaveData":[..]}).
 */
#include <jni.h>
#include <stdio.h>

#include "ecg_common.h"

static double baseline;
static int started;
static ecg_detector detector;
static double saved[ECG_MAX_CHUNK * 4];
static int saved_count;

static void append(char **buf, size_t *len, size_t *cap, const char *text) {
    size_t n = strlen(text);
    if (*len + n + 1 > *cap) {
        *cap = (*len + n + 1) * 2;
        *buf = realloc(*buf, *cap);
    }
    memcpy(*buf + *len, text, n + 1);
    *len += n;
}

JNIEXPORT jint JNICALL Java_com_example_createecgfilter_EcgFilterAlg_ecgFilterInit(JNIEnv *env, jclass cls, jint hand) {
    (void) env; (void) cls; (void) hand;
    started = 0;
    saved_count = 0;
    ecg_detector_reset(&detector);
    return 6; /* ECG_FILTER_RET_INIT_SUCCESS */
}

JNIEXPORT jstring JNICALL Java_com_example_createecgfilter_EcgFilterAlg_getEcgFilterAlgRst(JNIEnv *env, jclass cls,
        jstring input, jint len) {
    static double samples[ECG_MAX_CHUNK];
    const char *json;
    char number[64];
    char *buf = NULL;
    size_t blen = 0, cap = 0;
    double min = 0, max = 0;
    int n, i;
    jstring result;
    (void) cls; (void) len;
    if (input == NULL) {
        return (*env)->NewStringUTF(env, "{\"errorCode\":1}");
    }
    json = (*env)->GetStringUTFChars(env, input, NULL);
    n = ecg_read_samples(json, samples, ECG_MAX_CHUNK);
    (*env)->ReleaseStringUTFChars(env, input, json);
    if (n == 0) {
        return (*env)->NewStringUTF(env, "{\"errorCode\":3}");
    }
    append(&buf, &blen, &cap, "{\"errorCode\":0,\"ecgAlgRst\":{\"ecgFilterRes\":[");
    for (i = 0; i < n; i++) {
        double y;
        if (!started) {
            baseline = samples[i];
            started = 1;
        }
        baseline += (samples[i] - baseline) * 0.005;
        y = (samples[i] - baseline) * 1000;
        ecg_detector_feed(&detector, samples[i]);
        if (i == 0 || y < min) min = y;
        if (i == 0 || y > max) max = y;
        if (saved_count < (int) (sizeof(saved) / sizeof(saved[0]))) {
            saved[saved_count++] = y;
        }
        snprintf(number, sizeof(number), i == 0 ? "%.6f" : ",%.6f", y);
        append(&buf, &blen, &cap, number);
    }
    snprintf(number, sizeof(number), "],\"ecgFilterQuality\":%d,", max - min > 1e-9 ? 1 : 0);
    append(&buf, &blen, &cap, number);
    snprintf(number, sizeof(number), "\"runTimeHeartRate\":%d}}", ecg_heart_rate(&detector));
    append(&buf, &blen, &cap, number);
    result = (*env)->NewStringUTF(env, buf);
    free(buf);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_example_createecgfilter_EcgFilterAlg_getEcgSaveFilterAlgRst(JNIEnv *env, jclass cls) {
    char number[64];
    char *buf = NULL;
    size_t blen = 0, cap = 0;
    int i;
    jstring result;
    (void) cls;
    if (saved_count == 0) {
        return (*env)->NewStringUTF(env, "");
    }
    append(&buf, &blen, &cap, "{\"ecgSaveData\":[");
    for (i = 0; i < saved_count; i++) {
        snprintf(number, sizeof(number), i == 0 ? "%.6f" : ",%.6f", saved[i]);
        append(&buf, &blen, &cap, number);
    }
    append(&buf, &blen, &cap, "]}");
    saved_count = 0;
    result = (*env)->NewStringUTF(env, buf);
    free(buf);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_example_createecgfilter_EcgFilterAlg_getAlgVersion(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "EcgFilterLib stand-in 1.0");
}
