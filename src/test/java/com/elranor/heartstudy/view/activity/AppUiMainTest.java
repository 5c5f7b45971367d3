package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.logIn;
import static com.elranor.heartstudy.view.activity.AppUiStart.next;
import static com.elranor.heartstudy.view.activity.AppUiStart.type;
import static com.elranor.heartstudy.view.activity.AppUiStart.waitForToast;
import static org.junit.Assert.assertFalse;
import static com.elranor.heartstudy.view.activity.AppUiStart.newPhone;
import static com.elranor.heartstudy.view.activity.AppUiStart.tap;
import static com.elranor.heartstudy.view.activity.AppUiStart.text;
import static com.elranor.heartstudy.view.activity.AppUiStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.fragment.FoundFragment;
import com.elranor.heartstudy.view.fragment.HomeContainerFragment;
import com.elranor.heartstudy.view.fragment.JoinHeartStudyFragment;
import com.elranor.heartstudy.view.fragment.MineFragment;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.obrora.extra.dialog.GeneralDialog;
import com.study.announce.AnnounceDialog;
import com.study.apnea.view.fragment.ApneaHomeFragment;
import com.study.heart.util.PreferenceStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StudyServer;

/** The main screen and its tabs, reached by logging in from the app's start. */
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

    private static void confirm(MainActivity main, String tag) {
        GeneralDialog[] dialog = new GeneralDialog[1];
        waitFor(() -> (dialog[0] = (GeneralDialog) main.getFragmentManager().findFragmentByTag(tag)) != null);
        dialog[0].getView().findViewById(R.id.tv_dialog_confirm).performClick();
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
