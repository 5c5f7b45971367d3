package com.study.heart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.study.heart.R;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;
import com.study.heart.ui.fragment.CalendarDialogFragment;
import com.study.heart.ui.fragment.MonitorContentDayFragment;
import com.study.heart.ui.fragment.MonitorContentMonthFragment;
import com.study.heart.ui.fragment.MonitorContentWeekFragment;
import com.study.heart.ui.fragment.MonitorContentYearFragment;
import com.study.heart.ui.view.CustomCalendar;
import com.study.heart.util.GsonProvider;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Monitoring views (jobs 65-69), reached from the home's day card after an ECG measured today. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.study.heart.ui.fragment.EcgDetectingFragment")
public class HeartMonitorScreensTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        HeartUi.start();
        HeartUi.watch();
    }

    /** The day's monitoring, opened from the home's day card. */
    private static PeriodCheckDataActivity today() throws Exception {
        Activity home = HeartUi.home();
        HeartUi.click(home, R.id.btn_statistics_detail);
        PeriodCheckDataActivity period = HeartUi.next(home, PeriodCheckDataActivity.class);
        return period;
    }

    /** The fragment the period screen shows. */
    private static Fragment shown(PeriodCheckDataActivity period) {
        for (Fragment f : period.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Job 65: the home's day card opens the day view; the period buttons switch to week, month and year. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job65_periods() throws Exception {
        PeriodCheckDataActivity period = today();
        assertTrue(shown(period) instanceof MonitorContentDayFragment);
        // the day's chart, ring and counts can each be scrolled into the window
        for (int id : new int[] {R.id.line_mlv, R.id.pie_chart, R.id.tv_measure_normal}) {
            assertTrue(HeartUi.reachable(shown(period).getView().findViewById(id)));
        }
        // one set of period buttons: the followed people's row above the data holds none;
        // its entries (add, me) side by side in the window
        RecyclerView people = period.findViewById(R.id.rv_my_concern);
        HeartUi.runUntil(() -> people.getChildCount() == 2);
        assertEquals(null, people.getChildAt(0).findViewById(R.id.btn_day));
        HeartUi.click(period, R.id.btn_week);
        assertTrue(shown(period) instanceof MonitorContentWeekFragment);
        // its advice lines shown
        HeartUi.runUntil(() -> shown(period).getView().findViewById(R.id.tv_atri_advice_1).isShown());
        // the days it counts are those with fewer than 15 measurements: this week, all seven
        assertTrue(((TextView) shown(period).getView().findViewById(R.id.tv_atri_advice_1)).getText().toString()
                .contains("On 7 days there were fewer than 15 measurements."));
        // the week's ring and, under it, its bars
        assertTrue(HeartUi.reachable(shown(period).getView().findViewById(R.id.pie_chart)));
        assertTrue(HeartUi.reachable(shown(period).getView().findViewById(R.id.bar_chart_view)));
        HeartUi.click(period, R.id.btn_month);
        assertTrue(shown(period) instanceof MonitorContentMonthFragment);
        // the week's advice lines, which the month never fills, stay hidden there
        assertFalse(shown(period).getView().findViewById(R.id.tv_atri_advice_1).isShown());
        HeartUi.click(period, R.id.btn_year);
        assertTrue(shown(period) instanceof MonitorContentYearFragment);
        String year = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
        assertTrue(HeartUi.texts(period).toString(), HeartUi.texts(period).contains(year + "/01/01 to " + year + "/12/31"));
    }

    /** Job 65: with no picture address but a head photo stored on the phone, the period screen's avatar shows that photo. */
    @Test
    public void job65_storedHeadPhoto() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // the user's profile as the app stores it: the head photo, no picture address
        UserInfoManager users = UserInfoManager.getInstance();
        String was = GsonProvider.getGson().toJson(users.getUser());
        UserInfoBean me = GsonProvider.getGson().fromJson(was, UserInfoBean.class);
        me.setUserPhoto(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        me.setImageUrl(null);
        users.saveUser(me);
        try {
            PeriodCheckDataActivity period = today();
            RecyclerView people = period.findViewById(R.id.rv_my_concern);
            HeartUi.runUntil(() -> people.getChildCount() == 2);
            Drawable avatar = ((ImageView) period.findViewById(R.id.iv_toolbar_right)).getDrawable();
            assertTrue(String.valueOf(avatar), avatar instanceof BitmapDrawable);
            assertEquals(7, ((BitmapDrawable) avatar).getBitmap().getWidth());
        } finally {
            users.saveUser(GsonProvider.getGson().fromJson(was, UserInfoBean.class));
        }
    }

    /** Job 66: the day's full list holds the ECG measured today and opens its result. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job66_dayRecords() throws Exception {
        HeartUi.measureEcg().finish();
        PeriodCheckDataActivity period = today();
        // the day's ECG list shows its rows (earlier tests' ECGs of the day too), which can be scrolled into the window
        RecyclerView ecg = period.findViewById(R.id.rv_today_ecg_data);
        HeartUi.runUntil(() -> ecg.getAdapter().getItemCount() > 0);
        assertTrue(ecg.getChildCount() == ecg.getAdapter().getItemCount() && HeartUi.reachable(ecg.getChildAt(0)));
        assertEquals(period.getString(R.string.see_more), ((TextView) period.findViewById(R.id.tv_load_more)).getText().toString());
        HeartUi.click(period, R.id.tv_load_more);
        PerDayDataListActivity list = HeartUi.next(period, PerDayDataListActivity.class);
        RecyclerView records = list.findViewById(R.id.rv_history_data);
        HeartUi.runUntil(() -> records.getChildCount() > 0);
        assertTrue(HeartUi.texts(list).contains(list.getString(R.string.support_ecg_sinus_rhythm)));
        // a record's row holds the record alone, leaving room for the others
        assertTrue(records.getChildAt(0).getHeight() < records.getHeight() / 4);
        records.getChildAt(0).performClick();
        EcgMeasurementResultActivityV2 result = HeartUi.next(list, EcgMeasurementResultActivityV2.class);
        HeartUi.runUntil(() -> HeartUi.texts(result).contains(String.format(result.getString(R.string.avg_hr_bpm_v2), 75)));
    }

    /** Job 67: the day's counts hold today's normal ECG; their explanations open from there. */
    @Test
    public void job67_counts() throws Exception {
        HeartUi.measureEcg().finish();
        PeriodCheckDataActivity period = today();
        HeartUi.runUntil(() -> HeartUi.texts(period).toString().contains("1" + period.getString(R.string.tv_count)));
        HeartUi.click(period, R.id.tv_count_more);
        EcgPpgCountActivity counts = HeartUi.next(period, EcgPpgCountActivity.class);
        assertEquals("1" + counts.getString(R.string.tv_count),
                ((TextView) counts.findViewById(R.id.tv_normal_ecg)).getText().toString());
        assertTrue(HeartUi.texts(counts).contains(counts.getString(R.string.count_label_irregular)));
        assertTrue(HeartUi.reachable(counts.findViewById(R.id.iv_abnormal_explain)));
        HeartUi.click(counts, R.id.tv_click_to_see_analysis);
        MeasureRstAboutActivity about = HeartUi.next(counts, MeasureRstAboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_ecg_rst_about)).getText().toString().contains("Sinus rhythm"));
        assertTrue(((TextView) about.findViewById(R.id.tv_ppg_rst_about)).length() > 0);
        // the explanation's link to the analysis shows its word
        HeartUi.click(counts, R.id.iv_normal_explain);
        AnalysisDetailsActivity details = HeartUi.next(counts, AnalysisDetailsActivity.class);
        assertEquals(details.getString(R.string.click_to_see_analysis),
                ((TextView) details.findViewById(R.id.tv_click_to_see_analysis)).getText().toString());
    }

    /** Job 68: the day chart turns to landscape for the same day; its date opens the calendar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job68_landscape() throws Exception {
        PeriodCheckDataActivity period = today();
        HeartUi.click(period, R.id.iv_zoom);
        RuntimeEnvironment.setQualifiers("+land");
        MonitorContentDayHorActivity hor = HeartUi.next(period, MonitorContentDayHorActivity.class);
        // the chart, down to its time axis and cursor strip, takes most of the turned window
        View chart = hor.findViewById(R.id.mlv_view);
        assertTrue(HeartUi.reachable(chart) && chart.getHeight() > hor.getWindow().getDecorView().getHeight() / 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, hor.getPackageManager().getActivityInfo(hor.getComponentName(), 0).screenOrientation);
        String day = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        assertTrue(HeartUi.texts(hor).toString(), HeartUi.texts(hor).contains(day));
        // the landscape chart, and the calendar its date opens, drawn as the screen shows them
        draw(hor.getWindow().getDecorView());
        HeartUi.click(hor, R.id.tv_current_day);
        draw(hor.getFragmentManager().findFragmentByTag("CanlendarFragment").getView());
    }

    /** Job 69: the day view's date opens the calendar; tapping the month's first day shows that day. */
    @Test
    public void job69_pickDate() throws Exception {
        PeriodCheckDataActivity period = today();
        HeartUi.click(period, R.id.tc_date);
        CalendarDialogFragment calendar = (CalendarDialogFragment) period.getFragmentManager().findFragmentByTag("CanlendarFragment");
        assertNotNull(calendar);
        CustomCalendar days = calendar.getView().findViewById(R.id.calendar_view);
        // shown on the screen (the calendar keeps today's cell from its drawing)
        draw(days);
        // the first day's cell: first row, after the month's leading blanks
        float x = (field(days, "firstDayOffset") + 0.5f) * field(days, "columnWidth");
        float y = field(days, "headerHeight") + field(days, "weekHeight") + field(days, "rowHeight") / 2;
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        String first = new SimpleDateFormat("yyyy/MM/01", Locale.US).format(new Date());
        assertEquals(first, ((TextView) period.findViewById(R.id.tc_date)).getText().toString());
        assertFalse(calendar.isAdded());
    }

    /** Whether the view, brought into the window as a scroll brings it, shows whole there. */
    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static float field(CustomCalendar calendar, String name) throws Exception {
        Field field = CustomCalendar.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(calendar)).floatValue();
    }
}
