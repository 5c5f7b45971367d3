/*
 * Runs the risk-prediction path end to end for a new account that has joined the heart study and
 * signed in to Parse. Two measurements flagged for risk are saved, and
 * AfRiskManager.invokeRisk(false) turns them into predictions on other threads. The test polls the
 * main looper until the results are stored, uploaded and flagged. It then checks their risk
 * levels, the stored user type, the day's statistics row and the rows on Parse found by the study
 * id.
 */
package com.study.heart.manager;

import static com.study.heart.module.HeartStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.dao.RiskPredictionStatisticsRepository;
import com.study.heart.module.HeartStart;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.RiskHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * AF risk prediction (jobs 73-76) as the periodic sync runs it after the risk study was joined:
 * the new measurements go through the prediction algorithm (native stand-in), the results and the
 * day's statistics are kept, and the results go to the Parse server.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartCoreRiskTest {
    @BeforeClass
    public static void server() {
        // Brings the HTTP server up once for the class, before any test starts the module.
        HeartStart.server();
    }

    /**
     * Builds a measurement keyed by its time, which findById later takes, with a given type and AF
     * probability; isInvokedRisk starts at 1, and the test expects prediction to move it to 2.
     */
    private static HeartRateBean measurement(long time, int type, float afProbability) {
        HeartRateBean bean = new HeartRateBean();
        bean.setTime(time);
        bean.setType((byte) type);
        bean.setPredictProb(afProbability);
        bean.setIsInvokedRisk((byte) 1);
        bean.setIsupload((byte) 1);
        bean.setRriDataArr("[800,790,820,805]");
        bean.setSqiDataArr("[1,1,1,1]");
        bean.setTypeArr("[0,0,0,0]");
        return bean;
    }

    @Test
    public void measurementsArePredictedCountedAndUploaded() throws Exception {
        HeartStart.start();
        // The Parse sign-in has to come after the start, since the results are uploaded to Parse
        // under it.
        HeartStart.parseLogIn();
        long now = System.currentTimeMillis();
        // joining the risk study, as JoinRiskWarningStudyActivity and RiskStudyPresenter keep it
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(1);
        // The join time is a minute back, so both measurements (2 s and 1 s before now) fall after
        // it.
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudyTime(now - 60000);
        // The data id is unique per run; the Parse query at the end finds the uploaded rows by it.
        RiskPredictionManager.getInstance().setDataId("study-" + now);
        // A regular measurement with probability 0.05 and an irregular one (type 1) with 0.8.
        HeartRateRepository.getInstance().saveAll(Arrays.asList(measurement(now - 2000, 0, 0.05f),
                measurement(now - 1000, 1, 0.8f)));

        // AtrialSyncExecutor runs it after each periodic sync
        AfRiskManager.getInstance().invokeRisk(false);
        // The window from now-60000 to now covers both measurements; polling ends only when both
        // results are uploaded and the newer measurement is flagged 2.
        idleUntil(() -> {
            List<RiskPredictionBean> beans = RiskPredictionRepository.getInstance().queryRange(now - 60000, now);
            return beans.size() == 2 && beans.get(0).getIsupload() == 1 && beans.get(1).getIsupload() == 1
                    && HeartRateRepository.getInstance().findById(now - 1000).getIsInvokedRisk() == 2;
        });
        List<RiskPredictionBean> beans = RiskPredictionRepository.getInstance().queryRange(now - 60000, now);
        // The newer result (0.8) is expected first in the range query, and its predicted value is
        // 1.
        assertEquals(0.8, beans.get(0).getAfRisk(), 1e-6);
        assertEquals(1, beans.get(0).getPredictValue());
        assertEquals(RiskHelper.RiskLevel.HIGH_RISK, RiskHelper.getRiskLevel(beans.get(0)));
        // The older result, at 0.05, counts as security risk; the statistics below count one of
        // each level.
        assertEquals(RiskHelper.RiskLevel.SECURITY_RISK, RiskHelper.getRiskLevel(beans.get(1)));
        assertEquals(2, HeartRateRepository.getInstance().findById(now - 1000).getIsInvokedRisk());
        // the user type is the newest result's (irregular), not the older one's
        assertEquals(1, PreferenceStore.getInt("risk_prediction_user_type", -1));

        String day = RiskHelper.formatDate(now);
        // The statistics row fills in asynchronously, so the poll waits until it counts both
        // predictions.
        idleUntil(() -> {
            RiskPredictionStatisticsBean statistics = RiskPredictionStatisticsRepository.getInstance().getByDay(day);
            return statistics != null && statistics.getPredictedCount() == 2;
        });
        RiskPredictionStatisticsBean statistics = RiskPredictionStatisticsRepository.getInstance().getByDay(day);
        assertEquals(1, statistics.getHighRiskCount());
        assertEquals(1, statistics.getSecurityRiskCount());
        assertEquals(0.8, statistics.getMaxAfRisk(), 1e-6);

        // Matches the data id set when joining, so only this run's rows are counted.
        List<ParseObject> onParse = ParseQuery.getQuery("riskPredictionResult")
                .whereEqualTo("user_study_id", "study-" + now).find();
        assertEquals(2, onParse.size());
        assertNotNull(onParse.get(0).get("af_risk"));
    }
}
