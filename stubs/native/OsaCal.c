/*
 * Stand-in for the apnea algorithm library (libOsaCal, loaded by com.study.apnea.utils.jni.OsaCalUtils).
 * A plain night analysis: per-minute SpO2 (min/max/mean) and heart rate (from RR intervals), oxygen
 * desaturation events (SpO2 at least 3 points under the mean of the 120 s before, for 10 s or more),
 * their count per sleep hour as the apnea index, and the level from it (<5 normal 1, <15 low 2,
 * <30 middle 3, else high 4). Return code 3 = done, 4 = less than three hours of sleep, 2 = no SpO2.
 * Result layout: see OsaCalUtils.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define NO_SPO2 255
#define NO_HR 999
#define HEAD 16

static int in_sleep(const jint *sleep, int nsleep, long long sec) {
    for (int i = 0; i + 1 < nsleep; i += 2) {
        if (sec >= sleep[i] && sec <= sleep[i + 1]) return 1;
    }
    return 0;
}

JNIEXPORT jdoubleArray JNICALL Java_com_study_apnea_utils_jni_OsaCalUtils_osaCal(JNIEnv *env, jclass cls,
        jintArray jsleep, jlongArray jspo2Starts, jintArray jspo2Lens, jintArray jspo2Values,
        jlongArray jrriStarts, jintArray jrriLens, jintArray jrriValues) {
    int nsleep = (*env)->GetArrayLength(env, jsleep);
    int nsb = (*env)->GetArrayLength(env, jspo2Starts);
    int nrb = (*env)->GetArrayLength(env, jrriStarts);
    jint *sleep = (*env)->GetIntArrayElements(env, jsleep, NULL);
    jlong *sStarts = (*env)->GetLongArrayElements(env, jspo2Starts, NULL);
    jint *sLens = (*env)->GetIntArrayElements(env, jspo2Lens, NULL);
    jint *sVals = (*env)->GetIntArrayElements(env, jspo2Values, NULL);
    jlong *rStarts = (*env)->GetLongArrayElements(env, jrriStarts, NULL);
    jint *rLens = (*env)->GetIntArrayElements(env, jrriLens, NULL);
    jint *rVals = (*env)->GetIntArrayElements(env, jrriValues, NULL);

    long long start = 0, end = 0, slept = 0;
    for (int i = 0; i + 1 < nsleep; i += 2) {
        if (start == 0 || sleep[i] < start) start = sleep[i];
        if (sleep[i + 1] > end) end = sleep[i + 1];
        slept += sleep[i + 1] - sleep[i];
    }
    start -= start % 60;
    int nmin = end > start ? (int) ((end - start) / 60 + 1) : 0;
    int nhalf = (nmin + 29) / 30;
    long long nsec = (long long) nmin * 60;

    /* SpO2 one sample a second; 0 = none */
    int *spo2 = calloc(nsec + 1, sizeof(int));
    double spo2Sum = 0; int spo2N = 0, spo2Min = 100;
    for (int b = 0, off = 0; b < nsb; off += sLens[b], b++) {
        for (int k = 0; k < sLens[b]; k++) {
            long long t = sStarts[b] / 1000 + k - start;
            int v = sVals[off + k];
            if (t < 0 || t >= nsec || v < 50 || v > 100 || !in_sleep(sleep, nsleep, t + start)) continue;
            spo2[t] = v; spo2Sum += v; spo2N++;
            if (v < spo2Min) spo2Min = v;
        }
    }
    /* heart rate per minute from RR intervals (300..2000 ms) */
    double *rrSum = calloc(nmin + 1, sizeof(double));
    int *rrN = calloc(nmin + 1, sizeof(int));
    for (int b = 0, off = 0; b < nrb; off += rLens[b], b++) {
        long long t = rStarts[b];
        for (int k = 0; k < rLens[b]; k++) {
            int v = rVals[off + k];
            t += v;
            long long m = (t / 1000 - start) / 60;
            if (v < 300 || v > 2000 || m < 0 || m >= nmin) continue;
            rrSum[m] += v; rrN[m]++;
        }
    }
    /* desaturation events */
    int *evStart = calloc(nsec / 10 + 1, sizeof(int));
    int nev = 0, durMax = 0, durSum = 0;
    double win = 0; int winN = 0;
    long long evAt = -1; double base = 0;
    for (long long t = 0; t < nsec; t++) {
        int v = spo2[t];
        if (v == 0) continue;
        if (evAt < 0 && winN >= 60 && v <= win / winN - 3) { evAt = t; base = win / winN; }
        else if (evAt >= 0 && v > base - 3) {
            int d = (int) (t - evAt);
            if (d >= 10) { evStart[nev++] = (int) evAt; durSum += d; if (d > durMax) durMax = d; }
            evAt = -1;
        }
        win += v; winN++;
        if (t >= 120 && spo2[t - 120] != 0) { win -= spo2[t - 120]; winN--; }
    }
    jdoubleArray out = (*env)->NewDoubleArray(env, HEAD + 4 * nmin + nhalf);
    double *r = calloc(HEAD + 4 * nmin + nhalf, sizeof(double));
    double hours = slept / 3600.0;
    double index = hours > 0 ? nev / hours : 0;
    r[0] = spo2N == 0 ? 2 : (slept < 3 * 3600 ? 4 : 3);
    r[1] = (double) start; r[2] = (double) end;
    r[3] = index < 5 ? 1 : index < 15 ? 2 : index < 30 ? 3 : 4;
    r[4] = nev; r[5] = index; r[6] = durMax; r[7] = nev ? durSum / nev : 0;
    double hrSum = 0; int hrN = 0, hrMin = 0, hrMax = 0;
    for (int m = 0; m < nmin; m++) {
        int mn = NO_SPO2, mx = NO_SPO2, n = 0; double sum = 0;
        for (int s = 0; s < 60; s++) {
            int v = spo2[(long long) m * 60 + s];
            if (v == 0) continue;
            if (n == 0 || v < mn) mn = v;
            if (n == 0 || v > mx) mx = v;
            sum += v; n++;
        }
        int hr = rrN[m] ? (int) (60000.0 * rrN[m] / rrSum[m] + 0.5) : NO_HR;
        if (hr != NO_HR) {
            hrSum += hr;
            if (hrN == 0 || hr < hrMin) hrMin = hr;
            if (hrN == 0 || hr > hrMax) hrMax = hr;
            hrN++;
        }
        r[HEAD + m] = hr;
        r[HEAD + nmin + m] = mn;
        r[HEAD + 2 * nmin + m] = mx;
        r[HEAD + 3 * nmin + m] = n ? sum / n : NO_SPO2;
    }
    r[8] = hrN ? hrSum / hrN : 0; r[9] = hrMin; r[10] = hrMax;
    r[11] = spo2N ? spo2Sum / spo2N : 0; r[12] = spo2N ? spo2Min : 0;
    int odiMax = 0;
    for (int h = 0; h * 3600 < nsec; h++) {
        int c = 0;
        for (int e = 0; e < nev; e++) if (evStart[e] / 3600 == h) c++;
        if (c > odiMax) odiMax = c;
    }
    r[13] = odiMax; r[14] = nmin; r[15] = nhalf;
    for (int e = 0; e < nev; e++) r[HEAD + 4 * nmin + evStart[e] / 1800]++;
    (*env)->SetDoubleArrayRegion(env, out, 0, HEAD + 4 * nmin + nhalf, r);

    free(r); free(evStart); free(rrN); free(rrSum); free(spo2);
    (*env)->ReleaseIntArrayElements(env, jsleep, sleep, JNI_ABORT);
    (*env)->ReleaseLongArrayElements(env, jspo2Starts, sStarts, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, jspo2Lens, sLens, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, jspo2Values, sVals, JNI_ABORT);
    (*env)->ReleaseLongArrayElements(env, jrriStarts, rStarts, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, jrriLens, rLens, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, jrriValues, rVals, JNI_ABORT);
    return out;
}
