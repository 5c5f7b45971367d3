/*
 * Drives each apnea activity through Robolectric the way its caller starts it, then checks what
 * the screen shows or which page it opens next. Most tests first put data on the study server
 * through ApneaBridgeManager, capture the Rx result in an AtomicReference and wait on it with
 * ApneaStart.idleUntil, because the screens load asynchronously. Intents that a screen fires are
 * taken from its shadow with getNextStartedActivity and fed to a freshly built target activity, so
 * one test can cover a two-screen flow. The private helpers at the end find questionnaire pages,
 * confirm dialogs and gather all visible text.
 */
package com.study.apnea.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.study.apnea.ApneaNight;
import com.study.apnea.R;
import com.study.apnea.model.bean.algorithm.OsaAppOutputHrS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputSpo2S;
import com.study.apnea.model.bean.chart.ChartValueGroupByHourItem;
import com.study.apnea.model.bean.chart.SpoHeartDataGroupByHour;
import com.study.apnea.model.preference.QuestionWriteState;
import com.study.apnea.view.fragment.MonitorContentWeekFragment;
import com.study.apnea.view.fragment.QuestionareResultFragment;
import com.study.apnea.manager.ErrorCodeManager;
import com.study.apnea.model.bean.DailyKnowledge;
import com.study.apnea.model.bean.response.DailyKnowledgeResp;
import com.study.apnea.provider.ApneaStart;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.rest.model.bean.CheckJoinInfoResp;
import com.study.apnea.utils.ChartIndexUtils;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.view.fragment.help.ApneaHelp301Fragment;
import com.study.apnea.view.fragment.help.ApneaHelp304Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The apnea screens, opened the way their callers open them (the home screen that links them is
 * not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class ApneaTest {

    /**
     * Runs before every test, so each starts from the same ApneaStart setup rather than from what
     * an earlier test left behind.
     */
    @Before
    public void start() throws Exception {
        ApneaStart.start();
    }

    /** Job 94: the daily knowledge from the study server, as the home hands it on. */
    @Test
    public void job94DailyKnowledgeFromTheServerIsShown() throws Exception {
        // The server call answers asynchronously; the value lands in this reference, which the
        // next line waits on.
        AtomicReference<DailyKnowledgeResp> resp = new AtomicReference<>();
        // Errors are swallowed, so a failed call leaves the reference null and the wait below is
        // what decides the outcome.
        ApneaBridgeManager.getInstance().getAccountService().getDailyKnowledge().subscribe(resp::set, e -> { });
        ApneaStart.idleUntil(() -> resp.get() != null);
        // Copied into an ArrayList because Intent.putExtra has no List overload; an ArrayList goes
        // in through the Serializable one.
        ArrayList<DailyKnowledge> knowledge = new ArrayList<>(resp.get().getData().getData());
        Intent intent = new Intent().putExtra("Knowledge", knowledge);

        DailyKnowledgeActivity activity = Robolectric.buildActivity(DailyKnowledgeActivity.class, intent).setup().get();
        // Lets posted layout work run so the RecyclerView has bound its first row before it is
        // read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_daily_knowledge_detail);
        assertEquals(knowledge.size(), list.getAdapter().getItemCount());
        // Child 0 exists only when the server returned at least one item; an empty list would fail
        // here with a null row.
        TextView title = list.getChildAt(0).findViewById(R.id.tv_knowledge_title);
        assertEquals(knowledge.get(0).getTitle(), title.getText().toString());
    }

    /** Job 97: the SpO2 and sleep terminology pages show their explanations. */
    @Test
    public void job97TerminologyPagesShowTheirText() {
        SpoDetailsActivity spo = Robolectric.buildActivity(SpoDetailsActivity.class).setup().get();
        // texts gathers the text of every TextView under the decor view, so the explanation is
        // found wherever the layout places it.
        assertTrue(texts(spo.getWindow().getDecorView()).contains(spo.getString(R.string.spo_details_text)));
        SleepTerminologyActivity terms = Robolectric.buildActivity(SleepTerminologyActivity.class).setup().get();
        assertTrue(texts(terms.getWindow().getDecorView()).contains(terms.getString(R.string.sleep_terminology_text)));
    }

    /** Job 100: the help centre lists the questions; the first opens its answer page. */
    @Test
    public void job100HelpCentreOpensTheAnswerOfAQuestion() {
        ApneaHelpActivity help = Robolectric.buildActivity(ApneaHelpActivity.class).setup().get();
        // Runs the posted adapter setup so the question rows are laid out as children.
        ShadowLooper.idleMainLooper();
        RecyclerView questions = help.findViewById(R.id.rv_apnea_help_list);
        String[] titles = help.getResources().getStringArray(R.array.apnea_question_list);
        assertEquals(titles.length, questions.getAdapter().getItemCount());
        assertEquals(titles[0], ((TextView) questions.getChildAt(0).findViewById(R.id.tv_help_item)).getText().toString());

        // Clicking the row does not open a screen under Robolectric; the intent is recorded and
        // taken from the shadow on the next line.
        questions.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(help).getNextStartedActivity();
        ApneaHelpDetailActivity detail = Robolectric.buildActivity(ApneaHelpDetailActivity.class, next).setup().get();
        // The detail page places the answer fragment chosen from the intent in this container; the
        // first question maps to the 301 page.
        Fragment answer = detail.getSupportFragmentManager().findFragmentById(R.id.ll_question_container);
        assertTrue(answer instanceof ApneaHelp301Fragment);
    }

    /** Job 101: a sync error code opens the help page that explains it. */
    @Test
    public void job101ErrorCodeOpensItsHelpPage() {
        NoticeUsersActivity host = Robolectric.buildActivity(NoticeUsersActivity.class).setup().get();
        // Returns true when the code has a help page and that page was started from the host.
        assertTrue(ErrorCodeManager.getInstance().showHelpForError(host, 10012));
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        ApneaHelpDetailActivity detail = Robolectric.buildActivity(ApneaHelpDetailActivity.class, next).setup().get();
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.ll_question_container) instanceof ApneaHelp304Fragment);
    }

    /** Job 101: error 10028 opens the Health app's link; where no app answers it, the screen stays. */
    @Test
    public void job101HealthLinkNoAppAnswersLeavesTheScreen() {
        NoticeUsersActivity host = Robolectric.buildActivity(NoticeUsersActivity.class).setup().get();
        // With activity checking on, starting an intent that no installed activity resolves fails;
        // for code 10028 the manager must then return false and leave the host showing.
        Shadows.shadowOf(host.getApplication()).checkActivities(true);
        assertFalse(ErrorCodeManager.getInstance().showHelpForError(host, 10028));
    }

    /** Job 102: the user notice lists its statements, numbered. */
    @Test
    public void job102UserNoticeListsItsStatements() {
        NoticeUsersActivity notice = Robolectric.buildActivity(NoticeUsersActivity.class).setup().get();
        LinearLayout content = notice.findViewById(R.id.content_layout);
        assertTrue(content.getChildCount() > 1);
        // Statement numbers start at "1", not at the list index 0.
        assertEquals("1", ((TextView) content.getChildAt(0).findViewById(R.id.tv_statement_index)).getText().toString());
        assertEquals(notice.getString(R.string.user_should_know_item1),
                ((TextView) content.getChildAt(0).findViewById(R.id.tv_statement_title)).getText().toString());
    }

    /** Uploads the analysis of a made night, as the app does after its analysis. */
    static OsaAppOutputS uploadNight() throws Exception {
        // Builds a night's analysis output from ApneaNight with the given arguments; the same
        // object is uploaded and returned for comparing against the screens.
        OsaAppOutputS night = new ApneaNight(4, 300).output();
        AtomicReference<Boolean> done = new AtomicReference<>();
        // Both the success flag and an error write the reference, so the wait below ends on every
        // outcome; an error becomes false and fails the assertion.
        ApneaBridgeManager.getInstance().getAccountService().uploadStatistics(night).subscribe(r -> done.set(r.getSuccess()), e -> done.set(false));
        ApneaStart.idleUntil(() -> done.get() != null);
        assertTrue(done.get());
        return night;
    }

    /** Job 95: the monitoring details show the night's heart rate by day, then the week. */
    @Test
    public void job95MonitoringByDayAndWeek() throws Exception {
        OsaAppOutputS night = uploadNight();
        PeriodCheckDataActivity period = Robolectric.buildActivity(PeriodCheckDataActivity.class).setup().get();
        // The screen shows the mean heart rate rounded to a whole number, for example 71.6 becomes
        // "72".
        String mean = String.valueOf(Math.round(night.getAppHr().getHrMean()));
        // The screen loads the uploaded night asynchronously, so the test waits until the text
        // matches rather than reading it once.
        ApneaStart.idleUntil(() -> mean.equals(((TextView) period.findViewById(R.id.tv_average_heart)).getText().toString()));

        period.findViewById(R.id.btn_week).performClick();
        ShadowLooper.idleMainLooper();
        // The week button swaps the detail container to the week fragment; the day view's text no
        // longer applies.
        assertTrue(period.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container) instanceof MonitorContentWeekFragment);
        View week = period.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container).getView();
        // The week fragment fetches its own data, so its average is awaited separately and must
        // equal the single night's mean.
        ApneaStart.idleUntil(() -> mean.equals(((TextView) week.findViewById(R.id.tv_average_heart)).getText().toString()));
    }

    /** Job 96: one day's SpO2 and heart-rate report, by hour. */
    @Test
    public void job96DayReportByHour() throws Exception {
        OsaAppOutputS night = uploadNight();
        Bundle bundle = new Bundle();
        // The report reads its day from a "date" string inside a bundle stored under the extra
        // "bundle".
        bundle.putString("date", night.getDate());
        SpoHeartReportActivity report = Robolectric.buildActivity(SpoHeartReportActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        RecyclerView hours = report.findViewById(R.id.recyclerView);
        // Waits until at least four hourly rows are bound for the uploaded night.
        ApneaStart.idleUntil(() -> hours.getAdapter() != null && hours.getAdapter().getItemCount() >= 4);
    }

    /** Job 96: heart rate and SpO2 starting 2 and 5 minutes in (either way round) keep one point a minute from the start. */
    @Test
    public void job96SeriesStartingLateStayOnTheTimeAxis() {
        // Integer division then multiplication rounds the start down to a whole minute, so every
        // expected point lands on a multiple of 60000 ms.
        long start = 1700000000000L / 60000L * 60000L;
        // Two cases: heart rate 2 minutes late with SpO2 5 minutes late, then the reverse.
        for (int[] late : new int[][] {{2, 5}, {5, 2}}) {
            OsaAppOutputS night = new OsaAppOutputS();
            night.setStartTimeStamp(start);
            // An end 14 minutes after the start gives 15 minute slots, 0 through 14.
            night.setEndTimeStamp(start + 14 * 60000L);
            OsaAppOutputHrS hr = new OsaAppOutputHrS();
            hr.setHrStartMin(start + late[0] * 60000L);
            // Each series holds one value per minute from its own start to minute 14; a start 2
            // minutes late gives 13 values.
            hr.setHrAllNight(new int[15 - late[0]]);
            java.util.Arrays.fill(hr.getHrAllNight(), 70);
            night.setAppHr(hr);
            OsaAppOutputSpo2S spo2 = new OsaAppOutputSpo2S();
            spo2.setSpo2StartMin(start + late[1] * 60000L);
            spo2.setSpo2MinAllNight(new int[15 - late[1]]);
            spo2.setSpo2MaxAllNight(new int[15 - late[1]]);
            spo2.setSpo2MeanAllNight(new float[15 - late[1]]);
            java.util.Arrays.fill(spo2.getSpo2MinAllNight(), 94);
            night.setAppSpo2(spo2);
            // The whole 15-minute night falls in the first hourly group.
            ChartValueGroupByHourItem hour = new SpoHeartDataGroupByHour(night).getListGroupByHour().get(0);
            // The hour holds 15 points even though neither series has 15 values, so the grouping
            // places them on the night's axis from its start.
            assertEquals(15, hour.getHrList().size());
            for (int i = 0; i < 15; i++) {
                // Point i must sit at start plus i minutes for both series, whichever began later.
                assertEquals(start + i * 60000L, (long) hour.getHrList().get(i).getTime());
                assertEquals(start + i * 60000L, (long) hour.getSpoList().get(i).getTime());
            }
        }
    }

    /** Job 95: a night whose first minute holds the no-data marker still finds its real extremes. */
    @Test
    public void job95ExtremesSkipALeadingMarker() {
        // Values equal to 0 or 255 are left out when looking for extremes.
        int[] limits = {0, 255};
        // The leading 255 is skipped; of 88 and 95 the minimum 88 is at index 1.
        assertEquals(1, ChartIndexUtils.indexOfMinNotIn(new int[] {255, 88, 95}, limits));
        // The maximum of the remaining 88 and 95 is 95, at index 2.
        assertEquals(2, ChartIndexUtils.indexOfMaxNotIn(new int[] {255, 88, 95}, limits));
        // The leading 0 is skipped, so the minimum is 60 at index 2, not the 0 at index 0.
        assertEquals(2, ChartIndexUtils.getMaxMinIndex(new int[] {0, 70, 60}, limits).getMinIndex());
    }

    /** Job 98: the health questionnaire is scored (BMI over 28 and two yes answers), uploaded and answered. */
    @Test
    public void job98HealthQuestionnaireGivesTheRisk() throws Exception {
        ApneaHealthyQuestionnaireActivity q = Robolectric.buildActivity(ApneaHealthyQuestionnaireActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        androidx.viewpager.widget.ViewPager pager = q.findViewById(R.id.viewpager);
        ((TextView) pager.getChildAt(0).findViewById(R.id.et_height)).setText("170");
        ((TextView) pager.getChildAt(0).findViewById(R.id.et_weight)).setText("90");
        // Height 170 cm and weight 90 kg give a BMI of 90 / 1.7² ≈ 31.1, above 28; the next button
        // leaves that first page.
        q.findViewById(R.id.btn_next_question).performClick();
        // The number of questionnaire pages follows the title array, so the loop adapts if
        // questions are added.
        int pages = q.getResources().getStringArray(R.array.apnea_questionnaire_title).length;
        for (int page = 1; page < pages; page++) {
            ShadowLooper.idleMainLooper();
            // pagerView looks up the page by its shown number, since ViewPager children are not
            // ordered by position.
            View current = pagerView(pager, page);
            // Pages 1 and 2 are answered yes and every later page no, giving the two yes answers
            // the scoring needs.
            current.findViewById(page <= 2 ? R.id.rb_have : R.id.rb_not_have).performClick();
            ShadowLooper.idleMainLooper();
            // Only the last page needs the button; earlier answers move the pager on by
            // themselves.
            if (page == pages - 1) {
                q.findViewById(R.id.btn_next_question).performClick();
            }
        }
        ApneaStart.idleUntil(() -> q.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof QuestionareResultFragment);
        // Once the result fragment shows, the stored questionnaire state must be 3.
        assertEquals(3, QuestionWriteState.getQuestionWriteState());
    }

    /** Job 103: quitting the study from its settings leaves it on the server and clears its local data. */
    @Test
    public void job103QuitTheStudyFromItsSettings() throws Exception {
        ApneaActivity settings = Robolectric.buildActivity(ApneaActivity.class).setup().get();
        settings.findViewById(R.id.tv_clear_project).performClick();
        ShadowLooper.idleMainLooper();
        // Quitting asks twice; each call confirms the dialog shown last.
        confirmLastDialog(settings);
        confirmLastDialog(settings);
        // Local data is cleared when the stored register time reads as the default 0.
        ApneaStart.idleUntil(() -> PreferenceHelper.getLong("register_time", 0L) == 0L);
        AtomicReference<CheckJoinInfoResp> joined = new AtomicReference<>();
        // The server is asked directly, so the test checks the quit was recorded there and not
        // only locally.
        ApneaBridgeManager.getInstance().getBridgeApi().checkJoined().subscribe(joined::set, e -> { });
        ApneaStart.idleUntil(() -> joined.get() != null);
        assertFalse(joined.get().getData().isJoinedStudy());
    }

    /** Job 103: either quit warning on screen while the settings are recreated (a rotation) closes instead of crashing them. */
    @Test
    public void job103QuitWarningOnScreenSurvivesARotation() {
        // The controller is kept so the same activity can be recreated as a rotation would.
        org.robolectric.android.controller.ActivityController<ApneaActivity> settings = Robolectric.buildActivity(ApneaActivity.class).setup();
        settings.get().findViewById(R.id.tv_clear_project).performClick();
        ShadowLooper.idleMainLooper();
        // Recreation with the first warning shown must not crash; the click below then starts the
        // flow again on the new instance.
        settings.recreate();
        ShadowLooper.idleMainLooper();
        settings.get().findViewById(R.id.tv_clear_project).performClick();
        // Confirming the first warning brings up the second one, tagged "warningDialog".
        confirmLastDialog(settings.get());
        assertNotNull(settings.get().getFragmentManager().findFragmentByTag("warningDialog"));
        settings.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation that dialog must be gone rather than restored.
        assertNull(settings.get().getFragmentManager().findFragmentByTag("warningDialog"));
    }

    /**
     * ViewPager keeps neighbouring pages as children in no fixed order, so the page is found by
     * its shown number, which is position plus one.
     */
    private static View pagerView(androidx.viewpager.widget.ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            TextView number = child.findViewById(R.id.tv_question_current);
            if (number != null && String.valueOf(position + 1).equals(number.getText().toString())) {
                return child;
            }
        }
        // Fails the test when the page has not been created, for example when the pager has not
        // moved far enough.
        throw new AssertionError("page " + position + " not shown");
    }

    /** Presses the confirm button of the dialog shown last. */
    private static void confirmLastDialog(android.app.Activity activity) {
        ShadowLooper.idleMainLooper();
        // Uses the platform fragment manager, which the dialogs use here; the last fragment in the
        // list is taken as the dialog on top.
        java.util.List<android.app.Fragment> shown = activity.getFragmentManager().getFragments();
        View dialog = shown.get(shown.size() - 1).getView();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // Runs the work the confirm click posts, such as showing the next dialog.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Walks the view tree depth-first and appends each TextView's text followed by a newline, so
     * callers can test with contains.
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
