/*
 * Checks the kit's data-store calls against a Health app installed on the Robolectric device by
 * HealthAppInstall. One test authorizes and then lists a device the host was given. One replaces
 * the kit service with none and expects code 1 from two calls, and one passes null arguments and
 * expects error codes. Callbacks append to the shared results list, so assertions read it by call
 * order.
 */
package com.huawei.hihealthkit.datastore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.huawei.health.HealthAppInstall;
import com.huawei.health.HiHealthKitHost;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealthkit.auth2.AuthRequester;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 20 on the kit side: the app is authorized by the Health app and reads the devices it
 * knows; and the error paths when the Health app cannot serve the kit.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSensorTest {
    private Application app;
    /**
     * Filled by the callbacks in the order they fire; the tests index into it, so the order of
     * calls and callbacks is part of what they check.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Sets the static field instance of HiHealthKitApi to null, so each test starts without
        // the kit state built by an earlier test's install.
        HealthAppInstall.clearSingleton(HiHealthKitApi.class, "instance");
    }

    @Test
    public void job20_authorizesAndListsTheHealthAppsDevices() throws Exception {
        HiHealthKitHost host = HealthAppInstall.install(app);
        // The host hands this device back to the kit; its uuid and connect state 2 are read back
        // below from the device-list data.
        host.addDevice(new JSONObject().put("mUuid", "uuid-1").put("mDeviceName", "Watch GT").put("mDeviceConnectState", 2));

        AuthRequester.requestAuthorization(app, new int[]{}, new int[]{}, (code, desc) -> results.add(code));
        // This callback adds two entries after the authorization code, so results ends as [auth
        // code, list code, list data].
        HiHealthDataStore.getDeviceList(app, (code, data) -> {
            results.add(code);
            results.add(data);
        });
        // Runs the tasks queued on the main looper; the assertions below read results only after
        // this.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, results.get(0));
        assertEquals(0, results.get(1));
        // The list arrives as a JSON array string, and its first element is the device added
        // above.
        JSONObject device = new JSONArray((String) results.get(2)).getJSONObject(0);
        assertEquals("uuid-1", device.getString("mUuid"));
        assertEquals(2, device.getInt("mDeviceConnectState"));
    }

    @Test
    public void aHealthAppThatDoesNotServeTheKitAnswers1() {
        HealthAppInstall.install(app);
        // Registers the same bind intent again with a null service, replacing the host that
        // install put there, so the bind yields no service and both calls answer 1.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HiHealthKitApi.ACTION_KIT_SERVICE).setPackage("com.huawei.health"),
                new ComponentName("com.huawei.health", "KitService"), null);

        HiHealthDataStore.getDeviceList(app, (code, data) -> results.add(code));
        HiHealthDataStore.getSwitch(app, "scientificSleep", (code, data) -> results.add(code));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1, 1), results);
    }

    @Test
    public void argumentsAreCheckedBeforeTheKitIsCalled() {
        HealthAppInstall.install(app);

        // No looper idle follows, so the codes 4, 4 and 2 must already be in results when the
        // calls return; the arguments are rejected before anything is queued.
        HiHealthDataStore.getDeviceList(null, (code, data) -> results.add(code));
        HiHealthDataStore.execQuery(app, null, 6000, (code, data) -> results.add(code));
        HiHealthDataStore.getSwitch(app, null, (code, data) -> results.add(code));

        assertEquals(List.of(4, 4, 2), results);
    }
}
