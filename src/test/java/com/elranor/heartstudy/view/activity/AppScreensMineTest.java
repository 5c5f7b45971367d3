package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.c.PermissionChecker;
import com.elranor.heartstudy.model.bean.db.MineMessage;
import com.elranor.heartstudy.model.bean.db.IntegralBean;
import com.elranor.heartstudy.model.cache.AppDatabase;
import com.elranor.heartstudy.model.cache.IntegralCache;
import com.elranor.heartstudy.model.cache.UserFeedbackRepository;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.google.gson.JsonObject;
import com.study.heart.helper.HelpElevenFragment;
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
        // an earlier event whose upload failed waits in the cache for the next sync
        IntegralCache.getInstance().saveIntegrals(Collections.singletonList(
                new IntegralBean(null, "user", "0x00000003", "2024-05-01 10:00:00")));
        waitFor(() -> IntegralCache.getInstance().hasIntegrals());
        tap(recommend.getWindow().getDecorView(), R.id.btn_recommend);
        Intent share = nextIntent(recommend);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        waitFor(() -> "10".equals(PreferenceStore.getString("userIntegral", "")));
        assertTrue(IntegralCache.getInstance().hasIntegrals());
        recommend.finish();

        tap(mineTab(main), R.id.tv_user_integral);
        IntegralRuleActivity points = next(main, IntegralRuleActivity.class);
        assertEquals("10", text(points.getWindow().getDecorView(), R.id.tv_integral));
    }

    /**
     * Jobs 48 and 49: the help page lists the common questions and opens them: the first one's list
     * opens an answer, the pairing page and the heart help's eleventh page show their answers; the
     * about page shows the app's version.
     */
    @Test
    public void job48and49_helpAndAbout() throws Exception {
        logIn();
        MainActivity main = main();
        tap(mineTab(main), R.id.ll_help_question);
        HelpActivity help = next(main, HelpActivity.class);
        tapText(help.getWindow().getDecorView(), "Measuring with the watch");
        HelpDetailActivity measuring = next(help, HelpDetailActivity.class);
        tapText(measuring.getWindow().getDecorView(), measuring.getString(R.string.tv_help_one_child_question2));
        waitFor(() -> hasText(measuring.getWindow().getDecorView(), measuring.getString(R.string.tv_help_one_child_answer2)));
        tapText(help.getWindow().getDecorView(), "Pairing a watch or band");
        HelpDetailActivity detail = next(help, HelpDetailActivity.class);
        assertTrue(hasText(detail.getWindow().getDecorView(), detail.getString(R.string.help_pair_devices_answer)));
        HelpDetailActivity page = Robolectric.buildActivity(HelpDetailActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(R.id.ll_question_container, new HelpElevenFragment()).commitNow();
        assertTrue(hasText(page.getWindow().getDecorView(), page.getString(R.string.tv_help_eleven_content)));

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

    /**
     * Job 53: without the Health app, the watch-permission check offers it; the product
     * improvement plan is joined only after its notice is confirmed, and left at a tap.
     */
    @Test
    public void job53_privacySwitches() throws Exception {
        SettingActivity settings = settings();
        tap(settings.getWindow().getDecorView(), R.id.tv_privacy);
        PrivacyActivity privacy = next(settings, PrivacyActivity.class);
        tap(privacy.getWindow().getDecorView(), R.id.tv_check_wearEngine_permission);
        confirm(privacy, "HomeFirstCardFragment");
        waitForToast(privacy.getString(R.string.huawei_health_is_not_install));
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

    /** Job 54: the offered update downloads and goes to the installer as a content:// URI, which Android 7+ requires. */
    @Test
    public void job54_updateInstall() throws Exception {
        SettingActivity settings = settings();
        // FileProvider keeps the roots it first read for the whole process; each test has new directories
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        StudyServer.publishFile("HeartStudy_9.apk", new byte[1024]);
        StudyServer.publish("appVersion", "{\"versionName\": \"9.0\", \"versionCode\": 900, \"downloadUrl\": \"files/HeartStudy_9.apk\","
                + " \"modifyMsg\": \"Faster sync\", \"totalSize\": 1024, \"forced\": false}");
        try {
            tap(settings.getWindow().getDecorView(), R.id.tv_update);
            confirm(settings, "Version");
            confirm(settings, "UpdateDoneDialog");
            Intent install = nextIntent(settings);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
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

    /**
     * Job 55: clearing the data deregisters the user at the server (token, account and profile go),
     * wipes the phone's copy and says so; the same phone then registers as a new account.
     */
    @Test
    public void job55_clearData() throws Exception {
        SettingActivity settings = settings();
        String token = MyApplication.getToken();
        String phone = call("GET", "hiresearch/users/queryMobileNumber", null, token).getAsJsonObject("data").get("mobileNumber").getAsString();
        String userCode = call("GET", "hiresearch/users/userCode", null, token).getAsJsonObject("data").get("userCode").getAsString();
        tap(settings.getWindow().getDecorView(), R.id.tv_logout_1);
        confirm(settings, null);
        confirm(settings, "warningDialog");
        waitFor(() -> settings.getFragmentManager().findFragmentByTag("finalDialog") != null);
        assertEquals("", PreferenceStore.getString("token", ""));
        assertEquals(1, call("GET", "hiresearch/users/checktoken", null, token).get("errorCode").getAsInt());
        register(phone, "secret2");
        JsonObject again = call("POST", "hiresearch/v2/users/login", "{\"account\":\"" + phone + "\",\"password\":\"secret2\"}", null)
                .getAsJsonObject("data");
        assertFalse(again.get("registered").getAsBoolean());
        assertFalse(userCode.equals(again.get("userCode").getAsString()));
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

    private static PersonalInformationMineActivity profile() throws Exception {
        logIn();
        MainActivity main = main();
        tap(mineTab(main), R.id.ll_personal_information);
        return next(main, PersonalInformationMineActivity.class);
    }

    /** Hands the result that the finished screen to set back to the screen from that started it, as Android does. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    private static JsonObject serverProfile() {
        try {
            return call("GET", "hiresearch/users/getPersonInformation", null, MyApplication.getToken()).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Job 38: the nickname is edited (an empty one is refused first) and the profile saved at the server with the shown save button. */
    @Test
    public void job38_editNickname() throws Exception {
        PersonalInformationMineActivity profile = profile();
        tap(profile.getWindow().getDecorView(), R.id.ll_my_name);
        ModifyPickNameActivity nameScreen = next(profile, ModifyPickNameActivity.class);
        type(nameScreen, R.id.et_modify_pick_name, "");
        tap(nameScreen.getWindow().getDecorView(), R.id.tv_save);
        waitForToast(nameScreen.getString(R.string.mine_modify_pick_name_not_null));
        type(nameScreen, R.id.et_modify_pick_name, "Ann");
        tap(nameScreen.getWindow().getDecorView(), R.id.tv_save);
        returnResult(profile, nameScreen);
        assertEquals("Ann", text(profile.getWindow().getDecorView(), R.id.tv_mine_pick_name));
        userPause();
        View save = profile.findViewById(R.id.tv_save);
        assertTrue(save.isShown() && save.getWidth() > 0);
        tap(profile.getWindow().getDecorView(), R.id.tv_save);
        waitFor(() -> serverProfile().has("username") && "Ann".equals(serverProfile().get("username").getAsString()));
    }

    /** Job 39: a province, then one of its cities, is picked and the profile saved with them at the server. */
    @Test
    public void job39_provinceAndCity() throws Exception {
        PersonalInformationMineActivity profile = profile();
        tap(profile.getWindow().getDecorView(), R.id.ll_mine_city);
        ProvincePickerActivity provinces = next(profile, ProvincePickerActivity.class);
        tapText(provinces.getWindow().getDecorView(), "河北省");
        CityPickerActivity cities = next(provinces, CityPickerActivity.class);
        tapText(cities.getWindow().getDecorView(), "唐山市");
        returnResult(provinces, cities);
        returnResult(profile, provinces);
        assertEquals("河北省/唐山市", text(profile.getWindow().getDecorView(), R.id.tv_mine_city));
        waitFor(() -> serverProfile().has("city") && "唐山市".equals(serverProfile().get("city").getAsString()));
        assertEquals("河北省", serverProfile().get("province").getAsString());
    }

    /** The page of the questionnaire's pager that shows this question (0 the first). */
    private static View questionPage(ViewGroup pager, int index) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (String.valueOf(index + 1).equals(text(pager.getChildAt(i), R.id.tv_question_current))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("question " + (index + 1) + " not shown");
    }

    /**
     * Jobs 40 and 41: the eight questions are answered (the next button does not pass an
     * unanswered one); the answers and their score reach the server, the result shows the score
     * and opens the score rules.
     */
    @Test
    public void job40and41_questionnaireAndScore() throws Exception {
        PersonalInformationMineActivity profile = profile();
        tap(profile.getWindow().getDecorView(), R.id.ll_questionnaire);
        HeartHealthyQuestionnaireActivity questionnaire = next(profile, HeartHealthyQuestionnaireActivity.class);
        View root = questionnaire.getWindow().getDecorView();
        ViewPager pager = questionnaire.findViewById(R.id.viewpager);
        tap(root, R.id.btn_next_question);
        userPause();
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 8; i++) {
            int question = i;
            waitFor(() -> pager.getCurrentItem() == question);
            // yes to high blood pressure (1 point) and heart failure (2 points)
            questionPage(pager, i).findViewById(i == 2 || i == 6 ? R.id.rb_have : R.id.rb_not_have).performClick();
        }
        assertEquals(questionnaire.getString(R.string.btn_commit), text(root, R.id.btn_next_question));
        tap(root, R.id.btn_next_question);
        QuestionnaireResultActivity result = next(questionnaire, QuestionnaireResultActivity.class);
        assertEquals(result.getString(R.string.tv_questionnaire_score, 3), text(result.getWindow().getDecorView(), R.id.tv_question_score));
        JsonObject answers = serverProfile();
        assertEquals(3, answers.get("questionScore").getAsInt());
        assertEquals(1, answers.get("gxy").getAsInt());
        assertEquals(1, answers.get("xlsj").getAsInt());
        assertEquals(0, answers.get("xfxc").getAsInt());

        tap(result.getWindow().getDecorView(), R.id.tv_rule_score);
        ScoreRuleActivity rules = next(result, ScoreRuleActivity.class);
        assertTrue(hasText(rules.getWindow().getDecorView(), rules.getString(R.string.score_rule_content)));
    }

    private static QuestionAndAdviseMineActivity feedbackScreen() throws Exception {
        MainActivity main = main();
        tap(mineTab(main), R.id.ll_question_advise);
        return next(main, QuestionAndAdviseMineActivity.class);
    }

    /** Job 44: feedback with a screenshot and the app's logs reaches the server; without a chosen kind it is refused first. */
    @Test
    public void job44_giveFeedback() throws Exception {
        logIn();
        QuestionAndAdviseMineActivity feedback = feedbackScreen();
        View root = feedback.getWindow().getDecorView();
        assertFalse(root.findViewById(R.id.btn_commit).isEnabled());
        type(feedback, R.id.et_content, "The watch lost its pairing overnight.");
        type(feedback, R.id.et_contact, "13800138000");
        tap(root, R.id.btn_commit);
        waitForToast(feedback.getString(R.string.question_selecte_type));

        File shot = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(root, R.id.iv_add_upload_image);
        shadowOf(feedback).receiveResult(nextIntent(feedback), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(shot.getPath()))));
        tap(root, R.id.tv_type2);
        ((CheckBox) root.findViewById(R.id.cb_commit_log)).setChecked(true);
        tap(root, R.id.btn_commit);
        waitForToast(feedback.getString(R.string.question_success));
        JsonObject thread = call("GET", "hiresearch/question/queryQuestionList", null, MyApplication.getToken())
                .getAsJsonObject("data").getAsJsonArray("questionList").get(0).getAsJsonObject();
        assertEquals(feedback.getString(R.string.feedback_type2), thread.get("type").getAsString());
        assertEquals(1, thread.getAsJsonArray("imageUrls").size());
        assertFalse(thread.get("logUrl").getAsString().isEmpty());
    }

    /** Job 45: a feedback thread is followed from the feedback records: a reply (an empty one is refused first) reaches the server, and the thread is closed as resolved. */
    @Test
    public void job45_followFeedback() throws Exception {
        logIn();
        call("POST", "hiresearch/question/commitQuestion", "{\"type\": \"Data sync\", \"description\": \"Sync stops early\","
                + " \"contactInfo\": \"13800138000\"}", MyApplication.getToken());
        QuestionAndAdviseMineActivity feedback = feedbackScreen();
        waitFor(() -> UserFeedbackRepository.getInstance().getDao().count() == 1);
        tap(feedback.getWindow().getDecorView(), R.id.tv_save);
        FeedbackRecordActivity records = next(feedback, FeedbackRecordActivity.class);
        tapText(records.getWindow().getDecorView(), "Sync stops early");
        FeedbackContentActivity thread = next(records, FeedbackContentActivity.class);
        View root = thread.getWindow().getDecorView();
        tap(root, R.id.tv_send);
        waitForToast(thread.getString(R.string.tv_input_tip2));
        type(thread, R.id.et_receive_content, "It happens on Wi-Fi too.");
        tap(root, R.id.tv_send);
        waitFor(() -> hasText(root, "It happens on Wi-Fi too."));
        tap(root, R.id.btn_resolve);
        confirm(thread, null);
        waitForToast(thread.getString(R.string.tv_finish_feedback));
        JsonObject saved = call("GET", "hiresearch/question/queryQuestionList", null, MyApplication.getToken())
                .getAsJsonObject("data").getAsJsonArray("questionList").get(0).getAsJsonObject();
        assertEquals(1, saved.get("state").getAsInt());
        assertEquals("It happens on Wi-Fi too.", saved.getAsJsonArray("messageList").get(0).getAsJsonObject().get("messageContent").getAsString());
    }
}
