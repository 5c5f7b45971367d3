package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.View;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.DeviceTypeInfoManager;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DeviceStateMonitor;
import com.huawei.health.HealthAppInstall;
import com.study.apnea.utils.PreferenceHelper;
import com.study.common.event.EventCenter;
import com.study.apnea.view.activity.ApneaCurrentDevStatusActivity;
import com.study.heart.ui.activity.CurrentProDevStatusActivity;
import com.study.heart.ui.activity.AutoOpenPermissionActivity;
import com.study.heart.ui.HeartUi;
import com.study.heart.util.PreferenceStore;
import com.huawei.health.HiHealthKitHost;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealth.IRealTimeDataCallback;
import com.huawei.hihealthkit.auth.HealthAppChecker;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import server.StudyServer;

/** The device screens (jobs 18-28), reached from MainActivity's devices tab, which opens once a study is joined. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AppScreensDevicesTest {
    @BeforeClass
    public static void startServer() {
        server();
    }

    /** Job 18: the watch entry lists the watch models; one opens its pairing page with its description. */
    @Test
    public void job18_browseWatchModels() throws Exception {
        logIn();
        joinApneaStudy();
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_devices);
        tapText(main.getWindow().getDecorView(), main.getString(R.string.watch));
        DeviceListActivity list = next(main, DeviceListActivity.class);
        assertEquals(list.getString(R.string.watch), text(list.getWindow().getDecorView(), R.id.tv_title));
        tapText(list.getWindow().getDecorView(), "A watch connected through the Health app.");
        DevicePairDetailActivity detail = next(list, DevicePairDetailActivity.class);
        assertEquals("Heart rate", text(detail.getWindow().getDecorView(), R.id.tv_device_content));
    }

    /** Job 21: a band pairs only in the newest app: its pairing offers the install link, which "Copy link" copies and "Install" opens. */
    @Test
    public void job21_bandNeedsNewestApp() throws Exception {
        logIn();
        joinApneaStudy();
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_devices);
        tapText(main.getWindow().getDecorView(), main.getString(R.string.band));
        DeviceListActivity list = next(main, DeviceListActivity.class);
        tapText(list.getWindow().getDecorView(), "A band that pairs with the phone over Bluetooth.");
        DevicePairDetailActivity detail = next(list, DevicePairDetailActivity.class);
        tap(detail.getWindow().getDecorView(), R.id.btn_pair_device);
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("devicePair") != null);
        tapText(detail.getFragmentManager().findFragmentByTag("devicePair").getView(), detail.getString(R.string.copy_url));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://apk.example/HeartStudy_202204.apk", clipboard.getText().toString());
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(browser, web);
        tap(detail.getWindow().getDecorView(), R.id.btn_pair_device);
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("devicePair") != null);
        tapText(detail.getFragmentManager().findFragmentByTag("devicePair").getView(), detail.getString(R.string.install));
        assertEquals("https://apk.example/HeartStudy_202204.apk", nextIntent(detail).getDataString());
    }

    /** Job 19: with Bluetooth on, the watch entry scans the Health app's devices; the chosen one pairs, its name in view, and opens its status. */
    @Test
    public void job19_pairWatch() throws Exception {
        logIn();
        joinApneaStudy();
        watchOnHealthApp("watch-19", "Watch 19");
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_devices);
        tap(main.getWindow().getDecorView(), R.id.btn_start_scan);
        DevicePairActivity pair = next(main, DevicePairActivity.class);
        tapText(pair.getWindow().getDecorView(), "A watch connected through the Health app.");
        DevicePairDetailActivity detail = next(pair, DevicePairDetailActivity.class);
        tap(detail.getWindow().getDecorView(), R.id.btn_pair_device);
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("bleListDialog") != null);
        tapText(detail.getFragmentManager().findFragmentByTag("bleListDialog").getView(), "Watch 19");
        PairSuccessActivity success = next(detail, PairSuccessActivity.class);
        waitFor(() -> DeviceConnectionState.getDeviceState() == 2);
        assertEquals(success.getString(R.string.pair_success), text(success.getWindow().getDecorView(), R.id.tv_pair_result));
        // once paired the ring and "Pairing with ..." go; the result naming the watch and "Done" are in reach
        userPause();
        assertFalse(success.findViewById(R.id.pointView).isShown());
        assertTrue(HeartUi.reachable(success.findViewById(R.id.tv_pair_result_detail)) && HeartUi.reachable(success.findViewById(R.id.btn_pair_done)));
        tap(success.getWindow().getDecorView(), R.id.btn_pair_done);
        next(success, CurrentProStatusActivity.class);
    }

    /** Job 20: the devices tab offers the Health app's watch; its connect button connects it through the Health app. */
    @Test
    public void job20_connectHealthAppWatch() throws Exception {
        logIn();
        joinApneaStudy();
        watchOnHealthApp("watch-20", "Watch 20");
        MainActivity main = main();
        connectOfferedWatch(main, "Watch 20");
        assertEquals("watch-20", DeviceConnectManager.getInstance().getConnectedDevice().getDeviceIdentify());
    }

    /** Job 22: the connected watch opens its status page: connected, its picture, and the joined sleep study's measurement card (on, as connecting turned it on) and the way home within the window. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void job22_connectedWatchStatus() throws Exception {
        logIn();
        joinApneaStudy();
        watchOnHealthApp("watch-22", "Watch 22");
        MainActivity main = main();
        connectOfferedWatch(main, "Watch 22");
        tapText(main.getWindow().getDecorView(), "Watch 22");
        CurrentProStatusActivity status = next(main, CurrentProStatusActivity.class);
        View root = status.getWindow().getDecorView();
        assertEquals(status.getString(R.string.device_connected), text(root, R.id.tv_device_connect_state));
        // the state's white icon and words stand on a dark ground
        assertEquals(status.getColor(R.color.device_state_bg), ((ColorDrawable) status.findViewById(R.id.tv_device_connect_state).getBackground()).getColor());
        waitFor(() -> hasText(root, status.getString(com.study.apnea.R.string.apnea_opened)));
        assertTrue(hasText(root, status.getString(com.study.heart.R.string.heart_dev_sta_unjoined)));
        // the page laid out again with the watch's picture
        waitFor(() -> status.findViewById(R.id.ll_connect_device).getBackground() != null);
        userPause();
        // on the turned phone the page scrolls past the sleep card to the way home
        View toHome = status.findViewById(R.id.btn_to_home);
        toHome.requestRectangleOnScreen(new Rect(0, 0, toHome.getWidth(), toHome.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(toHome.getGlobalVisibleRect(seen) && seen.height() == toHome.getHeight());
        assertTrue(status.findViewById(R.id.ll_device_status).getGlobalVisibleRect(new Rect()));
    }

    /** Job 23: removing the watch on its status page, once confirmed, takes it off the devices tab. */
    @Test
    public void job23_removeWatch() throws Exception {
        logIn();
        joinApneaStudy();
        watchOnHealthApp("watch-23", "Watch 23");
        MainActivity main = main();
        connectOfferedWatch(main, "Watch 23");
        tapText(main.getWindow().getDecorView(), "Watch 23");
        CurrentProStatusActivity status = next(main, CurrentProStatusActivity.class);
        tap(status.getWindow().getDecorView(), R.id.remove_device);
        waitFor(() -> dialogView(status) != null);
        tap(dialogView(status), R.id.tv_dialog_confirm);
        assertTrue(status.isFinishing());
        waitFor(() -> !hasText(main.findViewById(R.id.rv_local_devices), "Watch 23"));
    }

    /** Job 24: the study team publishes a newer device list and its images; the devices tab downloads them with its progress dialog, and the watch list offers the new model. */
    @Test
    public void job24_updateDeviceList() throws Exception {
        logIn();
        joinApneaStudy();
        Application app = RuntimeEnvironment.getApplication();
        JSONArray list = new JSONArray(new String(readAll(app.getAssets().open("device_list_release.json")), "UTF-8"));
        list.put(new JSONObject(list.getJSONObject(1).toString()).put("deviceTitle", "Watch 24").put("productType", 24)
                .put("deviceIntroduction", "A newer watch published by the study team.").put("deviceImgMap", new JSONObject().put("prem_banner", "/device_img/watch24.png")));
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("device_img/watch24.png"));
            out.write(readAll(app.getAssets().open("device_img/watch.png")));
        }
        JSONObject row = new JSONObject().put("version", 90)
                .put("device_list_file", parse("files/device_list.json", list.toString().getBytes("UTF-8")).put("__type", "File"))
                .put("device_img_zip", parse("files/device_img.zip", zip.toByteArray()).put("__type", "File"));
        String id = parse("classes/DeviceTypeListV2", row.toString().getBytes("UTF-8")).getString("objectId");
        try {
            MainActivity main = main();
            tap(main.getWindow().getDecorView(), R.id.content_rb_devices);
            waitFor(() -> DeviceTypeInfoManager.getInstance().getDeviceTypeInfo(24) != null);
            android.app.Dialog progress = ShadowDialog.getLatestDialog();
            assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_dialog_progress)).getProgress());
            assertFalse(progress.isShowing());
            assertTrue(new java.io.File(StoragePaths.deviceImgDir, "watch24.png").exists());
            tapText(main.getWindow().getDecorView(), main.getString(R.string.watch));
            DeviceListActivity watches = next(main, DeviceListActivity.class);
            assertTrue(hasText(watches.getWindow().getDecorView(), "A newer watch published by the study team."));
        } finally {
            java.net.HttpURLConnection delete = (java.net.HttpURLConnection) new java.net.URL(StudyServer.url() + "parse/classes/DeviceTypeListV2/" + id).openConnection();
            delete.setRequestMethod("DELETE");
            delete.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
            assertEquals(200, delete.getResponseCode());
        }
    }

    /** Job 25: the state polling follows the Health app: the watch dropping there is told as "connect_state" and shown on the tab. */
    @Test
    public void job25_watchStateFollowed() throws Exception {
        logIn();
        joinApneaStudy();
        JSONObject watch = watchOnHealthApp("watch-25", "Watch 25");
        MainActivity main = main();
        connectOfferedWatch(main, "Watch 25");
        AtomicInteger events = new AtomicInteger();
        EventCenter.registerObserver(data -> events.incrementAndGet(), "connect_state");
        watch.put("mDeviceConnectState", 3);
        waitFor(() -> hasText(main.getWindow().getDecorView(), main.getString(R.string.device_unconnected)));
        assertTrue(events.get() > 0);
    }

    /** Job 25: a device list the Health app leaves unanswered drops the watch; the polling goes on, and the watch is back once the Health app answers. */
    @Test
    public void job25_pollingOutlastsUnansweredList() throws Exception {
        logIn();
        joinApneaStudy();
        watchOnHealthApp("watch-25b", "Watch 25b");
        MainActivity main = main();
        connectOfferedWatch(main, "Watch 25b");
        healthAppSilent = true;
        waitFor(() -> DeviceConnectionState.getDeviceState() != 2);
        healthAppSilent = false;
        waitFor(() -> DeviceConnectionState.getDeviceState() == 2
                && hasText(main.getWindow().getDecorView(), main.getString(R.string.device_connected)));
    }

    /**
     * Job 26: in the heart study, the watch's heart card opens the labelled auto-measurement switch,
     * on as the status page stored it; a tap turns it off, another on again at the watch.
     */
    @Test
    public void job26_heartAutoMeasureOn() throws Exception {
        logIn();
        joinHeartStudy();
        JSONObject watch = watchOnHealthApp("watch-26", "Watch 26");
        MainActivity main = main();
        connectOfferedWatch(main, "Watch 26");
        tapText(main.getWindow().getDecorView(), "Watch 26");
        CurrentProStatusActivity status = next(main, CurrentProStatusActivity.class);
        tapText(status.getWindow().getDecorView(), status.getString(com.study.heart.R.string.heart_dev_sta_measure));
        CurrentProDevStatusActivity heart = next(status, CurrentProDevStatusActivity.class);
        assertTrue(hasText(heart.getWindow().getDecorView(), heart.getString(com.study.heart.R.string.heart_auto_measure_label)));
        tap(heart.getWindow().getDecorView(), R.id.iv_switch);
        assertFalse(PreferenceStore.getBoolean("watch-26", true));
        tap(heart.getWindow().getDecorView(), R.id.iv_switch);
        assertTrue(PreferenceStore.getBoolean("watch-26", false));
        userPause();
        assertEquals(1, watch.optInt("heartMeasure"));
        assertEquals(com.study.heart.R.drawable.notice_on, shadowOf(((ImageView) heart.findViewById(R.id.iv_switch)).getDrawable()).getCreatedFromResId());
    }

    /** Job 27: in the sleep study, the watch's apnea card opens the OSA measurement switch, on at first; a tap turns it off. */
    @Test
    public void job27_apneaMeasureOff() throws Exception {
        logIn();
        joinApneaStudy();
        watchOnHealthApp("watch-27", "Watch 27");
        MainActivity main = main();
        connectOfferedWatch(main, "Watch 27");
        tapText(main.getWindow().getDecorView(), "Watch 27");
        CurrentProStatusActivity status = next(main, CurrentProStatusActivity.class);
        tapText(status.getWindow().getDecorView(), status.getString(com.study.apnea.R.string.apnea_project_name));
        ApneaCurrentDevStatusActivity apnea = next(status, ApneaCurrentDevStatusActivity.class);
        assertTrue(PreferenceHelper.getBoolean("watch-27", false));
        tap(apnea.getWindow().getDecorView(), R.id.iv_switch);
        assertFalse(PreferenceHelper.getBoolean("watch-27", true));
    }

    /** Job 28: the settings' keep-running entry opens the guide, which asks to ignore battery optimisation; a section folds at a tap, and startup management, within reach on a small phone, opens the maker's auto-start screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job28_autoStartPermission() throws Exception {
        logIn();
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.rl_content_rb_mine);
        tap(main.getWindow().getDecorView(), R.id.ll_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings.getWindow().getDecorView(), R.id.tv_permission_setting);
        AutoOpenPermissionActivity guide = next(settings, AutoOpenPermissionActivity.class);
        Intent battery = nextIntent(guide);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + guide.getPackageName(), battery.getDataString());
        LinearLayout section = guide.findViewById(R.id.ll_permission_two);
        assertEquals(2, section.getChildCount());
        // on a 640dp phone, startup management can be brought into the window
        View startup = guide.findViewById(R.id.btn_startup_management);
        startup.requestRectangleOnScreen(new Rect(0, 0, startup.getWidth(), startup.getHeight()), true);
        int[] at = new int[2];
        startup.getLocationInWindow(at);
        assertTrue(at[1] + startup.getHeight() <= guide.getWindow().getDecorView().getHeight());
        tap(guide.getWindow().getDecorView(), R.id.ll_permission_click_two);
        assertEquals(1, section.getChildCount());
        tap(guide.getWindow().getDecorView(), R.id.btn_startup_management);
        assertEquals("com.miui.securitycenter", nextIntent(guide).getComponent().getPackageName());
        assertTrue(PreferenceStore.getBoolean("is_permission_manager", false));
    }

    /** Opens the devices tab, waits for the Health app's watch to be offered and connects it. */
    private static void connectOfferedWatch(MainActivity main, String name) {
        View root = main.getWindow().getDecorView();
        tap(root, R.id.content_rb_devices);
        waitFor(() -> hasText(root, name));
        tap(root, R.id.tv_connect_device);
        waitFor(() -> hasText(root, main.getString(R.string.device_connected)));
    }

    /** The view of the dialog that the screen shows, or null. */
    private static View dialogView(android.app.Activity activity) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof android.app.DialogFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** A POST to the server's Parse routes, as the study team's console makes it; its JSON answer. */
    private static JSONObject parse(String path, byte[] body) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(StudyServer.url() + "parse/" + path).openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        post.setDoOutput(true);
        post.getOutputStream().write(body);
        return new JSONObject(new String(readAll(post.getInputStream()), "UTF-8"));
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    /** While set, the Health app leaves device list requests unanswered. */
    private static volatile boolean healthAppSilent;

    /** The Health app installed with this watch connected to it, and the phone's Bluetooth on. */
    private static JSONObject watchOnHealthApp(String uuid, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the kit's connection of an earlier test's process goes, as a new process starts without it
        HealthAppInstall.clearSingleton(HiHealthKitApi.class, "instance");
        // and so does the state polling that an earlier test's main looper ran
        DeviceStateMonitor.getInstance().stopPolling();
        HealthAppInstall.install(app);
        android.content.pm.PackageInfo installed = app.getPackageManager().getPackageInfo(HealthAppChecker.getHealthAppPackage(), 0);
        installed.versionName = "12.0.0.300";
        shadowOf(app.getPackageManager()).installPackage(installed);
        HiHealthKitHost health = new HiHealthKitHost() {
            // the Health app answers from its own process, on a binder thread of the app
            @Override
            public void getDeviceList(IRealTimeDataCallback callback) {
                if (healthAppSilent) {
                    return;
                }
                new Thread(() -> {
                    try {
                        super.getDeviceList(callback);
                    } catch (RemoteException e) {
                        throw new AssertionError(e);
                    }
                }).start();
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HiHealthKitApi.ACTION_KIT_SERVICE).setPackage(HealthAppChecker.getHealthAppPackage()),
                new ComponentName(HealthAppChecker.getHealthAppPackage(), "KitService"), health);
        JSONObject watch = new JSONObject().put("mUuid", uuid).put("mDeviceName", name).put("mDeviceConnectState", 2)
                .put("mDeviceCapability", "{\"support_atrial_operator\":true,\"sleepBreathe\":true}");
        health.addDevice(watch);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return watch;
    }
}
