/*
 * Runs the sensor SDK's providers against a health kit host that HealthAppInstall installs into
 * the Robolectric application and fills with sample maps. Each test resets the singletons,
 * installs the host when it needs one, adds samples and requests permission through SensorManager.
 * It then runs an Observable query through to its first value. The checks cover heart rate read
 * within a time window, refusal of types not granted, failure when no host is installed, merging
 * of point samples, and profile reads.
 */
package com.huawei.hiresearch.sensor;

import static com.huawei.health.HealthAppInstall.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.huawei.health.HealthAppInstall;
import com.huawei.health.HiHealthKitHost;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.SportDataPermissionConfig;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 110 on the SDK side: the research SDK reads the Health app's data through the health kit,
 * and the rules the sync rests on (permission, conversion of map and point samples, merging).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSensorTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600_000L;
    /**
     * Fixed base time in epoch milliseconds, so samples and query windows line up the same way on
     * every run.
     */
    private static final long T0 = 1_700_000_000_000L;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both singletons are cleared first, so each test gets a fresh API and manager rather than
        // ones left over from an earlier test.
        HealthAppInstall.clearSingleton(HiHealthKitApi.class, "instance");
        HealthAppInstall.clearSingleton(SensorManager.class, "instance");
        // init must follow the reset, since every test reaches the manager through getInstance
        // afterwards.
        SensorManager.init(app, new SensorConfig());
    }

    /**
     * Builds one sample map with its type, a start time and an end one hour later, then adds the
     * remaining arguments as alternating key and value; an odd count fails on the missing value.
     */
    private static Map<String, Object> sample(int type, long start, Object... keyValues) {
        Map<String, Object> sample = new HashMap<>();
        sample.put(HiHealthKitApi.KEY_TYPE, type);
        sample.put(HiHealthKitApi.KEY_START_TIME, start);
        sample.put(HiHealthKitApi.KEY_END_TIME, start + 3600_000L);
        for (int i = 0; i < keyValues.length; i += 2) {
            sample.put((String) keyValues[i], keyValues[i + 1]);
        }
        return sample;
    }

    /**
     * Subscribes a TestObserver and hands it to HealthAppInstall.first, which yields the single
     * result the tests read.
     */
    private static <T> T run(io.reactivex.Observable<T> source) throws InterruptedException {
        return first(source.test());
    }

    private MessageResponse authorize(HiResearchDataPermissionConfig config) throws InterruptedException {
        return run(SensorManager.getInstance().requestAuth(config));
    }

    @Test
    public void job110_heartRateOfTheHealthAppIsRead() throws Exception {
        HiHealthKitHost host = HealthAppInstall.install(app);
        Map<String, Object> heartRate = sample(10008, T0 + 1000);
        heartRate.put("46016", 150);
        heartRate.put("46017", 48);
        heartRate.put("46018", 61.5f);
        host.addSample(heartRate);
        // The second sample lies two days later, outside the one-day window queried below, so
        // exactly one record must come back.
        host.addSample(sample(10008, T0 + 2 * DAY));

        // Heart rate is granted before the query; without that it is refused, as the next test
        // shows.
        assertTrue(authorize(new HiResearchDataPermissionConfig().setHealth(new HealthDataPermissionConfig().heartRate())).getSuccess());
        HeartRateDataResp resp = run(SensorManager.getInstance().getHealthProvider().queryHeartRate(new DataQuery(T0, T0 + DAY)));

        assertTrue(resp.getSuccess());
        List<HeartRateData> data = resp.getData();
        assertEquals(1, data.size());
        assertEquals(150, data.get(0).getMaxHeartRate());
        assertEquals(48, data.get(0).getMinHeartRate());
        assertEquals(61.5f, data.get(0).getRestHeartRate(), 0.001f);
    }

    @Test
    public void typesNotGrantedAreRefusedWith1001() throws Exception {
        HealthAppInstall.install(app).addSample(sample(10008, T0));
        // Only the sport sum is granted, so the heart rate query below must fail with code 1001
        // even though a sample exists.
        assertTrue(authorize(new HiResearchDataPermissionConfig().setSport(new SportDataPermissionConfig().sportSum())).getSuccess());

        HeartRateDataResp resp = run(SensorManager.getInstance().getHealthProvider().queryHeartRate(new DataQuery(T0 - DAY, T0 + DAY)));

        assertFalse(resp.getSuccess());
        assertEquals("1001", resp.getCode());
    }

    @Test
    public void withoutTheHealthAppEveryQueryFailsWith1() throws Exception {
        // The query runs before any permission request; with no host installed, both it and the
        // request fail with code 1.
        HeartRateDataResp resp = run(SensorManager.getInstance().getHealthProvider().queryHeartRate(new DataQuery(T0, T0 + DAY)));
        MessageResponse auth = authorize(new HiResearchDataPermissionConfig().setHealth(new HealthDataPermissionConfig().heartRate()));

        assertFalse(resp.getSuccess());
        assertEquals("1", resp.getCode());
        assertFalse(auth.getSuccess());
        assertEquals("1", auth.getCode());
    }

    /**
     * Steps, distance, calories and intensity arrive as separate point samples and merge into one
     * sum per start time.
     */
    @Test
    public void pointSamplesOfOneTimeMergeIntoOneSportSum() throws Exception {
        HiHealthKitHost host = HealthAppInstall.install(app);
        // Each pair is a sample type and its point value, all starting at T0 with unit 1.
        int[][] typeValue = {{40002, 8000}, {40004, 5600}, {40003, 310}, {47101, 45}};
        for (int[] tv : typeValue) {
            host.addSample(sample(tv[0], T0, HiHealthKitApi.KEY_POINT_VALUE, tv[1], HiHealthKitApi.KEY_POINT_UNIT, 1));
        }
        // A sample of the first type one hour later starts a sum of its own.
        host.addSample(sample(40002, T0 + 3600_000L, HiHealthKitApi.KEY_POINT_VALUE, 1200, HiHealthKitApi.KEY_POINT_UNIT, 1));
        authorize(new HiResearchDataPermissionConfig().setSport(new SportDataPermissionConfig().sportSum()));

        SportSumDataResp resp = run(SensorManager.getInstance().getSportProvider().querySportSum(new DataQuery(T0, T0 + DAY)));

        assertTrue(resp.getSuccess());
        List<SportSumData> sums = resp.getData();
        // Sums are expected in order of start time; the later one has only steps, so its calories
        // stay 0.
        assertEquals(2, sums.size());
        assertEquals(8000, sums.get(0).getSteps());
        assertEquals(5600, sums.get(0).getDistance());
        assertEquals(310, sums.get(0).getCalories());
        assertEquals(45, sums.get(0).getIntensity());
        assertEquals(1200, sums.get(1).getSteps());
        assertEquals(0, sums.get(1).getCalories());
    }

    @Test
    public void bodyInfoReadsWeightAndHeightOfTheProfile() throws Exception {
        HiHealthKitHost host = HealthAppInstall.install(app);
        host.setProfile("weight", 71.5f);
        host.setProfile("height", 178);

        // No permission request comes before this query, yet it is expected to succeed with the
        // profile values set above.
        UserProfileInfoResp resp = run(SensorManager.getInstance().getUserProvider().queryProfileFeatureData());

        assertTrue(resp.getSuccess());
        UserProfileInfo info = resp.getData();
        assertEquals(71.5f, info.getWeight(), 0.001f);
        assertEquals(178, info.getHeight());
    }
}
