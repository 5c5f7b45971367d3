/*
 * Exercises the apnea module's path from watch to cloud on a started module. Before each test
 * ApneaStart.start logs a user in and joins the study, and the local tables are then cleared so
 * earlier nights do not count. The main test records a four-hour night on an installed Health app
 * with one device and grants sleep access. It then runs DataCenterManager's refresh and sync,
 * waiting on ProgressCallback reports, and checks the stored raw minutes, the cloud marks and the
 * uploaded risk. The other tests cover the grant path through registerDataListener and the compute
 * error for a short night through AlgorithmDataManager.
 */
package com.study.apnea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.health.HealthAppInstall;
import com.huawei.health.HiHealthKitHost;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.study.apnea.ApneaNight;
import com.study.apnea.manager.callback.ProgressCallback;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.device.HealthKitService;
import com.study.apnea.model.bean.algorithm.DsStateT;
import com.study.apnea.model.bean.db.OperateEnum;
import com.study.apnea.manager.base.SyncProgressStatus;
import com.study.apnea.manager.callback.OsaOutputCallback;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaRiskLevelItem;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.provider.ApneaStart;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.utils.convert.ApneaDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApneaTest {

    @Before
    public void start() throws Exception {
        ApneaStart.start();
        // Clearing after start means each test begins with no raw data and no risk items left from
        // earlier tests.
        GreenDaoManager.getInstance().clearAllTables();
    }

    /**
     * Starts a computation over the stored raw data and returns at once; the returned reference
     * holds the latest reported status, while output and code receive the result and error code,
     * so callers poll the reference.
     */
    private static AtomicReference<SyncProgressStatus> compute(AtomicReference<OsaAppOutputS> output, AtomicReference<Integer> code) {
        AtomicReference<SyncProgressStatus> last = new AtomicReference<>();
        AlgorithmDataManager.getInstance().startCompute(new OsaOutputCallback() {
            @Override
            public void onOutput(String dayStr, OsaAppOutputS out) {
                output.set(out);
            }

            @Override
            public void onProgress(int status, int progress) {
            }

            @Override
            public void onSyncStatus(SyncProgressStatus status, int errorCode, String message) {
                // Every status overwrites the last, so the reference shows the most recent report.
                last.set(status);
                code.set(errorCode);
            }
        });
        return last;
    }

    /**
     * Job 105: a night on the watch comes through the Health app (its sleep, then the SpO2 and RRI
     * files, parsed and stored), goes to the study as raw data, is analysed, and the night's risk
     * is uploaded and recorded.
     */
    @Test
    public void job105NightIsSyncedFromTheWatchAnalysedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HiHealthKitHost health = HealthAppInstall.install(app);
        health.addDevice(new JSONObject().put("mUuid", "watch-1").put("mDeviceName", "Watch").put("mDeviceConnectState", 2));
        // A four-hour night gives 4 × 60 = 240 minute buffers of SpO2 and as many of RRI.
        ApneaNight night = new ApneaNight(4, 300);
        night.recordOn(health);
        // the user lets the app read the Health app's sleep, as SensorSyncManager.requestPermission asks
        SensorManager.init(app, new SensorConfig());
        // Sleep access is granted before the sync so the Health app's sleep can be read.
        HealthAppInstall.first(SensorManager.getInstance().requestAuth(
                new HiResearchDataPermissionConfig().setHealth(new HealthDataPermissionConfig().sleep())).test());

        AtomicReference<SyncProgressStatus> last = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        // Counts every callback, progress or status; the wait loop takes any change in it as a
        // sign the chain is still moving.
        AtomicInteger reports = new AtomicInteger();
        DataCenterManager.getInstance().registerSyncCallback(new ProgressCallback() {
            @Override
            public void onProgress(int status, int progress) {
                reports.incrementAndGet();
            }

            @Override
            public void onSyncStatus(SyncProgressStatus status, int errorCode, String message) {
                reports.incrementAndGet();
                // Only FINISH or FAIL ends the wait; other statuses only count as activity.
                if (status == SyncProgressStatus.FINISH || status == SyncProgressStatus.FAIL) {
                    code.set(errorCode);
                    last.set(status);
                }
            }
        });
        // Refresh comes before the sync is begun.
        DataCenterManager.getInstance().startRefresh();
        DataCenterManager.getInstance().beginSyncData();
        // one wait a step, each up to the chain's next report: a loaded machine slows the chain, not fails it
        while (last.get() == null) {
            int seen = reports.get();
            // idleUntil gives up after 60 s, but each new report starts a fresh wait, so the whole
            // sync may run longer while reports keep coming.
            ApneaStart.idleUntil(() -> last.get() != null || reports.get() != seen);
        }
        assertEquals(SyncProgressStatus.FINISH, last.get());
        assertEquals(Integer.valueOf(10000), code.get());

        DataDbServiceImpl db = new DataDbServiceImpl();
        // Starting 1 ms before the night keeps the first minute, stamped exactly at start, inside
        // the range; 240 rows are expected for each kind.
        Date from = new Date(night.start - 1);
        Date to = new Date(night.start + night.hours * 3600000L);
        assertEquals(night.hours * 60, db.getSpo2RawData(from, to).size());
        assertEquals(night.hours * 60, db.getRriRawData(from, to).size());
        // Waits until the sleep, SpO2 and RRI cloud begin times are all positive, each set once
        // that kind of data was sent.
        ApneaStart.idleUntil(() -> db.getSleepCloudBeginTime() > 0 && db.getOsaCloudBeginTime(OperateEnum.SYNC_SPO2_CLOUD_OK) > 0
                && db.getOsaCloudBeginTime(OperateEnum.SYNC_RRI_CLOUD_OK) > 0);

        // Same date ApneaNight.output uses: the night before today.
        String date = ApneaDataUtils.nightDateString(0);
        AtomicReference<OsaAppOutputSResp> stored = new AtomicReference<>();
        ApneaStart.idleUntil(() -> {
            // Each poll sends a new query; errors are ignored so a result not yet stored just
            // leads to another poll.
            ApneaBridgeManager.getInstance().getAccountService().getStatisticData(date).subscribe(stored::set, e -> { });
            return stored.get() != null && stored.get().getData() != null;
        });
        // Level 2 is the risk expected for this night's pattern of dips.
        assertEquals(2, stored.get().getData().getAppOsa().getOsaLevel());
        boolean recorded = false;
        for (OsaRiskLevelItem item : db.getOsaRiskLevelItems()) {
            // The flag holds if any stored item has this date with level 2.
            recorded |= date.equals(item.getDate()) && item.getOsaLevel() == 2;
        }
        assertTrue(recorded);
    }

    /**
     * Job 105 after a permission error: the grant the sync status asks for (registerDataListener)
     * lets the night's sleep be read from the Health app.
     */
    @Test
    public void grantAfterPermissionErrorLetsTheSleepBeRead() throws Exception {
        ApneaNight night = new ApneaNight(4, 300);
        night.recordOn(HealthAppInstall.install(RuntimeEnvironment.getApplication()));
        AtomicReference<String> answer = new AtomicReference<>();
        // onSuccess is the grant; only then is the sleep read.
        DataCenterManager.getInstance().registerDataListener(new SuccessCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The range is exactly the recorded segment, so one DsStateT is expected.
                HealthKitService.getInstance().getSleepData(night.start, night.start + night.hours * 3600000L,
                        new SuccessCallback<List<DsStateT>>() {
                            @Override
                            public void onSuccess(List<DsStateT> sleep) {
                                answer.set("sleep " + sleep.size());
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                answer.set("sleep failure " + code);
                            }
                        });
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure also sets the answer, so the wait ends and the assertion shows the
                // code.
                answer.set("grant failure " + code);
            }
        });
        ApneaStart.idleUntil(() -> answer.get() != null);
        assertEquals("sleep 1", answer.get());
    }

    /** Error path of job 105: a night under three hours gives no result and reports 10022. */
    @Test
    public void nightUnderThreeHoursIsReportedNotUploaded() throws Exception {
        // Two hours, 120 minutes of each kind, stored straight into the database without the
        // Health app; under the three hours a result needs.
        new ApneaNight(2, 300).store();
        AtomicReference<OsaAppOutputS> output = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicReference<SyncProgressStatus> last = compute(output, code);
        // Waits only for FAIL; a FINISH would not end the wait and the test would time out after
        // 60 s.
        ApneaStart.idleUntil(() -> last.get() == SyncProgressStatus.FAIL);
        assertEquals(Integer.valueOf(10022), code.get());
        // onOutput was never called, so no result exists.
        assertEquals(null, output.get());
    }
}
