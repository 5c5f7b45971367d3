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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.fragment.FoundFragment;
import com.elranor.heartstudy.view.fragment.HomeContainerFragment;
import com.elranor.heartstudy.view.fragment.MineFragment;
import com.study.heart.util.PreferenceStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private static Fragment page(MainActivity main, ViewPager pager) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }
}
