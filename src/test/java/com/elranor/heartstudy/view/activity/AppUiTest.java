/*
 * Drives the app's first start, registration, password reset and Huawei sign-in screens with the
 * AppUiStart helpers: each test starts an activity, then builds the next one from the intent the
 * current one started, while StudyServer answers the app's HTTP calls and exposes the SMS codes it
 * sent. startServer runs once per class, and freshInstall wipes preferences, token and tap clock
 * before each test. Accounts stay apart on the shared server because each test takes its own
 * number from newPhone. Tests check both what the screens show and what the server stored, by
 * calling its endpoints directly through AppUiStart.call.
 */
package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.launch;
import static com.elranor.heartstudy.view.activity.AppUiStart.newPhone;
import static com.elranor.heartstudy.view.activity.AppUiStart.next;
import static com.elranor.heartstudy.view.activity.AppUiStart.nextIntent;
import static com.elranor.heartstudy.view.activity.AppUiStart.tap;
import static com.elranor.heartstudy.view.activity.AppUiStart.text;
import static com.elranor.heartstudy.view.activity.AppUiStart.type;
import static com.elranor.heartstudy.view.activity.AppUiStart.waitFor;
import static com.elranor.heartstudy.view.activity.AppUiStart.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.elranor.heartstudy.R;
import com.google.gson.JsonObject;
import com.obrora.extra.WheelPicker;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.WheelPickerDialog;
import com.study.heart.util.PreferenceStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import server.StudyServer;

