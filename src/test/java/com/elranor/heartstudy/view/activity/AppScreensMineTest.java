package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppScreensStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.List;

import com.google.gson.JsonObject;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.c.PermissionChecker;
import com.elranor.heartstudy.model.bean.db.MineMessage;
import com.elranor.heartstudy.model.cache.AppDatabase;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.study.heart.util.PreferenceStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StudyServer;

/** The mine tab and the profile and settings screens it opens (jobs 37-56), as a logged-in user reaches them from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AppScreensMineTest {
    @BeforeClass
    public static void startServer() {
        server();
    }

    private static View mineTab(MainActivity main) {
        tap(main.getWindow().getDecorView(), R.id.rl_content_rb_mine);
        return main.getWindow().getDecorView();
    }

    /** Job 37: the mine tab shows the user's phone number and points. */
    @Test
    public void job37_summary() throws Exception {
        String phone = logIn();
        MainActivity main = main();
        View mine = mineTab(main);
        waitFor(() -> hasText(mine, main.getString(R.string.mine_phone_num, phone)));
        assertTrue(hasText(mine, main.getString(R.string.user_integral, "0")));
    }

    /** Job 43: a message opened from a push notification is kept; the messages page lists it and opens it again. */
    @Test
    public void job43_messages() throws Exception {
        logIn();
        MainActivity main = main();
        tap(mineTab(main), R.id.iv_message);
        MessageMineActivity empty = next(main, MessageMineActivity.class);
        waitFor(() -> empty.findViewById(R.id.ll_have_not_message).isShown());

        Bundle bundle = new Bundle();
        bundle.putParcelable("mine_message", new MineMessage("Study news", "The study's second phase begins.", "2024-05-01 10:00"));
        bundle.putBoolean("StartFromPushNotification", true);
        MessageDetailActivity pushed = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(main, MessageDetailActivity.class).putExtra("bundle", bundle)).setup().get();
        assertEquals("The study's second phase begins.", text(pushed.getWindow().getDecorView(), R.id.tv_message_detail));
        waitFor(() -> AppDatabase.getInstance().getSession().getMineMessageDao().count() == 1);
        pushed.onBack();
        MessageMineActivity list = next(pushed, MessageMineActivity.class);
        tapText(list.getWindow().getDecorView(), "Study news");
        MessageDetailActivity detail = next(list, MessageDetailActivity.class);
        assertEquals("2024-05-01 10:00", text(detail.getWindow().getDecorView(), R.id.tv_message_time));
    }

    /**
     * Jobs 44 and 45: feedback needs its kind; with one picked it reaches the server under that kind,
     * and its thread in the feedback record takes a follow-up.
     */
    @Test
    public void job44and45_feedbackThread() throws Exception {
        String phone = logIn();
        MainActivity main = main();
        tap(mineTab(main), R.id.ll_question_advise);
        QuestionAndAdviseMineActivity feedback = next(main, QuestionAndAdviseMineActivity.class);
        type(feedback, R.id.et_content, "The sync takes long");
        type(feedback, R.id.et_contact, phone);
        tap(feedback.getWindow().getDecorView(), R.id.btn_commit);
        waitForToast(feedback.getString(R.string.question_selecte_type));

        tap(feedback.getWindow().getDecorView(), R.id.tv_type3);
        assertTrue(feedback.findViewById(R.id.tv_type3).isSelected());
        tap(feedback.getWindow().getDecorView(), R.id.btn_commit);
        waitForToast(feedback.getString(R.string.question_success));
        JsonObject thread = call("GET", "hiresearch/question/queryQuestionList?timestamp=0", null, MyApplication.getToken())
                .getAsJsonObject("data").getAsJsonArray("questionList").get(0).getAsJsonObject();
        assertEquals(feedback.getString(R.string.question_type_3), thread.get("type").getAsString());
        assertEquals("The sync takes long", thread.get("suggestion").getAsString());

        tap(mineTab(main), R.id.ll_question_advise);
        QuestionAndAdviseMineActivity again = next(main, QuestionAndAdviseMineActivity.class);
        tap(again.getWindow().getDecorView(), R.id.tv_save);
        FeedbackRecordActivity record = next(again, FeedbackRecordActivity.class);
        tapText(record.getWindow().getDecorView(), feedback.getString(R.string.question_type_3));
        FeedbackContentActivity content = next(record, FeedbackContentActivity.class);
        type(content, R.id.et_receive_content, "It still takes long");
        tap(content.getWindow().getDecorView(), R.id.tv_send);
        waitFor(() -> {
            try {
                return call("GET", "hiresearch/question/queryQuestionList?timestamp=0", null, MyApplication.getToken())
                        .getAsJsonObject("data").getAsJsonArray("questionList").get(0).getAsJsonObject()
                        .getAsJsonArray("messageList").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Jobs 47 and 46: sharing the app's QR code earns points, which the points page then shows. */
    @Test
    public void job47and46_recommendEarnsPoints() throws Exception {
        logIn();
        MainActivity main = main();
        tap(mineTab(main), R.id.ll_recommend_friend);
        RecommendActivity recommend = next(main, RecommendActivity.class);
        assertTrue(((ImageView) recommend.findViewById(R.id.iv_commend_friend)).getDrawable() != null);
        shadowOf(recommend.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(recommend.getWindow().getDecorView(), R.id.btn_recommend);
        Intent share = nextIntent(recommend);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        waitFor(() -> "10".equals(PreferenceStore.getString("userIntegral", "")));
        recommend.finish();

        tap(mineTab(main), R.id.tv_user_integral);
        IntegralRuleActivity points = next(main, IntegralRuleActivity.class);
        assertEquals("10", text(points.getWindow().getDecorView(), R.id.tv_integral));
    }

    /** Jobs 48 and 49: the help page lists the common questions and opens one; the about page shows the app's version. */
    @Test
    public void job48and49_helpAndAbout() throws Exception {
        logIn();
        MainActivity main = main();
        tap(mineTab(main), R.id.ll_help_question);
        HelpActivity help = next(main, HelpActivity.class);
        tapText(help.getWindow().getDecorView(), "Pairing a watch or band");
        HelpDetailActivity detail = next(help, HelpDetailActivity.class);
        assertTrue(((ViewGroup) detail.findViewById(R.id.ll_question_container)).getChildCount() > 0);

        tap(mineTab(main), R.id.ll_about);
        AboutMineActivity about = next(main, AboutMineActivity.class);
        assertEquals(about.getString(R.string.version, "V" + AppVersionUtils.getVersionName(about)),
                text(about.getWindow().getDecorView(), R.id.tv_app_version));
    }

    /** Jobs 50, 51, 52 and 56: settings open the signed agreements, each a web page of the server, and the licences page. */
    @Test
    public void job50to52and56_settingsAgreementsLicences() throws Exception {
        logIn();
        MainActivity main = main();
        tap(mineTab(main), R.id.ll_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings.getWindow().getDecorView(), R.id.tv_attended_agreement);
        AgreementListActivity agreements = next(settings, AgreementListActivity.class);
        tap(agreements.getWindow().getDecorView(), R.id.tv_privacy_statement);
        CustomWebViewActivity page = next(agreements, CustomWebViewActivity.class);
        assertEquals(DatabaseConfig.PRIVACY_STATEMENT_URL, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        tap(settings.getWindow().getDecorView(), R.id.tv_license);
        LicenseActivity licences = next(settings, LicenseActivity.class);
        assertEquals("file:////android_asset/license.html", shadowOf((WebView) licences.findViewById(R.id.wv_license)).getLastLoadedUrl());
    }

    private static SettingActivity settings() throws Exception {
        logIn();
        MainActivity main = main();
        tap(mineTab(main), R.id.ll_setting);
        return next(main, SettingActivity.class);
    }

    /** Confirms the dialog shown under this tag (null: the one shown last). */
    private static void confirm(Activity activity, String tag) {
        android.app.Fragment[] dialog = new android.app.Fragment[1];
        waitFor(() -> {
            List<android.app.Fragment> shown = activity.getFragmentManager().getFragments();
            dialog[0] = tag != null ? activity.getFragmentManager().findFragmentByTag(tag)
                    : shown.isEmpty() ? null : shown.get(shown.size() - 1);
            return dialog[0] != null && dialog[0].getView() != null;
        });
        dialog[0].getView().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** Job 53: the product improvement plan is joined only after its notice is confirmed, and left at a tap. */
    @Test
    public void job53_privacySwitches() throws Exception {
        SettingActivity settings = settings();
        tap(settings.getWindow().getDecorView(), R.id.tv_privacy);
        PrivacyActivity privacy = next(settings, PrivacyActivity.class);
        boolean joined = PermissionChecker.isJoinProductImprove();
        if (joined) {
            tap(privacy.getWindow().getDecorView(), R.id.iv_join_switch);
            assertFalse(PermissionChecker.isJoinProductImprove());
        }
        tap(privacy.getWindow().getDecorView(), R.id.iv_join_switch);
        assertFalse(PermissionChecker.isJoinProductImprove());
        confirm(privacy, "JoinProductDialog");
        assertTrue(PermissionChecker.isJoinProductImprove());
    }

    /** Job 54: with the newest version installed the check says so; a newer published version is offered. */
    @Test
    public void job54_updateCheck() throws Exception {
        SettingActivity settings = settings();
        tap(settings.getWindow().getDecorView(), R.id.tv_update);
        waitForToast(settings.getString(R.string.toast_latest_version));

        StudyServer.publish("appVersion", "{\"versionName\": \"9.0\", \"versionCode\": 900, \"downloadUrl\": \"files/HeartStudy_9.apk\","
                + " \"modifyMsg\": \"Faster sync\", \"totalSize\": 1024, \"forced\": false}");
        try {
            tap(settings.getWindow().getDecorView(), R.id.tv_update);
            waitFor(() -> settings.getFragmentManager().findFragmentByTag("Version") != null);
        } finally {
            StudyServer.publish("appVersion", "{\"versionName\": \"1.0\", \"versionCode\": 0}");
        }
    }

    /** Job 55: logging out ends the session at the server and leads to the login screen. */
    @Test
    public void job55_logOut() throws Exception {
        SettingActivity settings = settings();
        String token = MyApplication.getToken();
        tap(settings.getWindow().getDecorView(), R.id.tv_logout);
        confirm(settings, "loginOutDialogConfirmFragment");
        next(settings, NormalLoginActivity.class);
        assertTrue(MyApplication.isTokenEmpty());
        assertEquals(1, call("GET", "hiresearch/users/checktoken", null, token).get("errorCode").getAsInt());
    }

    /** Job 55: clearing the data drops the user's token at the server, wipes the phone's copy and says so. */
    @Test
    public void job55_clearData() throws Exception {
        SettingActivity settings = settings();
        String token = MyApplication.getToken();
        tap(settings.getWindow().getDecorView(), R.id.tv_logout_1);
        confirm(settings, null);
        confirm(settings, "warningDialog");
        waitFor(() -> settings.getFragmentManager().findFragmentByTag("finalDialog") != null);
        assertEquals("", PreferenceStore.getString("token", ""));
        assertEquals(1, call("GET", "hiresearch/users/checktoken", null, token).get("errorCode").getAsInt());
    }

    /** Job 42: a new phone number is bound with the SMS code sent to it; a wrong code is refused first. */
    @Test
    public void job42_changePhoneNumber() throws Exception {
        SettingActivity settings = settings();
        tap(settings.getWindow().getDecorView(), R.id.tv_change_phone_num);
        ChangePhoneNumActivity change = next(settings, ChangePhoneNumActivity.class);
        String newPhone = "1397777" + (1000 + (int) (Math.random() * 8999));
        type(change, R.id.et_phone_num_change, newPhone);
        tap(change.getWindow().getDecorView(), R.id.iv_tips_bind);
        tap(change.getWindow().getDecorView(), R.id.btn_next);
        CheckVerificationCodeActivity check = next(change, CheckVerificationCodeActivity.class);
        waitFor(() -> StudyServer.smsCode(newPhone) != null);
        String code = StudyServer.smsCode(newPhone);

        type(check, R.id.et_phone_num_bind, code.equals("000000") ? "111111" : "000000");
        tap(check.getWindow().getDecorView(), R.id.btn_bind);
        waitForToast(check.getString(R.string.mine_bind_sms_verification_error));
        assertFalse(check.isFinishing());

        type(check, R.id.et_phone_num_bind, code);
        tap(check.getWindow().getDecorView(), R.id.btn_bind);
        waitForToast(check.getString(R.string.mine_bind_success));
        assertTrue(check.isFinishing());
        assertEquals(0, call("POST", "hiresearch/v2/users/login", "{\"account\":\"" + newPhone + "\",\"password\":\"secret1\"}", null)
                .get("errorCode").getAsInt());
    }
}
