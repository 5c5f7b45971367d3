/*
 * Robolectric tests of the heart study settings, the heart FAQ and the static introduction
 * screens. The server starts once per class, and each test calls HeartUi.start itself. The quit
 * test joins the risk study through its presenter, then steps through two confirmation dialogs
 * with the confirm helper and checks both server records. The FAQ test needs a tall screen so that
 * every question row is laid out. The introduction test builds each screen with the shows helper
 * and looks for its text.
 */
package com.study.heart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranor.heartstudy.view.activity.AtrialFibrillationIntroduceActivity;
import com.elranor.heartstudy.view.activity.HelpActivity;
import com.elranor.heartstudy.view.activity.PeriodicMeasureInstructionActivity;
import com.elranor.heartstudy.view.activity.QuestionAnswerContentActivity;
import com.elranor.heartstudy.view.activity.SettingActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.heart.R;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.module.HeartStart;
import com.study.heart.presenter.impl.RiskStudyPresenter;
import com.study.heart.ui.HeartUi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Heart study settings (job 88), the heart FAQ (job 90) and the static introductions (job 92). */
@RunWith(RobolectricTestRunner.class)
public class HeartSettingsScreensTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    /** Taps the confirm button of the framework dialog shown under the tag (null: the only one shown). */
    private static void confirm(Activity activity, String tag) throws Exception {
        // A one-element array lets the lambda below store the dialog it finds, since captured
        // locals must be effectively final.
        DialogFragment[] dialog = new DialogFragment[1];
        HeartUi.runUntil(() -> {
            for (Fragment f : activity.getFragmentManager().getFragments()) {
                // If several added dialogs match, the loop keeps the last one.
                if (f instanceof DialogFragment && f.isAdded() && (tag == null || tag.equals(f.getTag()))) {
                    dialog[0] = (DialogFragment) f;
                }
            }
            // Waits for the dialog's view as well, because the confirm button is looked up inside
            // it.
            return dialog[0] != null && dialog[0].getView() != null;
        });
        // Throws if the dialog has no view with the confirm id.
        HeartUi.click(dialog[0].getView(), R.id.tv_dialog_confirm);
    }

    /** Job 88: in the risk study too, the user quits from the app's settings: the risk registration, then the heart study, end at the servers. */
    @Test
    public void job88_quitHeartAndRiskStudy() throws Exception {
        String token = HeartUi.start();
        // joined the risk study as JoinRiskWarningStudyActivity joins it
        new RiskStudyPresenter().uploadRiskStudy(System.currentTimeMillis());
        HeartStart.idleUntil(() -> !TextUtils.isEmpty(RiskPredictionManager.getInstance().getDataId()));
        // The local join flag is set by hand; the presenter call only produced the server
        // registration and its id.
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(1);
        // Read before the quit, so the registration lookup afterwards uses the id it was saved
        // under.
        String studyId = RiskPredictionManager.getInstance().getDataId();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HeartUi.click(settings, R.id.heart_setting);
        HeartSettingActivity heart = HeartUi.next(settings, HeartSettingActivity.class);
        assertEquals(heart.getString(R.string.exit_risk_warning),
                ((TextView) heart.findViewById(R.id.ll_risk_warning_study)).getText().toString());
        HeartUi.click(heart, R.id.ll_clear_datas);
        // The first confirmation accepts whatever dialog is shown; the second must carry the
        // warningDialog tag.
        confirm(heart, null);
        confirm(heart, "warningDialog");
        HeartUi.runUntil(heart::isFinishing);

        ParseObject registration = ParseQuery.getQuery("riskPredictionStudyUserInfo").whereEqualTo("user_study_id", studyId).getFirst();
        // user_status 1 on the registration and a false joined check show that both the risk
        // registration and the heart study ended on the servers.
        assertEquals(1, registration.getInt("user_status"));
        assertFalse(HeartStart.call("GET", "hiresearch/v1/user/joined/check", null, token)
                .getAsJsonObject("data").get("joinedStudy").getAsBoolean());
    }

    /** Job 90: the app's help centre shows a heart-study user the heart FAQ (menu 403); each question opens its answer page. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void job90_faq() throws Exception {
        HeartUi.start();
        HelpActivity host = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView questions = host.findViewById(R.id.rv_heart_help_list);
        String[] titles = host.getResources().getStringArray(R.array.heart_question_list);
        // A RecyclerView only has children for the rows it lays out, which is why the tall screen
        // matters.
        assertEquals(titles.length, questions.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            // Advances the main looper 600 ms before each row, so that work queued after the
            // previous click has run first.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            // The first text in a row is its question title.
            assertEquals(titles[i], HeartUi.texts(questions.getChildAt(i)).get(0));
            questions.getChildAt(i).performClick();
            HelpDetailActivity detail = HeartUi.next(host, HelpDetailActivity.class);
            List<String> answer = HeartUi.texts(detail.findViewById(R.id.ll_question_container));
            // The question title is the failure message, naming the question whose answer page had
            // no text.
            assertFalse(titles[i], answer.isEmpty());
        }
    }

    /** Job 92: the static ECG, AF and periodic-measuring introductions and the questions and answers show their texts. */
    @Test
    public void job92_introductions() throws Exception {
        HeartUi.start();
        assertTrue(shows(EcgIntroduceActivity.class, R.string.ecg_introduce_content));
        // Three of the four screens take their strings from the other module's R class.
        assertTrue(shows(AtrialFibrillationIntroduceActivity.class, com.elranor.heartstudy.R.string.atrial_fibrillation_introduce_content));
        assertTrue(shows(PeriodicMeasureInstructionActivity.class, com.elranor.heartstudy.R.string.periodic_measure_instruction_content));
        assertTrue(shows(QuestionAnswerContentActivity.class, com.elranor.heartstudy.R.string.question_answer_content4));
    }

    private static boolean shows(Class<? extends Activity> screen, int text) {
        // The screen is fully built and its looper idled, so texts set after start are included
        // before the search.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        return HeartUi.texts(activity).contains(activity.getString(text));
    }
}
