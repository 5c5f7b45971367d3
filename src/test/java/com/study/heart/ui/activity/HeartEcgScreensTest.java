package com.study.heart.ui.activity;

import static com.study.heart.module.HeartStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import org.robolectric.RuntimeEnvironment;
import android.widget.TextView;

import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.EventCenter;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.dao.EcgDetectResultManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.huawei.wearengine.device.Device;
import com.study.heart.R;
import com.study.heart.api.WearKitManager;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;
import com.study.heart.ui.view.CircleView;
import com.study.heart.ui.view.ECGCheckResultView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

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

    /** The height that the samples given to an ECG view span, in the small cells of its grid (100 units a cell). */
    private static double cells(View ecg) throws Exception {
        Field range = ECGCheckResultView.class.getDeclaredField("range");
        range.setAccessible(true);
        return range.getDouble(ecg) / 100;
    }

    /** Job 58: the home's measure button opens the ECG measurement; 30 s of ECG from the watch end in a saved result. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job58_measureEcgFromHome() throws Exception {
        int before = EcgDetectResultManager.getInstance().getDao().loadAll().size();
        Activity home = HeartUi.home();
        HeartUi.click(home, R.id.bt_start_check);
        EcgDetectingActivity detecting = HeartUi.next(home, EcgDetectingActivity.class);
        HeartUi.measure(33);
        // the live trace lay in the window while measuring
        assertTrue(detecting.findViewById(R.id.v_ecg).getGlobalVisibleRect(new Rect()));
        // the progress ring is drawn in a proper box inside its view
        View ring = detecting.findViewById(R.id.cv_animation);
        Field box = CircleView.class.getDeclaredField("arcBounds");
        box.setAccessible(true);
        RectF arc = (RectF) box.get(ring);
        assertTrue(arc.toString(), arc.width() > 0 && new RectF(0, 0, ring.getWidth(), ring.getHeight()).contains(arc));
        HeartUi.runUntil(detecting::isFinishing);
        EcgMeasurementResultActivityV2 result = HeartUi.next(detecting, EcgMeasurementResultActivityV2.class);
        HeartUi.runUntil(() -> ((TextView) result.findViewById(R.id.tv_avg_hate)).length() > 0);
        List<EcgDetectResultBean> saved = EcgDetectResultManager.getInstance().getDao().loadAll();
        assertEquals(before + 1, saved.size());
        assertEquals(75, saved.get(saved.size() - 1).getHeartRate());
        // the screen shows the saved measurement: its rate and its sinus rhythm
        List<String> texts = HeartUi.texts(result);
        assertTrue(texts.toString(), texts.contains(String.format(result.getString(R.string.avg_hr_bpm_v2), 75)));
    }

    /** Job 60: symptoms reported on the result screen are kept with the result. */
    @Test
    public void job60_resultAndSymptoms() throws Exception {
        EcgMeasurementResultActivityV2 result = HeartUi.measureEcg();
        // the symptoms entry, below the waveform, can be brought into the window
        View add = result.findViewById(R.id.ll_add_symptoms);
        add.requestRectangleOnScreen(new Rect(0, 0, add.getWidth(), add.getHeight()), true);
        int[] at = new int[2];
        add.getLocationInWindow(at);
        assertTrue(at[1] + add.getHeight() <= result.getWindow().getDecorView().getHeight());
        // the advice link's white words stand on a dark ground
        assertEquals(result.getColor(R.color.advice_link_bg), ((ColorDrawable) result.findViewById(R.id.tv_this_not_exception_advice).getBackground()).getColor());
        // the result's ECG strip draws its beats over cells of the grid, not a flat line
        assertTrue(cells(result.findViewById(R.id.ecg_result_view_v2)) > 10);
        HeartUi.click(result, R.id.ll_add_symptoms);
        DialogFragment symptoms = (DialogFragment) result.getSupportFragmentManager().getFragments().get(0);
        ViewGroup boxes = symptoms.getView().findViewById(R.id.ll_symptoms);
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        HeartUi.click(symptoms.getView(), R.id.tv_save);
        String chest = result.getResources().getStringArray(R.array.ecg_select_symptoms)[1];
        assertTrue(HeartUi.texts(result).contains(chest));
        HeartStart.idleUntil(() -> {
            List<EcgDetectResultBean> saved = EcgDetectResultManager.getInstance().getDao().loadAll();
            String reported = saved.get(saved.size() - 1).getSymptomsReporteds();
            return reported != null && reported.contains(chest);
        });
    }

    /** Job 61: the result's about button explains the result's category. */
    @Test
    public void job61_resultCategories() throws Exception {
        EcgMeasurementResultActivityV2 result = HeartUi.measureEcg();
        HeartUi.click(result, R.id.iv_heart_result_about);
        EcgMeasureRstAboutActivity about = HeartUi.next(result, EcgMeasureRstAboutActivity.class);
        assertTrue(HeartUi.texts(about).contains(about.getString(R.string.ecg_rst_normal)));
    }

    /** Job 62: the analysis report of the measurement, and sharing it as a picture. */
    @Test
    public void job62_analysisReport() throws Exception {
        EcgMeasurementResultActivityV2 result = HeartUi.measureEcg();
        HeartUi.click(result, R.id.img_home_quit_project_v2);
        EcgAnalysisReportActivity report = HeartUi.next(result, EcgAnalysisReportActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        HeartUi.click(report, R.id.tv_go_share);
        HeartUi.runUntil(() -> shadowOf(report).peekNextStartedActivity() != null);
        Intent send = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(Environment.getExternalStorageDirectory(), "MyBitmap/" + picture.getLastPathSegment());
        Bitmap shared = BitmapFactory.decodeFile(file.getPath());
        assertEquals(report.findViewById(R.id.ll_pdf_report_large).getWidth(), shared.getWidth());
        assertTrue(cells(report.findViewById(R.id.ecg_result_view1)) > 10);
    }

    /** Job 63: the single result's detail, and its ECG in landscape. */
    @Test
    public void job63_resultDetail() throws Exception {
        EcgMeasurementResultActivityV2 result = HeartUi.measureEcg();
        HeartUi.click(result, R.id.btn_view_report);
        EcgResultDetailActivity detail = HeartUi.next(result, EcgResultDetailActivity.class);
        HeartUi.runUntil(() -> HeartUi.texts(detail).contains(String.format(detail.getString(R.string.avg_hr_bpm_v2), 75)));
        assertTrue(cells(detail.findViewById(R.id.ecg_view1)) > 10);
        assertEquals(detail.getColor(R.color.advice_link_bg), ((ColorDrawable) detail.findViewById(R.id.tv_this_not_exception_advice).getBackground()).getColor());
        // the last of the six 5 s strips can be scrolled to
        assertTrue(HeartUi.reachable(detail.findViewById(R.id.ecg_view6)));
        // the floating landscape button over the detail opens the ECG across the whole screen
        Field button = EcgResultDetailActivity.class.getDeclaredField("landscapeButton");
        button.setAccessible(true);
        ((View) button.get(detail)).performClick();
        EcgDetailActivity full = HeartUi.next(detail, EcgDetailActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getPackageManager().getActivityInfo(full.getComponentName(), 0).screenOrientation);
        HeartUi.runUntil(() -> HeartUi.texts(full).contains(String.format(full.getString(R.string.avg_hr_bpm_v2), 75)));
        assertTrue(cells(full.findViewById(R.id.ecg_result_view)) > 10);
    }

    /**
     * Job 59: a lead lost mid-way shows the error screen with its tip; its help shows how to measure,
     * and measuring again starts a new measurement on the same screen.
     */
    @Test
    public void job59_errorScreenRetry() throws Exception {
        Activity home = HeartUi.home();
        HeartUi.click(home, R.id.bt_start_check);
        EcgDetectingActivity detecting = HeartUi.next(home, EcgDetectingActivity.class);
        HeartUi.measure(6);
        HeartUi.leadLost();
        HeartUi.runUntil(() -> detecting.findViewById(R.id.tv_error_tip) != null);
        assertTrue(HeartUi.texts(detecting).contains(detecting.getString(R.string.ecg_tip_detecting_error1)));
        HeartUi.click(detecting, R.id.show_correct);
        ShowCorrectActivity correct = HeartUi.next(detecting, ShowCorrectActivity.class);
        // each step of the help takes its own height: more than one shows
        assertTrue(((ViewGroup) correct.findViewById(R.id.rlv_show_correct)).getChildCount() > 1);
        HeartUi.click(detecting, R.id.tv_retry);
        assertTrue(detecting.findViewById(R.id.tv_error_tip).isShown() == false);
    }

    /** Job 59: measuring again right after the error counts down as the first measurement did, once a second. */
    @Test
    public void job59_retryCountsDownOnce() throws Exception {
        Activity home = HeartUi.home();
        HeartUi.click(home, R.id.bt_start_check);
        EcgDetectingActivity detecting = HeartUi.next(home, EcgDetectingActivity.class);
        HeartUi.measure(6);
        TextView countdown = detecting.findViewById(R.id.tv_count_down);
        int counted = Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
        HeartUi.leadLost();
        idleUntil(() -> detecting.findViewById(R.id.tv_error_tip) != null);
        HeartUi.click(detecting, R.id.tv_retry);
        HeartUi.measure(6);
        // the same seconds left, give or take the one the readings straddle (twice as fast leaves 4 fewer)
        int again = Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
        assertTrue(counted + " then " + again, Math.abs(counted - again) <= 1);
    }

    /** Job 59: when the watch has gone, the error screen's button reconnects it: back to the home with the reconnect event. */
    @Test
    public void job59_errorScreenReconnect() throws Exception {
        Activity home = HeartUi.home();
        HeartUi.click(home, R.id.bt_start_check);
        EcgDetectingActivity detecting = HeartUi.next(home, EcgDetectingActivity.class);
        HeartUi.measure(6);
        DeviceStateKeeper.getDeviceInfo().setDeviceConnectState(3);
        HeartUi.leadLost();
        HeartUi.runUntil(() -> detecting.findViewById(R.id.tv_error_tip) != null);
        assertTrue(HeartUi.texts(detecting).contains(detecting.getString(R.string.connect_device_repeat)));
        List<Object> events = new ArrayList<>();
        EventCenter.registerObserver(events::add, "public_activity");
        HeartUi.click(detecting, R.id.tv_retry);
        assertTrue(detecting.isFinishing());
        assertEquals(Collections.singletonList(301), events);
    }

    /**
     * Job 59: the watch gone mid-way shows the error screen; once the watch is back its button
     * measures again, and says so.
     */
    @Test
    public void job59_errorScreenWatchBack() throws Exception {
        Activity home = HeartUi.home();
        HeartUi.click(home, R.id.bt_start_check);
        EcgDetectingActivity detecting = HeartUi.next(home, EcgDetectingActivity.class);
        HeartUi.measure(6);
        askWatch(null);
        HeartUi.runUntil(() -> detecting.findViewById(R.id.tv_error_tip) != null);
        askWatch(HeartUi.WATCH);
        assertEquals(detecting.getString(R.string.signal_check_repeat), ((TextView) detecting.findViewById(R.id.tv_retry)).getText().toString());
        HeartUi.click(detecting, R.id.tv_retry);
        assertTrue(detecting.findViewById(R.id.tv_error_tip).isShown() == false);
    }

    /** The app asks the Health app for the watch (on the wrist, or none): WearKitManager tells its listeners connected or gone. */
    private static void askWatch(String watch) {
        com.huawei.wearengine.e.setWatchForTest(watch);
        WearKitManager.getInstance().connect(DeviceStateKeeper.getDeviceInfo(), new WearKitManager.DeviceCallback() {
            @Override
            public void onSuccess(List<Device> devices) {
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /**
     * Job 64: a Health-app watch without ECG measures the heart rate (RRI) from the home; the
     * Health app's stand-in has no watch to read, so the measurement ends in its error state,
     * offering to measure again.
     */
    @Test
    public void job64_heartRateFromHome() throws Exception {
        DeviceStateKeeper.getDeviceInfo().setSupportEcgAuth(false);
        DeviceStateKeeper.setDeviceType(2);
        Activity home = HeartUi.home();
        HeartUi.click(home, R.id.bt_start_check);
        RRIHeartRateActivity rri = HeartUi.next(home, RRIHeartRateActivity.class);
        HeartUi.runUntil(() -> HeartUi.texts(rri).contains(rri.getString(R.string.signal_check_repeat)));
    }
}
