package com.study.apnea.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.study.apnea.ApneaNight;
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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApneaTest {

    @Before
    public void start() throws Exception {
        ApneaStart.start();
        GreenDaoManager.getInstance().clearAllTables();
    }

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
                last.set(status);
                code.set(errorCode);
            }
        });
        return last;
    }

    /**
     * Job 105 (its analysis and upload stage): a synced night of SpO2 and RRI samples is analysed,
     * kept offline, uploaded to the study server and recorded as the night's risk level.
     */
    @Test
    public void job105SyncedNightIsAnalysedUploadedAndRecorded() throws Exception {
        new ApneaNight(4, 300).store();
        String date = ApneaDataUtils.nightDateString(0);
        AtomicReference<OsaAppOutputS> output = new AtomicReference<>();
        AtomicReference<SyncProgressStatus> last = compute(output, new AtomicReference<>());
        ApneaStart.idleUntil(() -> last.get() == SyncProgressStatus.FINISH_SYNC_ALG);

        assertEquals(date, output.get().getDate());
        assertEquals(2, output.get().getAppOsa().getOsaLevel());
        AtomicReference<OsaAppOutputSResp> stored = new AtomicReference<>();
        ApneaStart.idleUntil(() -> {
            ApneaBridgeManager.getInstance().getAccountService().getStatisticData(date).subscribe(stored::set, e -> { });
            return stored.get() != null && stored.get().getData() != null;
        });
        assertEquals(2, stored.get().getData().getAppOsa().getOsaLevel());
        boolean recorded = false;
        for (OsaRiskLevelItem item : new DataDbServiceImpl().getOsaRiskLevelItems()) {
            recorded |= date.equals(item.getDate()) && item.getOsaLevel() == 2;
        }
        assertTrue(recorded);
    }

    /** Error path of job 105: a night under three hours gives no result and reports 10022. */
    @Test
    public void nightUnderThreeHoursIsReportedNotUploaded() throws Exception {
        new ApneaNight(2, 300).store();
        AtomicReference<OsaAppOutputS> output = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicReference<SyncProgressStatus> last = compute(output, code);
        ApneaStart.idleUntil(() -> last.get() == SyncProgressStatus.FAIL);
        assertEquals(Integer.valueOf(10022), code.get());
        assertEquals(null, output.get());
    }
}
