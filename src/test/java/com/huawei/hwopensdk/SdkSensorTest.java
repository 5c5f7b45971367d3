/*
 * Drives the SDK's consent flow under Robolectric, checking the result codes its callbacks
 * deliver. Each test gets a fresh SDK from getInstance and initialises it. answerDialog takes the
 * activity intent the SDK queued on the application and starts AuthDialogActivity from it. It then
 * checks the dialog's message, presses a button and drains the main looper so the answer reaches
 * the pending callback. Tests that expect success install the Health app first; the init test does
 * not, so init fails once the app id passes.
 */
package com.huawei.hwopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.huawei.health.HealthAppInstall;
import com.huawei.hwopensdk.ui.AuthDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 113: the open-data SDK asks the user's consent in AuthDialogActivity before it serves the
 * app; and its init gates.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSensorTest {
    private Application app;
    /**
     * Result codes from every callback in arrival order; tests compare the whole list, so an extra
     * or missing callback fails them.
     */
    private final List<Integer> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the SDK's static instance field so getInstance in each test builds a new SDK and
        // no init or consent state carries over.
        HealthAppInstall.clearSingleton(HWOpenDataSDK.class, "instance");
    }

    /**
     * Starts the consent dialog the SDK asked for and presses one of its buttons.
     */
    private ActivityController<AuthDialogActivity> answerDialog(int button) {
        // getNextStartedActivity removes the intent it returns, so each consent request can be
        // answered once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthDialogActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AuthDialogActivity> controller = Robolectric.buildActivity(AuthDialogActivity.class, started).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.IDS_plugin_Open_SDK_auth_msg), shadowOf(dialog).getMessage().toString());
        // The click only queues work on the main looper; idling it runs that work so the callback
        // has fired before the caller asserts.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void job113_consentMakesTheSdkReady() {
        HealthAppInstall.install(app);
        HWOpenDataSDK sdk = HWOpenDataSDK.getInstance(app);
        assertEquals(0, sdk.init("app-1"));

        // The first request opens the consent dialog; its code arrives only after the button is
        // pressed.
        sdk.appAuthentication((code, data) -> answers.add(code));
        ActivityController<AuthDialogActivity> controller = answerDialog(DialogInterface.BUTTON_POSITIVE);
        // After consent a second request is expected to answer without a new dialog, giving the
        // list [0, 0].
        sdk.appAuthentication((code, data) -> answers.add(code));

        assertTrue(controller.get().isFinishing());
        assertEquals(List.of(0, 0), answers);
    }

    @Test
    public void refusedConsentLeavesTheSdkUnauthorized() {
        HealthAppInstall.install(app);
        HWOpenDataSDK sdk = HWOpenDataSDK.getInstance(app);
        sdk.init("app-1");

        sdk.appAuthentication((code, data) -> answers.add(code));
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // A data call after refusal also gets 10003, so refusing blocks later requests as well as
        // the authentication itself.
        sdk.getBattery((code, data) -> answers.add(code));

        assertEquals(List.of(10003, 10003), answers);
    }

    @Test
    public void initNeedsAnAppIdAndTheHealthApp() {
        HWOpenDataSDK sdk = HWOpenDataSDK.getInstance(app);
        // The empty id is rejected with 10004 before the missing Health app is noticed; with an
        // id, the missing app gives 10001.
        assertEquals(10004, sdk.init(""));
        assertEquals(10001, sdk.init("app-1"));

        sdk.appAuthentication((code, data) -> answers.add(code));
        // After a failed init, authentication answers 10002 at once and no dialog is started.
        assertEquals(List.of(10002), answers);
    }
}
