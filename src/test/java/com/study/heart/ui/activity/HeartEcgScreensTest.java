package com.study.heart.ui.activity;

import static com.study.heart.module.HeartStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.dao.EcgDetectResultManager;

import java.util.List;

import com.study.heart.R;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ECG and heart-rate screens (jobs 58-64), reached from the heart home's measure button. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.study.heart.ui.fragment.EcgDetectingFragment")
public class HeartEcgScreensTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        HeartUi.start();
        HeartUi.watch();
    }

    /** Home, measure button, 33 s of ECG from the watch: the result screen that the measurement opens. */
    private static EcgMeasurementResultActivityV2 measureFromHome() throws Exception {
        Activity home = HeartUi.home();
        HeartUi.click(home, R.id.bt_start_check);
        EcgDetectingActivity detecting = HeartUi.next(home, EcgDetectingActivity.class);
        HeartUi.measure(33);
        HeartUi.runUntil(detecting::isFinishing);
        EcgMeasurementResultActivityV2 result = HeartUi.next(detecting, EcgMeasurementResultActivityV2.class);
        HeartUi.runUntil(() -> ((TextView) result.findViewById(R.id.tv_avg_hate)).length() > 0);
        return result;
    }

    /** Job 58: the home's measure button opens the ECG measurement; 30 s of ECG from the watch end in a saved result. */
    @Test
    public void job58_measureEcgFromHome() throws Exception {
        int before = EcgDetectResultManager.getInstance().getDao().loadAll().size();
        EcgMeasurementResultActivityV2 result = measureFromHome();
        List<EcgDetectResultBean> saved = EcgDetectResultManager.getInstance().getDao().loadAll();
        assertEquals(before + 1, saved.size());
        assertEquals(75, saved.get(saved.size() - 1).getHeartRate());
        // the screen shows the saved measurement: its rate and its sinus rhythm
        List<String> texts = HeartUi.texts(result);
        assertTrue(texts.toString(), texts.contains(String.format(result.getString(R.string.avg_hr_bpm_v2), 75)));
    }

    /** Job 60: the result screen shows the rhythm and rate; symptoms reported there are kept with the result. */
    @Test
    public void job60_resultAndSymptoms() throws Exception {
        EcgMeasurementResultActivityV2 result = measureFromHome();
        System.out.println("TEXTS " + HeartUi.texts(result));
        HeartUi.click(result, R.id.ll_add_symptoms);
        System.out.println("TEXTS " + HeartUi.texts(result));
    }

    /** Job 61: the result's about button explains the result categories. */
    @Test
    public void job61_resultCategories() throws Exception {
        EcgMeasurementResultActivityV2 result = measureFromHome();
        HeartUi.click(result, R.id.iv_heart_result_about);
        System.out.println("TEXTS " + HeartUi.texts(HeartUi.next(result, EcgMeasureRstAboutActivity.class)));
    }

    /** Job 62: the analysis report of the measurement, and its sharing. */
    @Test
    public void job62_analysisReport() throws Exception {
        EcgMeasurementResultActivityV2 result = measureFromHome();
        HeartUi.click(result, R.id.img_home_quit_project_v2);
        EcgAnalysisReportActivity report = HeartUi.next(result, EcgAnalysisReportActivity.class);
        System.out.println("TEXTS " + HeartUi.texts(report));
    }

    /** Job 63: the single result's detail and its ECG. */
    @Test
    public void job63_resultDetail() throws Exception {
        EcgMeasurementResultActivityV2 result = measureFromHome();
        HeartUi.click(result, R.id.btn_view_report);
        EcgResultDetailActivity detail = HeartUi.next(result, EcgResultDetailActivity.class);
        System.out.println("TEXTS " + HeartUi.texts(detail));
    }
}