/** The app's start and account screens, run from the manifest's launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppUiTest {

    @BeforeClass
    public static void startServer() {
        AppUiStart.server();
    }

    @Before
    public void freshInstall() {
        AppUiStart.freshInstall();
    }

    /** Jobs 1, 2 and 3: the first start shows the guide, then the privacy statement; agreeing leads to the login choice. */
    @Test
    public void job1to3_firstStartGuidePrivacyThenLogin() throws Exception {
        // Without first_income stored, the splash opens the guide for a result instead of going
        // on.
        Activity splash = launch();
        ShadowActivity shadowSplash = shadowOf(splash);
        ShadowActivity.IntentForResult guideStart = shadowSplash.getNextStartedActivityForResult();
        // Robolectric records a started-for-result activity in the plain started queue too;
        // draining it here keeps the later next(splash, ...) from reading the guide's intent
        // instead of the login choice's.
        shadowSplash.getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideStart.intent.getComponent().getClassName());

        // job 2: two pages, the begin button answers RESULT_OK
        GuideActivity guide = org.robolectric.Robolectric.buildActivity(GuideActivity.class, guideStart.intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // tap first waits through a user's pause, so the begin button isn't dropped as a repeated
        // tap.
        tap(guide, R.id.tv_guide_begin);
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // Robolectric doesn't pass the guide's result back by itself, so the test hands RESULT_OK
        // to the splash. The check below shows that this is what stores first_income.
        shadowSplash.receiveResult(guideStart.intent, Activity.RESULT_OK, null);
        assertTrue(PreferenceStore.getBoolean("first_income", false));

        // job 3: agreeing is remembered and leads to the login choice
        GeneralDialog privacy = privacyDialog(splash);
        // Only the dialog's confirm button is pressed; the activity's own views aren't involved.
        privacy.getView().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(PreferenceStore.getBoolean("is_agree", false));
        // next waits until the splash has started the login choice, which may happen after looper
        // idling.
        next(splash, LoginRegistActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** Job 3: refusing the privacy statement leaves the app. */
    @Test
    public void job3_refusingPrivacyExits() throws Exception {
        // With the guide marked as seen, the splash goes straight to the privacy statement.
        PreferenceStore.putBoolean("first_income", true);
        Activity splash = launch();
        privacyDialog(splash).getView().findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(PreferenceStore.getBoolean("is_agree", false));
        assertTrue(splash.isFinishing());
    }

    /**
     * Polls by the tag "PrivacyDialog"; waitFor keeps idling the main looper until the fragment
     * has been added.
     */
    private static GeneralDialog privacyDialog(Activity splash) {
        // A one-slot array lets the lambda hand the found fragment out, since captured locals must
        // be effectively final.
        GeneralDialog[] dialog = new GeneralDialog[1];
        waitFor(() -> (dialog[0] = (GeneralDialog) splash.getFragmentManager().findFragmentByTag("PrivacyDialog")) != null);
        return dialog[0];
    }

    /**
     * Jobs 8 and 10: registering with phone number, SMS code and password, then gender and age,
     * leads to the main screen; a wrong SMS code and a short password are caught on the way.
     */
    @Test
    public void job8and10_registerWithSmsCodeThenProfile() throws Exception {
        String phone = newPhone();
        // Both flags set skip the guide and the privacy statement, so launch leads straight to the
        // login choice.
        PreferenceStore.putBoolean("first_income", true);
        PreferenceStore.putBoolean("is_agree", true);
        LoginRegistActivity choice = next(launch(), LoginRegistActivity.class);
        tap(choice, R.id.btn_phone_login);
        NormalLoginActivity login = next(choice, NormalLoginActivity.class);
        tap(login, R.id.tv_register);
        SMSVerificationActivity sms = next(login, SMSVerificationActivity.class);
        assertEquals(sms.getString(R.string.phone_register), text(sms, R.id.tv_title_2));
        type(sms, R.id.et_phone_num, phone);
        tap(sms, R.id.btn_verfication_num);
        // The code request goes out over HTTP from another thread, so the test waits until the
        // server has recorded a code for this number.
        waitFor(() -> StudyServer.smsCode(phone) != null);
        String code = StudyServer.smsCode(phone);

        // Any code other than the real one is wrong: normally "000000", but "111111" when the
        // server happened to send "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(sms, R.id.et_verfication_num, wrong);
        tap(sms, R.id.btn_next);
        waitForToast("verification code wrong or expired");
        // After the rejected code the screen must not start SetPasswordActivity.
        assertTrue(shadowOf(sms).getNextStartedActivity() == null);

        type(sms, R.id.et_verfication_num, code);
        tap(sms, R.id.btn_next);
        SetPasswordActivity password = next(sms, SetPasswordActivity.class);
        // "abc" is repeated identically, so the only reason for the disabled button and the tip is
        // its length.
        type(password, R.id.et_pwd, "abc");
        type(password, R.id.et_pwd_repeat, "abc");
        assertFalse(password.findViewById(R.id.btn_next).isEnabled());
        assertEquals(password.getString(R.string.pwd_request), text(password, R.id.tv_pwd_tips));
        type(password, R.id.et_pwd, "secret1");
        type(password, R.id.et_pwd_repeat, "secret1");
        tap(password, R.id.btn_next);

        // job 10: gender and age
        InputInfoActivity info = next(password, InputInfoActivity.class);
        assertFalse(info.findViewById(R.id.btn_next).isEnabled());
        // Choosing female here is what makes the server store sex 0, as checked at the end.
        info.findViewById(R.id.rb_female).performClick();
        info.findViewById(R.id.ll_birthday).performClick();
        AppUiStart.waitFor(() -> info.getFragmentManager().findFragmentByTag("age") != null);
        WheelPickerDialog<?> picker = (WheelPickerDialog<?>) info.getFragmentManager().findFragmentByTag("age");
        ViewGroup wheelParent = picker.getView().findViewById(R.id.content_parent);
        ((WheelPicker<?>) wheelParent.getChildAt(0)).setCurrentPosition(12, false);
        picker.getView().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("30岁", text(info, R.id.tv_birthday));
        tap(info, R.id.btn_next);
        Intent main = nextIntent(info);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The app sets this flag once the profile has been saved.
        assertTrue(PreferenceStore.getBoolean("flag_is_success_save_info", false));
        // The login answer carries the stored profile under data.project, which lets the test read
        // what InputInfoActivity sent.
        JsonObject project = AppUiStart.call("POST", "hiresearch/v2/users/login",
                "{\"account\":\"" + phone + "\",\"password\":\"secret1\"}", null).getAsJsonObject("data").getAsJsonObject("project");
        // The age becomes a birth date on January 1: with the current year Y, the server must hold
        // "(Y-30)-01-01".
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        assertEquals(year + "-01-01", project.get("birthDate").getAsString());
        assertEquals(0, project.get("sex").getAsInt());
    }

    /** Job 10: the age picker on screen while the profile page is recreated (a rotation) closes instead of crashing it. */
    @Test
    public void job10_agePickerSurvivesARotation() {
        // The controller is kept, not just the activity, so the same screen can be recreated as a
        // rotation would.
        org.robolectric.android.controller.ActivityController<InputInfoActivity> info = Robolectric.buildActivity(InputInfoActivity.class).setup();
        info.get().findViewById(R.id.ll_birthday).performClick();
        waitFor(() -> info.get().getFragmentManager().findFragmentByTag("age") != null);
        info.recreate();
        // Idling the looper runs the fragment work queued by recreation before the tag is looked
        // up again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // get() now answers the new instance, whose fragment manager must not hold the picker.
        assertTrue(info.get().getFragmentManager().findFragmentByTag("age") == null);
    }

    /** Job 8: once both passwords match, changing the first one turns next off until it is repeated. */
    @Test
    public void job8_changedPasswordNeedsRepeating() throws Exception {
        Bundle bundle = new Bundle();
        // SetPasswordActivity reads an int "flag" from a "bundle" extra; this test runs it with
        // the value 50003.
        bundle.putInt("flag", 50003);
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        type(password, R.id.et_pwd, "secret1");
        type(password, R.id.et_pwd_repeat, "secret1");
        assertTrue(password.findViewById(R.id.btn_next).isEnabled());
        // Only the first field changes, so the two no longer match while the repeat still holds
        // "secret1".
        type(password, R.id.et_pwd, "secret2");
        assertFalse(password.findViewById(R.id.btn_next).isEnabled());
    }

    /** Job 9: a forgotten password is reset with an SMS code; the new password then logs in. */
    @Test
    public void job9_resetForgottenPassword() throws Exception {
        String phone = newPhone();
        // The account is made over HTTP, not through the screens, so the test starts at the reset
        // flow.
        AppUiStart.register(phone, "oldpass1");
        PreferenceStore.putBoolean("first_income", true);
        PreferenceStore.putBoolean("is_agree", true);
        LoginRegistActivity choice = next(launch(), LoginRegistActivity.class);
        tap(choice, R.id.btn_phone_login);
        NormalLoginActivity login = next(choice, NormalLoginActivity.class);
        tap(login, R.id.tv_forget_pwd);
        SMSVerificationActivity sms = next(login, SMSVerificationActivity.class);
        assertEquals(sms.getString(R.string.forgive_pwd), text(sms, R.id.tv_title_2));
        // The code from registration is still stored; waiting for a different one proves that the
        // reset screen's own request arrived.
        String before = StudyServer.smsCode(phone);
        type(sms, R.id.et_phone_num, phone);
        tap(sms, R.id.btn_verfication_num);
        waitFor(() -> StudyServer.smsCode(phone) != null && !StudyServer.smsCode(phone).equals(before));
        type(sms, R.id.et_verfication_num, StudyServer.smsCode(phone));
        tap(sms, R.id.btn_next);
        SetPasswordActivity password = next(sms, SetPasswordActivity.class);
        type(password, R.id.et_pwd, "newpass1");
        type(password, R.id.et_pwd_repeat, "newpass1");
        tap(password, R.id.btn_next);
        next(password, InputInfoActivity.class);
        // errorCode 0 from a direct login shows that the server now accepts the new password.
        assertEquals(0, AppUiStart.call("POST", "hiresearch/v2/users/login",
                "{\"account\":\"" + phone + "\",\"password\":\"newpass1\"}", null).get("errorCode").getAsInt());
    }

    /** Job 6: a Huawei account signing in for the first time binds a phone number with an SMS code. */
    @Test
    public void job6_bindPhoneToNewHuaweiAccount() throws Exception {
        String phone = newPhone();
        LoginRegistActivity choice = AppUiStart.loginChoice();
        // The Huawei auth code includes the phone number, so no earlier test can have bound it.
        PhoneNumberBindActivity bind = hmsSignIn(choice, "hw-" + phone);
        type(bind, R.id.et_phone_num_bind, phone);
        tap(bind, R.id.btn_verfication_num_bind);
        waitFor(() -> StudyServer.smsCode(phone) != null);
        type(bind, R.id.et_verfication_num_bind, StudyServer.smsCode(phone));
        tap(bind, R.id.btn_bind);
        next(bind, InputInfoActivity.class);
        // A stored token shows that binding also logged the user in.
        assertFalse(PreferenceStore.getString("token", "").isEmpty());
        // The same auth code now logs in at the server, so the binding was stored there.
        assertEquals(0, AppUiStart.call("POST", "hiresearch/hms_login", "{\"authCode\":\"hw-" + phone + "\"}", null)
                .get("errorCode").getAsInt());
    }

    /** Job 6: a number already bound to another Huawei account is offered for a phone login instead. */
    @Test
    public void job6_numberBoundToOtherAccountOffersPhoneLogin() throws Exception {
        String phone = newPhone();
        AppUiStart.register(phone, "secret1");
        // The number is bound to "hw-first" at the server before the app signs in with another
        // Huawei id.
        AppUiStart.call("POST", "hiresearch/hms_login/bindHuaweiAccount", "{\"number\":\"" + phone + "\",\"huaweiId\":\"hw-first\",\"verificationcode\":\""
                + sendCode(phone) + "\"}", null);
        PhoneNumberBindActivity bind = hmsSignIn(AppUiStart.loginChoice(), "hw-second-" + phone);
        type(bind, R.id.et_phone_num_bind, phone);
        tap(bind, R.id.btn_verfication_num_bind);
        waitFor(() -> StudyServer.smsCode(phone) != null);
        type(bind, R.id.et_verfication_num_bind, StudyServer.smsCode(phone));
        tap(bind, R.id.btn_bind);
        // The server's refusal shows up in the UI only as the bind button giving way to this one.
        waitFor(() -> bind.findViewById(R.id.btn_login_use_this_num).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bind.findViewById(R.id.btn_bind).getVisibility());
        tap(bind, R.id.btn_login_use_this_num);
        NormalLoginActivity login = next(bind, NormalLoginActivity.class);
        // The login screen arrives with the bound number already filled in.
        assertEquals(phone, text(login, R.id.et_phone_num));
    }

    /**
     * call waits for the HTTP answer, so the server has stored the code before it is read.
     */
    private static String sendCode(String phone) throws Exception {
        AppUiStart.call("GET", "hiresearch/users/sendverificationcode?number=" + phone, null, null);
        return StudyServer.smsCode(phone);
    }

    /**
     * Job 11 (pages that nothing opens yet), for a newly registered user: the info pages lead to the
     * profile and the questionnaire; the success page pairs a device, or logs out to the login screen.
     */
    @Test
    public void job11_registrationInfoPages() throws Exception {
        String phone = newPhone();
        AppUiStart.register(phone, "secret1");
        // register sent no profile, so logging in ends on the profile page.
        assertTrue(AppUiStart.logIn(phone, "secret1") instanceof InputInfoActivity);
        // Each info page is built directly from its class, since the test reaches none of them by
        // navigation.
        ProductIntroductionActivity intro = Robolectric.buildActivity(ProductIntroductionActivity.class).setup().get();
        tap(intro, R.id.btn_next);
        next(intro, InputInfoActivity.class);
        RequirementsActivity requirements = Robolectric.buildActivity(RequirementsActivity.class).setup().get();
        assertEquals(requirements.getString(R.string.second), text(requirements, R.id.register_introduce_page_tv));
        tap(requirements, R.id.btn_fit_requirements);
        next(requirements, InputInfoActivity.class);
        MonitorNotifyActivity notice = Robolectric.buildActivity(MonitorNotifyActivity.class).setup().get();
        assertEquals(notice.getString(R.string.register_monitor_notify_text), text(notice, R.id.monitor_notify_tv_test));
        tap(notice, R.id.monitor_notify_btn_next);
        next(notice, HeartHealthyQuestionnaireActivity.class);
        RegistSuccessActivity done = Robolectric.buildActivity(RegistSuccessActivity.class).setup().get();
        tap(done, R.id.btn_join_project);
        next(done, DevicePairActivity.class);
        // The join tap's intent was taken by the previous next, so this next reads the one this
        // tap starts.
        tap(done, R.id.btn_regist_not_agree);
        next(done, NormalLoginActivity.class);
        // An empty token shows that the not-agree button logs the user out.
        assertTrue(PreferenceStore.getString("token", "").isEmpty());
    }

    /** Signs in with a Huawei account that no phone number is bound to. */
    private static PhoneNumberBindActivity hmsSignIn(LoginRegistActivity choice, String hwId) {
        // The sign-in helper completes the HMS sign-in that this tap starts by delivering its
        // result to the choice screen.
        AppUiStart.signInWithHuaweiId(choice, hwId);
        PhoneNumberBindActivity bind = next(choice, PhoneNumberBindActivity.class);
        // The bind screen receives the signed-in Huawei id as the "huaWei_openId" extra.
        assertEquals(hwId, bind.getIntent().getStringExtra("huaWei_openId"));
        return bind;
    }
}
