package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.confirm;
import static com.elranor.heartstudy.view.activity.AppUiStart.logIn;
import static com.elranor.heartstudy.view.activity.AppUiStart.newPhone;
import static com.elranor.heartstudy.view.activity.AppUiStart.next;
import static com.elranor.heartstudy.view.activity.AppUiStart.tap;
import static com.elranor.heartstudy.view.activity.AppUiStart.text;
import static com.elranor.heartstudy.view.activity.AppUiStart.type;
import static com.elranor.heartstudy.view.activity.AppUiStart.waitFor;
import static com.elranor.heartstudy.view.activity.AppUiStart.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.service.PushMessageService;
import com.elranor.heartstudy.util.LogoutUtil;
import com.elranor.heartstudy.view.fragment.FoundFragment;
import com.elranor.heartstudy.view.fragment.HomeContainerFragment;
import com.elranor.heartstudy.view.fragment.JoinHeartStudyFragment;
import com.elranor.heartstudy.view.fragment.MineFragment;
import com.elranor.heartstudy.view.manager.UserVisitManager;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.huawei.hms.push.RemoteMessage;
import com.obrora.extra.dialog.GeneralDialog;
import com.study.common.event.EventCenter;
import com.study.common.oss.OssUploader;
import com.study.announce.AnnounceDialog;
import com.study.apnea.view.fragment.ApneaHomeFragment;
import com.study.heart.manager.ConcernManager;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.util.PreferenceStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.StudyServer;

