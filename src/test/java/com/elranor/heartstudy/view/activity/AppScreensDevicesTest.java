package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.*;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.huawei.health.HealthAppInstall;
import com.huawei.health.HiHealthKitHost;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealth.IRealTimeDataCallback;
import com.huawei.hihealthkit.auth.HealthAppChecker;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    /** Job 21: a band pairs only in the newest app: its pairing offers the install link, which a tap copies. */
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
        detail.getFragmentManager().findFragmentByTag("devicePair").getView().findViewById(R.id.tv_dialog_cancel).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://apk.example/HeartStudy_202204.apk", clipboard.getText().toString());
    }

    /** Job 19: with Bluetooth on, the watch entry scans the Health app's devices; the chosen one pairs and opens its status. */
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
        tap(success.getWindow().getDecorView(), R.id.btn_pair_done);
        next(success, CurrentProStatusActivity.class);
    }

    /** The Health app installed with this watch connected to it, and the phone's Bluetooth on. */
    private static HiHealthKitHost watchOnHealthApp(String uuid, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthAppInstall.install(app);
        HiHealthKitHost health = new HiHealthKitHost() {
            // the Health app answers from its own process, on a binder thread of the app
            @Override
            public void getDeviceList(IRealTimeDataCallback callback) {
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
        health.addDevice(new JSONObject().put("mUuid", uuid).put("mDeviceName", name).put("mDeviceConnectState", 2)
                .put("mDeviceCapability", "{\"support_atrial_operator\":true,\"sleepBreathe\":true}"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return health;
    }
}
