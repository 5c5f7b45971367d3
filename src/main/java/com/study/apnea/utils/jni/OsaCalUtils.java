/*
 * Flattens one night's input into primitive arrays, calls the native library once, and unpacks its
 * flat double array into the output beans. Sleep segments become start/end pairs. SpO2 and RRI
 * buffers each become a starts array, a lengths array and one joined values array. The counts n
 * (minutes) and m (half hours) at r[14] and r[15] then locate every series after the 16-value
 * head. Callers share the instance that getInstance builds lazily.
 */
package com.study.apnea.utils.jni;

import com.study.apnea.model.bean.algorithm.DsStateT;
import com.study.apnea.model.bean.algorithm.OsaAppInputS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputHrS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputOsaS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputSpo2S;
import com.study.apnea.model.bean.algorithm.OsaRriResultS;
import com.study.apnea.model.bean.algorithm.OsaSpo2DataBufferS;

import java.util.Arrays;

/**
 * JNI of the apnea algorithm library (libOsaCal): one night's sleep segments, SpO2 and RRI
 * buffers in, the night's apnea, heart-rate and SpO2 analysis out.
 */
public class OsaCalUtils {

    /** Values of the result's head; per-minute series and half-hour event counts follow it. */
    private static final int HEAD = 16;

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile OsaCalUtils instance;

    static {
        // Runs once at class load, so osaCal is bound before any call; if the library is absent,
        // class initialisation fails.
        System.loadLibrary("OsaCal");
    }

    private OsaCalUtils() {
    }

    public static OsaCalUtils getInstance() {
        if (instance == null) {
            synchronized (OsaCalUtils.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new OsaCalUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Result layout: returnCode, start (s), end (s), osaLevel, event count, events per sleep hour,
     * longest and mean event (s), heart rate mean/min/max, SpO2 mean/min, most events in one hour,
     * minutes n, half hours m; then n heart rates, n SpO2 minima, n maxima, n means; then m event
     * counts.
     */
    private static native double[] osaCal(int[] sleep, long[] spo2Starts, int[] spo2Lens, int[] spo2Values,
            long[] rriStarts, int[] rriLens, int[] rriValues);

    public OsaAppOutputS osaCalAppResult(OsaAppInputS input) {
        DsStateT[] states = input.getDsState();
        // Two ints per segment: segments 100–200 and 300–400 give {100, 200, 300, 400}.
        int[] sleep = new int[states.length * 2];
        for (int i = 0; i < states.length; i++) {
            sleep[2 * i] = states[i].getStartTime();
            sleep[2 * i + 1] = states[i].getEndTime();
        }
        OsaSpo2DataBufferS[] spo2 = input.getSpo2Buffer();
        long[] spo2Starts = new long[spo2.length];
        int[] spo2Lens = new int[spo2.length];
        int[] spo2Values = new int[0];
        for (int i = 0; i < spo2.length; i++) {
            spo2Starts[i] = spo2[i].getStartTimeStamp();
            // A null buffer counts as empty, so spo2Starts and spo2Lens still hold one entry for
            // every buffer.
            int[] data = spo2[i].getSpo2Data() == null ? new int[0] : spo2[i].getSpo2Data();
            spo2Lens[i] = data.length;
            // Buffers of 3 and 2 samples give spo2Lens {3, 2} and a 5-value array, with the second
            // buffer starting at offset 3.
            spo2Values = concat(spo2Values, data);
        }
        OsaRriResultS[] rri = input.getRriBuffer();
        long[] rriStarts = new long[rri.length];
        int[] rriLens = new int[rri.length];
        int[] rriValues = new int[0];
        for (int i = 0; i < rri.length; i++) {
            rriStarts[i] = rri[i].getStartTimeStamp();
            int[] data = rri[i].getRriData() == null ? new int[0] : rri[i].getRriData();
            rriLens[i] = data.length;
            rriValues = concat(rriValues, data);
        }
        double[] r = osaCal(sleep, spo2Starts, spo2Lens, spo2Values, rriStarts, rriLens, rriValues);
        int minutes = (int) r[14];
        int halfHours = (int) r[15];
        // The library reports seconds; the value is truncated to a whole second before being
        // scaled to ms.
        long startMs = (long) r[1] * 1000;

        OsaAppOutputS output = new OsaAppOutputS();
        output.setReturnCode((int) r[0]);
        output.setStartTimeStamp(startMs);
        output.setEndTimeStamp((long) r[2] * 1000);

        OsaAppOutputOsaS osa = new OsaAppOutputOsaS();
        osa.setOsaLevel((int) r[3]);
        osa.setOsaCntAllNight((int) r[4]);
        osa.setOsaAvgCntPerHour((float) r[5]);
        osa.setOsaDurationMax((int) r[6]);
        osa.setOsaDurationAvg((int) r[7]);
        long[] halfHourTimes = new long[halfHours];
        int[] halfHourCounts = new int[halfHours];
        for (int i = 0; i < halfHours; i++) {
            // Slots are 30 minutes apart: i = 2 gives startMs + 3600000. Counts follow the head
            // and the four per-minute series, so with n = 480 the first count is r[1936].
            halfHourTimes[i] = startMs + i * 1800000L;
            halfHourCounts[i] = (int) r[HEAD + 4 * minutes + i];
        }
        osa.setOsaCntHalHourTime(halfHourTimes);
        osa.setOsaCntPerHour(halfHourCounts);
        output.setAppOsa(osa);

        OsaAppOutputHrS hr = new OsaAppOutputHrS();
        hr.setHrStartMin(startMs);
        // Heart rates come first after the head, then SpO2 minima, maxima and means at offsets n,
        // 2n and 3n.
        hr.setHrAllNight(ints(r, HEAD, minutes));
        hr.setHrMean((float) r[8]);
        hr.setHrMin((int) r[9]);
        hr.setHrMax((int) r[10]);
        output.setAppHr(hr);

        OsaAppOutputSpo2S spo2Out = new OsaAppOutputSpo2S();
        spo2Out.setSpo2StartMin(startMs);
        spo2Out.setSpo2MinAllNight(ints(r, HEAD + minutes, minutes));
        spo2Out.setSpo2MaxAllNight(ints(r, HEAD + 2 * minutes, minutes));
        float[] means = new float[minutes];
        for (int i = 0; i < minutes; i++) {
            // The means keep their fractions, while ints truncates the other series.
            means[i] = (float) r[HEAD + 3 * minutes + i];
        }
        spo2Out.setSpo2MeanAllNight(means);
        spo2Out.setSpo2Avg((float) r[11]);
        spo2Out.setSpo2Min((float) r[12]);
        spo2Out.setSpo2ODIPerHourMax((float) r[13]);
        output.setAppSpo2(spo2Out);
        return output;
    }

    private static int[] concat(int[] a, int[] b) {
        // copyOf copies a and pads the new tail with zeros, which arraycopy then fills with b.
        int[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static int[] ints(double[] r, int from, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // The cast truncates toward zero, so 97.8 becomes 97.
            values[i] = (int) r[from + i];
        }
        return values;
    }
}