/** The main screen, its tabs and the login kinds that reach it, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AppUiMainTest {

    @BeforeClass
    public static void startServer() {
        AppUiStart.server();
    }

    @Before
    public void freshInstall() {
        AppUiStart.freshInstall();
    }

    /** Job 7: logging in with phone number and password reaches the main screen; a wrong password is refused first. */
    @Test
    public void job7_phoneLoginWithPassword() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        LoginRegistActivity choice = AppUiStart.loginChoice();
        tap(choice, R.id.btn_phone_login);
        NormalLoginActivity login = next(choice, NormalLoginActivity.class);
        type(login, R.id.et_phone_num, phone);
        type(login, R.id.et_password, "secret2");
        tap(login, R.id.btn_login);
        waitForToast("wrong password");
        assertTrue(PreferenceStore.getString("token", "").isEmpty());

        type(login, R.id.et_password, "secret1");
        tap(login, R.id.btn_login);
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(PreferenceStore.getString("token", "").isEmpty());
        assertTrue(PreferenceStore.getBoolean("flag_check_projects", false));
    }

    /** Job 7: a login answered after the login screen was closed (turned, or left) still stores the login. */
    @Test
    public void job7_loginAnsweredAfterScreenClosed() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        ActivityController<NormalLoginActivity> screen = Robolectric.buildActivity(NormalLoginActivity.class).setup();
        type(screen.get(), R.id.et_phone_num, phone);
        type(screen.get(), R.id.et_password, "secret1");
        tap(screen.get(), R.id.btn_login);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.study.common.http.LoadingDialog);
        screen.pause().stop().destroy();
        waitFor(() -> !PreferenceStore.getString("token", "").isEmpty());
    }

    /** Job 1: the next start of a logged-in user goes from the launcher straight to the main screen. */
    @Test
    public void job1_nextStartGoesToMainScreen() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        logIn(phone, "secret1");
        Activity splash = AppUiStart.launch();
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** Job 4: while the study team has the app stopped, the start shows the service notice and goes no further. */
    @Test
    public void job4_appStoppedNoticeAtStart() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        logIn(phone, "secret1");
        StudyServer.publish("appStatus", "{\"heartstudy\": {\"status\": 1}}");
        try {
            Activity splash = AppUiStart.launch();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AnnounceDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(splash.getString(R.string.dialog_content),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_announce_content)).getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            StudyServer.publish("appStatus", "{}");
        }
    }

    /** Job 5: a Huawei account bound to a registered phone number logs in to the main screen. */
    @Test
    public void job5_huaweiIdLogin() throws Exception {
        String phone = newPhone();
        LoginRegistActivity choice = huaweiIdUser(phone);
        next(choice, MainActivity.class);
        assertTrue(choice.isFinishing());
        assertEquals(phone, AppUiStart.call("GET", "hiresearch/users/queryMobileNumber", null, PreferenceStore.getString("token", ""))
                .getAsJsonObject("data").get("mobileNumber").getAsString());
    }

    /** Signs in on the login choice with a Huawei account bound to a newly registered phone number. */
    private static LoginRegistActivity huaweiIdUser(String phone) throws Exception {
        AppUiStart.registerWithProfile(phone, "secret1");
        AppUiStart.call("GET", "hiresearch/users/sendverificationcode?number=" + phone, null, null);
        AppUiStart.call("POST", "hiresearch/hms_login/bindHuaweiAccount", "{\"number\":\"" + phone + "\",\"huaweiId\":\"hw-" + phone
                + "\",\"verificationcode\":\"" + StudyServer.smsCode(phone) + "\"}", null);
        LoginRegistActivity choice = AppUiStart.loginChoice();
        AppUiStart.signInWithHuaweiId(choice, "hw-" + phone);
        return choice;
    }

    /**
     * Job 13: a risk-warning notification opens the main screen on the heart page when the user is
     * logged in, and the start screen otherwise.
     */
    @Test
    public void job13_notificationLink() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), PushInfoHandlerActivity.class)
                .putExtra("StartFromPushNotification", true).setData(Uri.parse("/notify_risk_warning"));
        PushInfoHandlerActivity loggedOut = Robolectric.buildActivity(PushInfoHandlerActivity.class, link).setup().get();
        assertEquals(SplashActivity.class.getName(), AppUiStart.nextIntent(loggedOut).getComponent().getClassName());
        assertTrue(loggedOut.isFinishing());

        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        logIn(phone, "secret1");
        PushInfoHandlerActivity loggedIn = Robolectric.buildActivity(PushInfoHandlerActivity.class, link).setup().get();
        MainActivity main = next(loggedIn, MainActivity.class);
        Intent heartPage = AppUiStart.nextIntent(main);
        assertEquals(MainActivity.class.getName(), heartPage.getComponent().getClassName());
        assertEquals(4, heartPage.getIntExtra("bean", 0));
    }

    /**
     * Job 12: when the server no longer knows the session (logged out on another phone), the next
     * request, of the app or of the heart module, forces the user offline, and so does the push that
     * tells of it; logging in again opens the login screen.
     */
    @Test
    public void job12_forcedOfflineThenLogInAgain() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        MainActivity main = (MainActivity) logIn(phone, "secret1");
        AppUiStart.call("GET", "hiresearch/users/session/invalidation", null, PreferenceStore.getString("token", ""));
        ViewPager pager = main.findViewById(R.id.content_viewpager);
        tap(main, R.id.content_rb_found);
        RecyclerView found = page(main, pager).getView().findViewById(R.id.recyclerView);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 1);
        found.measure(1080, 1920);
        found.layout(0, 0, 1080, 1920);
        // the banner header, then the news module: its title opens the health news
        found.getChildAt(1).findViewById(R.id.tv_discovery_module_name).performClick();
        HealthyNewsActivity news = next(main, HealthyNewsActivity.class);
        OffLineDialogActivity offline = next(news, OffLineDialogActivity.class);
        assertEquals(offline.getString(R.string.offline), text(offline, R.id.tv_dialog_title));
        assertTrue(PreferenceStore.getString("token", "").isEmpty());
        main = logInAgain(offline, phone);
        // a heart request's token error raises "offline", which the main screen hands on with the application
        AppUiStart.call("GET", "hiresearch/users/session/invalidation", null, PreferenceStore.getString("token", ""));
        ConcernManager.getInstance().fetchConcernInfo();
        main = logInAgain(next(main, OffLineDialogActivity.class), phone);
        // the push "10008" of a login made on another phone, which the receiver hands on with its own context
        PreferenceStore.putLong("login_time", System.currentTimeMillis() - 60_000L);
        Bundle data = new Bundle();
        data.putString("data", "10008");
        Robolectric.buildService(PushMessageService.class).create().get().onMessageReceived(new RemoteMessage(data));
        OffLineDialogActivity pushed = next(main, OffLineDialogActivity.class);
        assertTrue(PreferenceStore.getString("token", "").isEmpty());
        // an upload's token error raises "offline" too, instead of being read as the upload's answer
        main = logInAgain(pushed, phone);
        AppUiStart.call("GET", "hiresearch/users/session/invalidation", null, PreferenceStore.getString("token", ""));
        OssUploader.getInstance().uploadSingleFile("feedback", "feedback.png", null);
        next(main, OffLineDialogActivity.class);
        assertTrue(PreferenceStore.getString("token", "").isEmpty());
    }

    /** Job 12: "log in again" on the offline dialog opens the login screen, which logs in to the main screen. */
    private static MainActivity logInAgain(OffLineDialogActivity offline, String phone) {
        tap(offline, R.id.tv_dialog_cancel);
        NormalLoginActivity login = next(offline, NormalLoginActivity.class);
        type(login, R.id.et_phone_num, phone);
        type(login, R.id.et_password, "secret1");
        tap(login, R.id.btn_login);
        return next(login, MainActivity.class);
    }

    /**
     * Job 13: the Health app's link opens the main screen on the home tab, with a button back to
     * the Health app's page that the link came from.
     */
    @Test
    public void job13_healthAppLink() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        logIn(phone, "secret1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "heartstudy://open/fromSportHealth?msg={\"packageName\":\"com.huawei.health\",\"pageType\":9,\"source\":0}"));
        Application app = RuntimeEnvironment.getApplication();
        link.setComponent(link.resolveActivity(app.getPackageManager()));
        PushInfoHandlerActivity handler = Robolectric.buildActivity(PushInfoHandlerActivity.class, link).setup().get();
        MainActivity main = next(handler, MainActivity.class);
        Field back = com.elranor.heartstudy.base.BaseActivity.class.getDeclaredField("backToIntentView");
        back.setAccessible(true);
        View backToHealth = (View) back.get(main);
        assertEquals(View.VISIBLE, backToHealth.getVisibility());
        PackageInfo health = new PackageInfo();
        health.packageName = "com.huawei.health";
        health.versionName = "10.0";
        shadowOf(app.getPackageManager()).installPackage(health);
        backToHealth.performClick();
        assertEquals("huaweischeme://healthapp/basicHealth?healthType=11&from=hearthealth",
                AppUiStart.nextIntent(main).getDataString());
    }

    /**
     * Job 17: a high-risk result raised while the main screen shows asks a heart study participant,
     * after the popups queued before it, to allow a study doctor's call; the choice is kept.
     */
    @Test
    public void job17_highRiskAlert() throws Exception {
        LoginRegistActivity choice = huaweiIdUser(newPhone());
        MainActivity main = next(choice, MainActivity.class);
        // a participant of the heart study: signed in to Parse, which holds no visit choice yet
        AppUiStart.joinHeartStudy();
        waitFor(() -> PreferenceStore.getInt("key_visit_state", 3) == 0);
        EventCenter.notifyEvent("user_high_risk");
        // the health data authorization, queued first, is put off
        GeneralDialog[] dialog = new GeneralDialog[1];
        waitFor(() -> (dialog[0] = (GeneralDialog) main.getFragmentManager().findFragmentByTag("t")) != null);
        dialog[0].getView().findViewById(R.id.tv_dialog_cancel).performClick();
        waitFor(() -> (dialog[0] = (GeneralDialog) main.getFragmentManager().findFragmentByTag("MainActivity")) != null);
        View view = dialog[0].getView();
        assertEquals(main.getString(R.string.user_visit_tips), ((TextView) view.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals(main.getString(R.string.visit_allow), ((TextView) view.findViewById(R.id.tv_dialog_confirm)).getText().toString());
        view.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(1, PreferenceStore.getInt("key_visit_state", 0));
        // and saved at the Parse server
        waitFor(() -> PreferenceStore.getBoolean("key_visit_upload_success", false));
    }

    /**
     * Job 17: the risk study's offer, queued behind the health data authorization, has nothing to
     * show once the user joined that study meanwhile; the high-risk alert queued after it still shows.
     */
    @Test
    public void job17_highRiskAlertAfterEmptyOffer() throws Exception {
        LoginRegistActivity choice = huaweiIdUser(newPhone());
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, AppUiStart.nextIntent(choice)).setup();
        AppUiStart.joinHeartStudy();
        first.pause().stop().destroy();
        // not in the risk study, so the next start queues its offer; no visit choice at the server yet
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(2);
        UserVisitManager.getInstance().setVisitState(0);
        MainActivity main = AppUiStart.main();
        GeneralDialog[] dialog = new GeneralDialog[1];
        waitFor(() -> (dialog[0] = (GeneralDialog) main.getFragmentManager().findFragmentByTag("t")) != null);
        // joined meanwhile, as the study's join screen stores it
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(1);
        dialog[0].getView().findViewById(R.id.tv_dialog_cancel).performClick();
        // the dismissal runs, and with it the offer's turn; then a high-risk result asks for the
        // alert, as the main screen's listener of "user_high_risk" does
        shadowOf(Looper.getMainLooper()).idle();
        UserVisitManager.getInstance().tryShowDialog();
        waitFor(() -> (dialog[0] = (GeneralDialog) main.getFragmentManager().findFragmentByTag("MainActivity")) != null);
        dialog[0].getView().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> !dialog[0].isAdded());
        // the user logs out, so the joined study is not kept for the next case's user
        LogoutUtil.performLogout(RuntimeEnvironment.getApplication(), true);
    }

    /** Job 14: the four tabs; the devices tab asks to join a project first. */
    @Test
    public void job14_mainTabs() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        MainActivity main = (MainActivity) logIn(phone, "secret1");
        ViewPager pager = main.findViewById(R.id.content_viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.content_rb_home).isSelected());
        assertTrue(page(main, pager) instanceof HomeContainerFragment);

        tap(main, R.id.content_rb_found);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(main, pager) instanceof FoundFragment);

        tap(main, R.id.rl_content_rb_mine);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(page(main, pager) instanceof MineFragment);
        waitFor(() -> text(main, R.id.tv_phone_num).contains(phone));

        tap(main, R.id.content_rb_devices);
        waitFor(() -> main.getFragmentManager().findFragmentByTag("MainActivity") != null);
        assertEquals(3, pager.getCurrentItem());
    }

    /**
     * Jobs 15 and 16: with no project yet, the home tab lists the studies; joining the sleep study
     * (after a confirmation) opens its home page; the title switches to the heart study's join page
     * and back.
     */
    @Test
    public void job15and16_joinStudyAndSwitchPages() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        MainActivity main = (MainActivity) logIn(phone, "secret1");
        RecyclerView projects = main.findViewById(R.id.recyclerView);
        waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() == 3);
        projects.measure(1080, 1920);
        projects.layout(0, 0, 1080, 1920);
        // the banner, then the heart and the sleep study, neither joined
        View apneaRow = projects.getChildAt(2);
        assertEquals(main.getString(R.string.home_not_in_project), ((TextView) apneaRow.findViewById(R.id.tv_in_project_state)).getText());
        apneaRow.findViewById(R.id.tv_project_operation).performClick();
        confirm(main, "ProjectEntranceFragment");
        waitFor(() -> homePage(main, "2") instanceof ApneaHomeFragment);
        assertTrue(ProjectStatusStore.isApneaJoined());
        assertFalse(ProjectStatusStore.isHeartJoined());

        // job 16: the heart study's page offers to join it; the sleep page comes back
        tap(main, R.id.tv_heart_study);
        waitFor(() -> homePage(main, "1") instanceof JoinHeartStudyFragment && homePage(main, "1").isVisible());
        assertTrue(((TextView) main.findViewById(R.id.tv_heart_study)).getTextSize() > ((TextView) main.findViewById(R.id.tv_apnea_study)).getTextSize());
        tap(main, R.id.tv_apnea_study);
        waitFor(() -> homePage(main, "2").isVisible() && !homePage(main, "1").isVisible());
    }

    /** The project page (tag "1" heart, "2" sleep) that the home tab's HomeParentFragment holds. */
    private static Fragment homePage(MainActivity main, String tag) {
        Fragment container = main.getSupportFragmentManager().getFragments().get(0);
        Fragment parent = container.getChildFragmentManager().findFragmentByTag("1");
        return parent == null ? null : parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment page(MainActivity main, ViewPager pager) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }
}
