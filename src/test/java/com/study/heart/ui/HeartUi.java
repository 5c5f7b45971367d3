package com.study.heart.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.widget.PopupWindow;

import com.study.common.project.PopupDisplayer;

import com.elranor.heartstudy.base.MyApplication;
import com.study.heart.module.HeartStart;
import com.study.heart.module.HeartSyncRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.huawei.wearengine.sensor.DataResult;
import com.study.common.util.ClickFilter;
import com.study.heart.R;
import com.study.heart.ui.activity.EcgDetectingActivity;
import com.study.heart.ui.activity.EcgMeasurementResultActivityV2;

import butterknife.internal.DebouncingOnClickListener;
import com.huawei.wearengine.sensor.Sensor;
import com.huawei.wearengine.sensor.c_2;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.statistics.EventTracker;
import com.elranor.heartstudy.model.statistics.HuaweiStatisticsService;
import com.study.common.statistics.PointReporter;
import com.study.common.statistics.PointSink;
import com.study.common.statistics.StatisticsPoint;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The heart screens' test start: the app's heart home page, hosted as the app's home page hosts it. */
public final class HeartUi {
    public static final String WATCH = "HUAWEI WATCH GT 2 Pro-ECG";
    private static final Sensor ECG = new Sensor("ECG", 1, 0);
    private static final Sensor PPG = new Sensor("PPG", 2, 1);
    private static final Sensor ACC = new Sensor("ACC", 3, 2);

    /** The statistics points the screens reported. */
    public static final List<StatisticsPoint> POINTS = new CopyOnWriteArrayList<>();

    private HeartUi() {
    }

    /** The app started for the heart study: a new account in the heart study, signed in to Parse, a connected watch. */
    public static String start() throws Exception {
        ShadowLog.stream = System.getProperty("heartui.log") != null ? System.out : null;
        // animations off, as the device's developer option sets them (the virtual clock would run with them)
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // the tap filters start as in a new process (their clocks are the test's virtual clock)
        Field lastKey = ClickFilter.class.getDeclaredField("lastKey");
        lastKey.setAccessible(true);
        lastKey.setInt(ClickFilter.getInstance(), 0);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        HeartStart.start();
        String token = MyApplication.getToken();
        HeartStart.parseLogIn();
        // the events' sink, which MainActivity sets
        EventTracker.setSink(new HuaweiStatisticsService(RuntimeEnvironment.getApplication()));
        // the statistics points' sink, which the app's start sets (StatisticsPoster, not in the build yet)
        PointReporter.setSink(new PointSink() {
            @Override
            public void recordPoint(StatisticsPoint point) {
                POINTS.add(point);
            }

            @Override
            public void recordAll(List<StatisticsPoint> points) {
                POINTS.addAll(points);
            }

            @Override
            public void flush() {
            }
        });
        return token;
    }

    /** The user's watch, connected (ECG capable), as the device manager records it, and the Health app that reaches it. */
    public static void watch() {
        PackageInfo health = new PackageInfo();
        health.packageName = "com.huawei.health";
        health.versionName = "10.0";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(health);
        DeviceInfo watch = new DeviceInfo();
        watch.setDeviceName(WATCH);
        watch.setUUID("watch-uuid-1");
        watch.setDeviceConnectState(2);
        watch.setSupportEcgAuth(true);
        DeviceStateKeeper.setDeviceInfo(watch);
        com.huawei.wearengine.e.setWatchForTest(WATCH);
    }

    /** One 100 ms reading of each sensor: 50 ECG samples (500 Hz, a beat every 0.8 s on a small wave), PPG, acceleration. */
    public static void sendChunk(int i, long start) {
        long time = start + i * 100L;
        float[] ecg = new float[50];
        for (int k = 0; k < 50; k++) {
            int n = i * 50 + k;
            ecg[k] = (float) (100 * Math.sin(2 * Math.PI * n / 250)) + (n % 400 == 0 ? 1500 : 0);
        }
        float[] acc = new float[30];
        for (int k = 0; k < 30; k++) {
            acc[k] = k % 3 == 2 ? 980 : 12;
        }
        float[] ppg = new float[10];
        Arrays.fill(ppg, 3000 + i % 7);
        c_2.readForTest(0, new DataResult(ECG, null, Collections.singletonList(new DataResult(ECG, ecg, null, 0, time)), 0, time));
        c_2.readForTest(0, new DataResult(PPG, null, Collections.singletonList(new DataResult(PPG, ppg, null, 3, time)), 0, time));
        c_2.readForTest(0, new DataResult(ACC, acc, null, 0, time));
    }

    /** Home, measure button, 33 s of ECG from the watch: the result screen that the measurement opens. */
    public static EcgMeasurementResultActivityV2 measureEcg() throws Exception {
        Activity home = home();
        click(home, R.id.bt_start_check);
        EcgDetectingActivity detecting = next(home, EcgDetectingActivity.class);
        measure(33);
        runUntil(detecting::isFinishing);
        EcgMeasurementResultActivityV2 result = next(detecting, EcgMeasurementResultActivityV2.class);
        runUntil(() -> ((TextView) result.findViewById(R.id.tv_avg_hate)).length() > 0);
        return result;
    }

    /** The watch measures for the given seconds: a reading each 100 ms, the screen's clock going on with them. */
    public static void measure(int seconds) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (int i = 0; i < seconds * 10; i++) {
            sendChunk(i, start);
            ShadowLooper.idleMainLooper();
            Thread.sleep(8);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The watch reports its lead lost (twice, as it does). */
    public static void leadLost() {
        DataResult lost = new DataResult(ECG, null, null, 0, System.currentTimeMillis());
        c_2.readForTest(301, lost);
        c_2.readForTest(301, lost);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper, its clock going on a second at a time (countdowns, timeouts) for up to
     * 300 s, until cond holds; then, up to two minutes in all, it only runs what background work posts.
     */
    public static void runUntil(BooleanSupplier cond) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 120_000;
        for (int i = 0; !cond.getAsBoolean() && (i < 300 || System.currentTimeMillis() < deadline); i++) {
            if (i < 300) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(20);
        }
        if (!cond.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The next activity that from started, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from);
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The activity that from started, of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        T activity = next(from);
        if (!type.isInstance(activity)) {
            throw new AssertionError("started " + activity + ", not " + type.getSimpleName());
        }
        return activity;
    }

    /** Clicks the view with the id under root (an activity's or a fragment's view). */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** An activity with the heart home (menu 401 of HeartSyncRegistry) in it. */
    public static AppCompatActivity home() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        Fragment home = HeartSyncRegistry.createFragment(401);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, "heart").commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The heart home's menu, opened as the app's title bar opens it (PopupDisplayer). */
    public static View menu(AppCompatActivity home) {
        Fragment heart = home.getSupportFragmentManager().findFragmentByTag("heart");
        ((PopupDisplayer) heart).displayPopup(heart.getView());
        ShadowLooper.idleMainLooper();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Whether the view has a height and can be scrolled into its window, as a user brings it there. */
    public static boolean reachable(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // the rows of the view seen through each parent's bounds (a pager's page that is still sliding in counts)
        int top = 0;
        int bottom = view.getHeight();
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            top = Math.max(top + v.getTop() - parent.getScrollY(), 0);
            bottom = Math.min(bottom + v.getTop() - parent.getScrollY(), parent.getHeight());
        }
        return view.getHeight() > 0 && bottom - top == view.getHeight();
    }

    /** The texts of the visible text views under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
