package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.logIn;
import static com.elranor.heartstudy.view.activity.AppUiStart.newPhone;
import static com.elranor.heartstudy.view.activity.AppUiStart.next;
import static com.elranor.heartstudy.view.activity.AppUiStart.tap;
import static com.elranor.heartstudy.view.activity.AppUiStart.text;
import static com.elranor.heartstudy.view.activity.AppUiStart.type;
import static com.elranor.heartstudy.view.activity.AppUiStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.google.gson.JsonObject;
import com.obrora.extra.dialog.BaseDialog;
import com.study.heart.util.PreferenceStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The mine tab and the screens it opens, reached by logging in from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AppUiMineTest {

    @BeforeClass
    public static void startServer() {
        AppUiStart.server();
    }

    @Before
    public void freshInstall() {
        AppUiStart.freshInstall();
    }

    /** The main screen of a newly registered user, on the mine tab. */
    private static MainActivity mineTab() throws Exception {
        String phone = newPhone();
        AppUiStart.registerWithProfile(phone, "secret1");
        MainActivity main = (MainActivity) logIn(phone, "secret1");
        tap(main, R.id.rl_content_rb_mine);
        return main;
    }

    /** Taps a row of the mine tab (its views live in the main screen's window). */
    private static void tapRow(MainActivity main, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        main.findViewById(id).performClick();
    }

    /** Jobs 46 and 49: the points rules show the user's points; the about page shows the app's version. */
    @Test
    public void job46and49_pointsAndAbout() throws Exception {
        MainActivity main = mineTab();
        tapRow(main, R.id.tv_user_integral);
        IntegralRuleActivity points = next(main, IntegralRuleActivity.class);
        assertEquals(PreferenceStore.getString("userIntegral", "").isEmpty() ? "0" : PreferenceStore.getString("userIntegral", ""),
                text(points, R.id.tv_integral));
        tapRow(main, R.id.ll_about);
        AboutMineActivity about = next(main, AboutMineActivity.class);
        assertEquals(about.getString(R.string.version, "V1.0"), text(about, R.id.tv_app_version));
    }

    /** Job 47: recommending the app shows a QR code to scan. */
    @Test
    public void job47_recommendShowsQrCode() throws Exception {
        MainActivity main = mineTab();
        tapRow(main, R.id.ll_recommend_friend);
        RecommendActivity recommend = next(main, RecommendActivity.class);
        waitFor(() -> ((ImageView) recommend.findViewById(R.id.iv_commend_friend)).getDrawable() instanceof BitmapDrawable);
    }

    /** Jobs 50, 51 and 52: settings open the signed agreements (the privacy statement's page) and the licences. */
    @Test
    public void job50to52_settingsAgreementsLicences() throws Exception {
        MainActivity main = mineTab();
        tapRow(main, R.id.ll_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings, R.id.tv_attended_agreement);
        AgreementListActivity agreements = next(settings, AgreementListActivity.class);
        tap(agreements, R.id.tv_privacy_statement);
        CustomWebViewActivity statement = next(agreements, CustomWebViewActivity.class);
        assertEquals(DatabaseConfig.PRIVACY_STATEMENT_URL, statement.getIntent().getStringExtra("url"));
        tap(settings, R.id.tv_license);
        next(settings, LicenseActivity.class);
    }

    /** Job 55: logging out (after confirming) ends the session and opens the login screen. */
    @Test
    public void job55_logOut() throws Exception {
        MainActivity main = mineTab();
        String token = PreferenceStore.getString("token", "");
        tapRow(main, R.id.ll_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings, R.id.tv_logout);
        BaseDialog[] confirm = new BaseDialog[1];
        waitFor(() -> (confirm[0] = (BaseDialog) settings.getFragmentManager().findFragmentByTag("loginOutDialogConfirmFragment")) != null);
        confirm[0].getView().findViewById(R.id.tv_dialog_confirm).performClick();
        next(settings, NormalLoginActivity.class);
        assertTrue(PreferenceStore.getString("token", "").isEmpty());
        assertEquals(403, AppUiStart.call("GET", "hiresearch/users/queryMobileNumber", null, token).get("errorCode").getAsInt());
    }

    /** Job 38: the nickname is edited (an empty one is refused first) and the profile saved at the server. */
    @Test
    public void job38_editNickname() throws Exception {
        MainActivity main = mineTab();
        tapRow(main, R.id.ll_personal_information);
        PersonalInformationMineActivity profile = next(main, PersonalInformationMineActivity.class);
        tap(profile, R.id.ll_my_name);
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        while (request.requestCode != 2) {
            request = shadowOf(profile).getNextStartedActivityForResult();
        }
        ModifyPickNameActivity nameScreen = next(profile, ModifyPickNameActivity.class);
        type(nameScreen, R.id.et_modify_pick_name, "");
        tap(nameScreen, R.id.tv_save);
        AppUiStart.waitForToast(nameScreen.getString(R.string.mine_modify_pick_name_not_null));
        type(nameScreen, R.id.et_modify_pick_name, "Ann");
        tap(nameScreen, R.id.tv_save);
        assertTrue(nameScreen.isFinishing());
        shadowOf(profile).receiveResult(request.intent, shadowOf(nameScreen).getResultCode(), shadowOf(nameScreen).getResultIntent());
        assertEquals("Ann", text(profile, R.id.tv_mine_pick_name));
        tap(profile, R.id.tv_save);
        String token = PreferenceStore.getString("token", "");
        waitFor(() -> {
            try {
                JsonObject project = AppUiStart.call("GET", "hiresearch/users/getPersonInformation", null, token).getAsJsonObject("data");
                return project != null && project.has("username") && "Ann".equals(project.get("username").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
