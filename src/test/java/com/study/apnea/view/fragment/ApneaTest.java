/*
 * Shows the apnea pages that ApneaProvider hands out inside a plain FragmentActivity, the way the
 * app's home embeds them, and checks what they display. Data is first put on the study server, by
 * upload or StudyServer.publish, and the page is then awaited with ApneaStart.idleUntil until its
 * asynchronous load shows it. Questionnaire tests follow the card's click to the intent it starts
 * and build QuestionnaireActivity from that intent to answer and send it.
 */
package com.study.apnea.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.research.ResearchManagerRegistry;
import com.study.apnea.ApneaNight;
import com.study.apnea.R;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.response.DailyKnowledgeResp;
import com.study.apnea.provider.ApneaProvider;
import com.study.apnea.provider.ApneaStart;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.utils.AppConfig;
import com.study.apnea.utils.SpannableTextUtils;
import com.study.apnea.view.activity.QuestionnaireActivity;
import com.study.apnea.utils.convert.OsaReportUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import server.StudyServer;

/** The apnea pages that the app's home shows through ApneaProvider, in a host activity. */
@RunWith(RobolectricTestRunner.class)
public class ApneaTest {

    /**
     * A fresh host is built before each test, so fragments from one test never share an activity
     * with another.
     */
    private FragmentActivity host;

