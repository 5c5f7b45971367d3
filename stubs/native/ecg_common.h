/*
 * Shared by the stand-ins EcgAlg.c and EcgFilterLib.c: reading the "ecgData" numbers of the JSON
 * chunk the app sends, and a plain R-peak detector over a 500 Hz ECG.
 */
#ifndef ECG_COMMON_H
#define ECG_COMMON_H

#include <math.h>
#include <stdlib.h>
#include <string.h>

#define ECG_RATE 500
#define ECG_MAX_CHUNK 4096

/* Reads the numbers of the array "ecgData" in json into out (at most max); returns how many. */
static int ecg_read_samples(const char *json, double *out, int max) {
    const char *p = json == NULL ? NULL : strstr(json, "\"ecgData\"");
    int n = 0;
    if (p == NULL || (p = strchr(p, '[')) == NULL) {
        return 0;
    }
    p++;
    while (*p != '\0' && *p != ']' && n < max) {
        char *end;
        double v = strtod(p, &end);
        if (end == p) {
            p++;
            continue;
        }
        out[n++] = v;
        p = end;
    }
    return n;
}

/* Streaming R-peak detector: a beat is a local maximum above 60% of the recent peak height,
 * at least 250 ms after the previous beat. The first 2 s only learn the peak height, so that a
 * wiggle before the first beat is not taken for one. */
typedef struct {
    long index;
    long last_beat;
    double baseline;
    double peak_level;
    double prev, prev2;
    long beats;
    double rr_sum, rr_sq_sum;
    long rr_count;
} ecg_detector;

static void ecg_detector_reset(ecg_detector *d) {
    memset(d, 0, sizeof(*d));
    d->last_beat = -ECG_RATE;
}

/* Feeds one sample; returns 1 when the previous sample was a beat. */
static int ecg_detector_feed(ecg_detector *d, double sample) {
    int beat = 0;
    double x;
    d->baseline += (sample - d->baseline) * 0.01;
    x = sample - d->baseline;
    d->peak_level *= 0.999;
    if (d->index >= 2 * ECG_RATE && d->prev > d->prev2 && d->prev >= x && d->prev > 0.6 * d->peak_level
            && d->index - 1 - d->last_beat >= ECG_RATE / 4) {
        if (d->beats > 0) {
            double rr = (double) (d->index - 1 - d->last_beat) / ECG_RATE;
            d->rr_sum += rr;
            d->rr_sq_sum += rr * rr;
            d->rr_count++;
        }
        d->last_beat = d->index - 1;
        d->beats++;
        beat = 1;
    }
    if (x > d->peak_level) {
        d->peak_level = x;
    }
    d->prev2 = d->prev;
    d->prev = x;
    d->index++;
    return beat;
}

/* Beats per minute from the mean RR interval, 0 before two beats. */
static int ecg_heart_rate(const ecg_detector *d) {
    return d->rr_count == 0 ? 0 : (int) lround(60.0 * d->rr_count / d->rr_sum);
}

/* Coefficient of variation of the RR intervals. */
static double ecg_rr_variation(const ecg_detector *d) {
    double mean, var;
    if (d->rr_count < 2) {
        return 0;
    }
    mean = d->rr_sum / d->rr_count;
    var = d->rr_sq_sum / d->rr_count - mean * mean;
    return var > 0 ? sqrt(var) / mean : 0;
}

#endif
