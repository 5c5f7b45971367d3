package com.study.heart.core.detect.ecg;

import static com.study.heart.module.HeartStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.wearengine.sensor.DataResult;
import com.huawei.wearengine.sensor.Sensor;
import com.huawei.wearengine.sensor.c_2;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.module.HeartStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import server.StudyServer;

/**
 * Measuring an ECG (jobs 58, 59) as EcgDetectingFragment runs EcgDetectManager: the watch's ECG, PPG
 * and acceleration readings go through the Wear Engine bridge, the data disposer and the filter
 * and rhythm algorithms (native stand-ins) into a saved result; a watch that is not there, and a
 * lead lost mid-way, end the measurement with an error, and the failed measurement's three files
 * go to the research platform.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartCoreEcgTest {
    private static final String WATCH = "HUAWEI WATCH GT 2 Pro-ECG";
    private static final Sensor ECG = new Sensor("ECG", 1, 0);
    private static final Sensor PPG = new Sensor("PPG", 2, 1);
    private static final Sensor ACC = new Sensor("ACC", 3, 2);

    private final List<Integer> responses = new CopyOnWriteArrayList<>();
    private final List<EcgDetectResultBean> results = new CopyOnWriteArrayList<>();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();
    private final AtomicInteger waveforms = new AtomicInteger();
    private EcgDetectManager manager;
    private final DetectCallback<EcgDetectResultBean> callback = new DetectCallback<EcgDetectResultBean>() {
        @Override
        public void onResponse(int code, EcgDetectResultBean bean) {
            responses.add(code);
            if (bean != null) {
                results.add(bean);
            }
        }

        @Override
        public void onDataParser(List<Double> list) {
            waveforms.incrementAndGet();
        }

        @Override
        public void onError(int code) {
            errors.add(code);
        }
    };
    /** The watch's ECG beats: samples from one to the next (400 at 500 Hz: 75 bpm), and a sample that is a beat. */
    private int beat = 400;
    private int beatAt;

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void setUp() throws Exception {
        HeartStart.start();
        DeviceInfo watch = new DeviceInfo();
        watch.setDeviceName(WATCH);
        watch.setUUID("watch-uuid-1");
        DeviceStateKeeper.setDeviceInfo(watch);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        manager = new EcgDetectManager(activity);
        manager.registerCallback(callback);
    }

    /** One 100 ms reading of each sensor: 50 ECG samples (500 Hz, a beat every {@link #beat} samples on a small wave), PPG, acceleration. */
    private void sendChunk(int i, long start) {
        long time = start + i * 100L;
        float[] ecg = new float[50];
        for (int k = 0; k < 50; k++) {
            int n = i * 50 + k;
            ecg[k] = (float) (100 * Math.sin(2 * Math.PI * n / 250)) + (n % beat == beatAt ? 1500 : 0);
        }
        float[] acc = new float[30];
        for (int k = 0; k < 30; k++) {
            acc[k] = k % 3 == 2 ? 980 : 12;
        }
        float[] ppg = new float[10];
        java.util.Arrays.fill(ppg, 3000 + i % 7);
        c_2.readForTest(0, new DataResult(ECG, null, Collections.singletonList(new DataResult(ECG, ecg, null, 0, time)), 0, time));
        c_2.readForTest(0, new DataResult(PPG, null, Collections.singletonList(new DataResult(PPG, ppg, null, 3, time)), 0, time));
        c_2.readForTest(0, new DataResult(ACC, acc, null, 0, time));
    }

    /** Starts as the fragment does; the bridge's read of the watch's sensors starts from the main looper. */
    private void startOnWatch() {
        com.huawei.wearengine.e.setWatchForTest(WATCH);
        manager.startDetect();
        ShadowLooper.idleMainLooper();
    }

    // Job 58: 30 s of ECG after the filter's warm-up give a result, saved before the screen hears of it.
    @Test
    public void ecgFromTheWatchEndsInASavedResult() throws Exception {
        startOnWatch();
        long start = System.currentTimeMillis();
        for (int i = 0; i < 320; i++) {
            sendChunk(i, start);
        }
        idleUntil(() -> !results.isEmpty() || !errors.isEmpty());
        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(java.util.Arrays.asList(2001, 0), responses);
        EcgDetectResultBean result = results.get(0);
        assertEquals(75, result.getHeartRate());
        assertEquals(0, result.getPredictRes());
        assertTrue(waveforms.get() > 250);
        EcgDetectResultBean saved = EcgDetectResultManager.getInstance().getDao().queryBuilder()
                .where(com.study.heart.model.bean.db.EcgDetectResultBeanDao.Properties.UniqueFlag.eq(result.getUniqueFlag()))
                .unique();
        assertNotNull(saved);
        assertEquals(result.getHeartRate(), saved.getHeartRate());
        assertTrue(saved.getEcgFilterData().length() > 1000);
    }

    // Job 58: a regular 52 bpm ECG whose first beat comes after small waves keeps its rate and its regular rhythm.
    @Test
    public void slowRegularRhythmKeepsItsRate() throws Exception {
        beat = 577;
        beatAt = 25;
        startOnWatch();
        long start = System.currentTimeMillis();
        for (int i = 0; i < 320; i++) {
            sendChunk(i, start);
        }
        idleUntil(() -> !results.isEmpty() || !errors.isEmpty());
        assertEquals(52, results.get(0).getHeartRate());
        assertEquals(0, results.get(0).getPredictRes());
    }

    // Job 59: with no watch on the wrist the start ends at once with "device not connected" (162).
    @Test
    public void noWatchEndsTheMeasurementWithAnError() throws Exception {
        com.huawei.wearengine.e.setWatchForTest(null);
        manager.startDetect();
        idleUntil(() -> !errors.isEmpty());
        assertEquals(Collections.singletonList(162), errors);
        assertTrue(results.isEmpty());
    }

    // Job 59: with no watch paired at all the screen's manager is still made, and the start ends with 162.
    @Test
    public void noPairedWatchEndsTheMeasurementWithAnError() throws Exception {
        com.huawei.wearengine.e.setWatchForTest(null);
        DeviceStateKeeper.setDeviceInfo(null);
        manager = new EcgDetectManager(Robolectric.buildActivity(Activity.class).create().get());
        manager.registerCallback(callback);
        manager.startDetect();
        idleUntil(() -> !errors.isEmpty());
        assertEquals(Collections.singletonList(162), errors);
    }

    // Job 59: a watch that goes away before the sensors' read starts ends the measurement with an error.
    @Test
    public void failedReadEndsTheMeasurementWithAnError() throws Exception {
        com.huawei.wearengine.e.setWatchForTest(WATCH);
        manager.startDetect();
        com.huawei.wearengine.e.setWatchForTest(null);
        ShadowLooper.idleMainLooper();
        idleUntil(() -> !errors.isEmpty());
        assertEquals(Collections.singletonList(162), errors);
    }

    /**
     * A lead lost mid-way (the watch's 301) ends the measurement with 155, and the failed
     * measurement's ECG, PPG and acceleration files go to the research platform as one record with
     * three attachments.
     */
    @Test
    public void leadLostMidwayUploadsTheFailedMeasurement() throws Exception {
        HeartStart.parseLogIn();
        startOnWatch();
        long start = System.currentTimeMillis();
        for (int i = 0; i < 40; i++) {
            sendChunk(i, start);
        }
        idleUntil(() -> waveforms.get() >= 40 - 16);
        DataResult lost = new DataResult(ECG, null, null, 0, start + 4000);
        c_2.readForTest(301, lost);
        c_2.readForTest(301, lost);
        idleUntil(() -> !errors.isEmpty());
        assertEquals(Integer.valueOf(155), errors.get(0));

        String session = com.study.heart.model.hiresearch.AppContext.getBridgeManager().getAuthenticationProvider()
                .getUserSessionInfo().getSessionToken();
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(start));
        JsonArray[] records = new JsonArray[1];
        idleUntil(() -> {
            records[0] = studyData(session, day);
            return records[0].size() > 0;
        });
        JsonObject record = records[0].get(0).getAsJsonObject();
        assertEquals(155, record.get("errorCode").getAsInt());
        Set<String> files = new HashSet<>();
        for (String field : new String[] {"ecg", "ppg", "acceleration"}) {
            String file = record.get(field).getAsString();
            assertTrue(record.toString(), file.contains("/attachments/") && file.endsWith(".zip"));
            files.add(file);
        }
        assertEquals(3, files.size());
    }

    private static JsonArray studyData(String session, String day) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(StudyServer.url()
                    + "bridgeservice/v1/study/data?type=Ecg_Error_Info&date=" + day))
                    .header("Bridge-Session", session).build();
            String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            return answer.has("data") ? answer.getAsJsonArray("data") : new JsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