    @Before
    public void start() throws Exception {
        ApneaStart.start();
        // A bare FragmentActivity is enough because show adds pages to the platform content view.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Adds the provider's page for the given code; commitNow runs the transaction at once, so
     * getView is set on return.
     */
    private Fragment show(int which) {
        Fragment page = ApneaProvider.getFragment(which);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Runs work the page posts on creation before the test reads it.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** Job 93: the apnea home shows last night's risk level from the study server, the daily knowledge and the tips. */
    @Test
    public void job93HomeShowsTheNightsRiskAndKnowledge() throws Exception {
        // The night and the knowledge are put on the server before the home is shown, so its first
        // load already finds them.
        OsaAppOutputS night = new ApneaNight(4, 300).output();
        AtomicReference<Boolean> uploaded = new AtomicReference<>();
        ApneaBridgeManager.getInstance().getAccountService().uploadStatistics(night).subscribe(r -> uploaded.set(r.getSuccess()), e -> uploaded.set(false));
        ApneaStart.idleUntil(() -> uploaded.get() != null);
        AtomicReference<DailyKnowledgeResp> knowledge = new AtomicReference<>();
        ApneaBridgeManager.getInstance().getAccountService().getDailyKnowledge().subscribe(knowledge::set, e -> { });
        ApneaStart.idleUntil(() -> knowledge.get() != null);

        View home = show(401).getView();
        // The expected text comes from the same conversion the home uses for the night's OSA
        // level.
        String level = OsaReportUtils.getRiskLevel(night.getAppOsa().getOsaLevel());
        ApneaStart.idleUntil(() -> level.equals(((TextView) home.findViewById(R.id.tv_risk_level)).getText().toString()));
        RecyclerView tips = home.findViewById(R.id.rv_daily_knowledge);
        // The tip list must hold exactly as many rows as the server returned.
        ApneaStart.idleUntil(() -> tips.getAdapter() != null
                && tips.getAdapter().getItemCount() == knowledge.get().getData().getData().size());
        // the published measuring and instruction tips, each once
        TextView proposal = home.findViewById(R.id.tv_level_proposal);
        // Waits for the last tip to arrive, then compares the whole text, so a missing or repeated
        // tip fails.
        ApneaStart.idleUntil(() -> proposal.getText().toString().contains("See a doctor if you often wake up tired"));
        assertEquals("Wear the watch snugly above the wrist bone.\nKeep the watch charged above 30 percent before sleep."
                + "See a doctor if you often wake up tired or gasping for air.", proposal.getText().toString());
    }

    /** Job 104: the project status card of a study member whose watch is not connected. */
    @Test
    public void job104StatusCardOfAStudyMember() {
        View card = show(402).getView();
        // For a study member the measuring row is visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_osa_measure).getVisibility());
        // With no watch connected the state text is the unopened string.
        assertEquals(host.getString(R.string.apnea_unopened),
                ((TextView) card.findViewById(R.id.tv_osa_measure_state)).getText().toString());
    }

    /** Job 106: the link in the home's "update the Health app" prompt opens the Health app. */
    @Test
    public void job106PromptOpensTheHealthApp() {
        // Registers an activity with a launcher filter under the Health app's package, so a launch
        // intent for that package resolves.
        ComponentName health = new ComponentName("com.huawei.health", "com.huawei.health.MainActivity");
        Shadows.shadowOf(host.getPackageManager()).addActivityIfNotPresent(health);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        Shadows.shadowOf(host.getPackageManager()).addIntentFilterForActivity(health, launcher);

        // The prompt for code 10021 carries a clickable link; its first span is the one that opens
        // the app.
        SpannableString prompt = SpannableTextUtils.buildTipByCode(host, 10021L);
        ClickableSpan[] links = prompt.getSpans(0, prompt.length(), ClickableSpan.class);
        // The span ignores which view was clicked, so a throwaway view is passed.
        links[0].onClick(new View(host));
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("com.huawei.health", started.getComponent().getPackageName());
    }

    /**
     * Job 99: a study questionnaire published with its question list shows on the apnea home's
     * questionnaire card, opens as that card opens it, is answered and sent, and leaves the
     * unfilled list.
     */
    @Test
    public void job99StudyQuestionnaireIsAnsweredAndSent() throws Exception {
        // Publishes one open questionnaire with a single question and two choices, so the first
        // question is also the last.
        StudyServer.publish("questionnaires", "[{\"id\": \"sleep-habits\", \"title\": \"Sleep habits\", \"status\": 1,"
                + " \"questionList\": [{\"id\": \"snore\", \"type\": \"00\", \"content\": \"Do you snore?\","
                + " \"choices\": [{\"key\": \"Yes\", \"value\": \"1\"}, {\"key\": \"No\", \"value\": \"2\"}]}]}]");
        View home = show(401).getView();
        View cardView = home.findViewById(R.id.cv_questionnaire);
        // The card appears only after the home has loaded the unfilled questionnaires, so both the
        // card and its inner row are awaited.
        ApneaStart.idleUntil(() -> cardView.getVisibility() == View.VISIBLE
                && cardView.findViewById(R.id.ll_home_questionnaire).getVisibility() == View.VISIBLE);

        cardView.findViewById(R.id.ll_home_questionnaire_title).performClick();
        // Opens the questionnaire with the intent the card fired, as the card itself would.
        QuestionnaireActivity questionnaire = Robolectric.buildActivity(QuestionnaireActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Do you snore?", ((TextView) questionnaire.findViewById(R.id.tv_question_title)).getText().toString());
        LinearLayout choices = questionnaire.findViewById(R.id.ll_choice_question);
        assertEquals("Yes", ((TextView) choices.getChildAt(0)).getText().toString());
        choices.getChildAt(0).performClick();
        TextView send = questionnaire.findViewById(R.id.btn_next_question);
        // With no question after this one, the button reads as commit rather than next.
        assertEquals(questionnaire.getString(R.string.btn_commit_apnea), send.getText().toString());
        send.performClick();
        // The activity finishing is the sign that sending succeeded.
        ApneaStart.idleUntil(questionnaire::isFinishing);

        AtomicReference<QuestionnaireInfosResp> unfilled = new AtomicReference<>();
        ResearchManagerRegistry.getInstance(AppConfig.APP_NAME).getQuestionnaireProvider().getUnfilledQuestionnaires()
                .subscribe(unfilled::set, e -> { });
        ApneaStart.idleUntil(() -> unfilled.get() != null);
        // After sending, the unfilled list may come back null or empty; either means the
        // questionnaire has left it.
        assertTrue(unfilled.get().getData().getQuestionnaires() == null || unfilled.get().getData().getQuestionnaires().isEmpty());
    }

    /** Job 99: ranking the first choice of a sort question leads on to the question whose rule asks for it. */
    @Test
    public void job99SortAnswerLeadsToTheQuestionThatDependsOnIt() throws Exception {
        // The second question carries a NOTEQUAL rule on the first question's answer, so it is
        // reached only once the ranking has an answer.
        StudyServer.publish("questionnaires", "[{\"id\": \"wake\", \"title\": \"Waking\", \"status\": 1, \"questionList\": ["
                + "{\"id\": \"rank\", \"type\": \"03\", \"questiontype\": \"03\", \"minItems\": 1, \"content\": \"What wakes you?\","
                + " \"choices\": [{\"key\": \"Noise\", \"value\": \"1\"}, {\"key\": \"Light\", \"value\": \"2\"}]},"
                + "{\"id\": \"why\", \"type\": \"02\", \"content\": \"Tell us more\","
                + " \"rules\": [{\"type\": \"NOTEQUAL\", \"questionId\": \"rank\", \"value\": \"0\"}]}]}]");
        View cardView = show(401).getView().findViewById(R.id.cv_questionnaire);
        ApneaStart.idleUntil(() -> cardView.findViewById(R.id.ll_home_questionnaire).getVisibility() == View.VISIBLE);
        cardView.findViewById(R.id.ll_home_questionnaire_title).performClick();
        QuestionnaireActivity questionnaire = Robolectric.buildActivity(QuestionnaireActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The sort question is drawn as a RecyclerView, the first child of the question area.
        RecyclerView sort = (RecyclerView) ((LinearLayout) questionnaire.findViewById(R.id.ll_question)).getChildAt(0);
        // Clicking a row ranks that choice, which meets the one required item.
        sort.getChildAt(0).performClick();
        TextView next = questionnaire.findViewById(R.id.btn_next_question);
        // Another question follows, so the button reads next, not commit.
        assertEquals(questionnaire.getString(R.string.btn_next_question_apnea), next.getText().toString());
        next.performClick();
        assertEquals("Tell us more", ((TextView) questionnaire.findViewById(R.id.tv_question_title)).getText().toString());
    }
}
