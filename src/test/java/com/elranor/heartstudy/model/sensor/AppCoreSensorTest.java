package com.elranor.heartstudy.model.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elranor.heartstudy.model.c.PermissionChecker;
import com.huawei.health.HealthAppInstall;
import com.huawei.health.HiHealthKitHost;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.study.heart.module.HeartStart;
import com.study.heart.util.PreferenceStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 110 from the app's start: the user authorizes the Health app's data (the authorization
 * dialog's button), and the start's sync reads it through the research SDK and uploads it to the
 * heart study; each type's time is stored only when the upload succeeded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreSensorTest {
    private static final long HOUR = 3600_000L;

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    /** Whether the Health app answers the SDK's heart-rate query, i.e. the authorization is in. */
    private static boolean authorized(long measured) {
        try {
            return HealthAppInstall.first(SensorManager.getInstance().getHealthProvider()
                    .queryHeartRate(new DataQuery(measured - HOUR, measured + 2 * HOUR)).test()).getSuccess();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void job110_healthAppDataIsUploadedEveryTwelveHours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HiHealthKitHost health = HealthAppInstall.install(app);
        long measured = System.currentTimeMillis() - 24 * HOUR;
        Map<String, Object> heartRate = new HashMap<>();
        heartRate.put(HiHealthKitApi.KEY_TYPE, 10008);
        heartRate.put(HiHealthKitApi.KEY_START_TIME, measured);
        heartRate.put(HiHealthKitApi.KEY_END_TIME, measured + HOUR);
        heartRate.put("46016", 130);
        heartRate.put("46017", 52);
        heartRate.put("46018", 60f);
        health.addSample(heartRate);
        HeartStart.start();

        // not authorized yet: the start's sync does nothing
        SensorSyncManager.getInstance().sync();
        assertEquals(-1, PreferenceStore.getLong("sensor_sync_time", -1));

        // the authorization dialog's button
        SensorSyncManager.requestPermission();
        PermissionChecker.setShareHwHealthData(true);
        HeartStart.idleUntil(() -> authorized(measured));
        long before = System.currentTimeMillis();
        SensorSyncManager.getInstance().sync();
        assertTrue(PreferenceStore.getLong("sensor_sync_time", -1) >= before);
        HeartStart.idleUntil(() -> PreferenceStore.getLong("sensor_health_heartrate", -1) >= before);

        // within 12 hours the next start does not sync again; after them it does
        long synced = System.currentTimeMillis() - 11 * HOUR;
        PreferenceStore.putLong("sensor_sync_time", synced);
        SensorSyncManager.getInstance().sync();
        assertEquals(synced, PreferenceStore.getLong("sensor_sync_time", -1));
        PreferenceStore.putLong("sensor_sync_time", synced - 2 * HOUR);
        SensorSyncManager.getInstance().sync();
        assertTrue(PreferenceStore.getLong("sensor_sync_time", -1) >= before);
    }
}
