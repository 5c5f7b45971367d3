package com.study.heart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obrora.extra.dialog.GeneralDialog;
import com.elranor.heartstudy.model.statistics.HuaweiStatisticsService;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.project.PopupDisplayer;
import com.study.common.statistics.EventTracker;
import com.study.heart.R;
import com.study.heart.manager.AppStateManager;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.model.parse.RiskPredictionPB;
import com.study.heart.model.parse.RiskPredictionStatisticsPB;
import com.study.heart.model.parse.RiskPredictionStudyUserInfoPB;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;
import com.study.heart.ui.fragment.PredictionFragment;
import com.study.heart.ui.fragment.RiskCalendarDialogFragment;
import com.study.heart.util.RiskHelper;
import com.study.common.util.TimeUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.StudyServer;

/** AF risk prediction screens (jobs 73-76) from the heart home, and the heart study questionnaire (job 89). */
@RunWith(RobolectricTestRunner.class)
public class HeartRiskStudyScreensTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    /** A risk warning five days ago, older than the three days the home syncs. */
    private static final long WARNING_TIME = System.currentTimeMillis() - 5 * 86400000L;

    private String token;

    @Before
    public void start() throws Exception {
        token = HeartUi.start();
        // a new account: the last test's risk study state goes, as HeartModule.onClear clears it at a log-out
        RiskPredictionManager.getInstance().clearData();
        // the events' sink, which MainActivity (the heart home's host) sets
        EventTracker.setSink(new HuaweiStatisticsService(RuntimeEnvironment.getApplication()));
    }

    /** Confirms the dialog the activity shows. */
    private static void confirm(Activity activity) {
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof GeneralDialog) {
                HeartUi.click(f.getView(), R.id.tv_dialog_confirm);
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Job 73: the home's menu offers the risk-warning study (not joined on the server); joining records it there. */
    @Test
    public void job73_joinRiskStudy() throws Exception {
        AppCompatActivity home = HeartUi.home();
        HeartUi.runUntil(() -> RiskPredictionManager.getInstance().getJoinRiskPredictionStudy() == 2);
        Fragment heart = home.getSupportFragmentManager().findFragmentByTag("heart");
        ((PopupDisplayer) heart).displayPopup(heart.getView());
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HeartUi.click(popup.getContentView(), R.id.ll_risk_warning_study);
        JoinRiskWarningStudyActivity join = HeartUi.next(home, JoinRiskWarningStudyActivity.class);
        HeartUi.click(join, R.id.btn_join);
        confirm(join);
        HeartUi.runUntil(join::isFinishing);
        assertEquals(1, RiskPredictionManager.getInstance().getJoinRiskPredictionStudy());
        List<ParseObject> onServer = ParseQuery.getQuery("riskPredictionStudyUserInfo")
                .whereEqualTo("user_study_id", RiskPredictionManager.getInstance().getDataId()).find();
        assertEquals(1, onServer.size());
    }

    /**
     * The user joined the risk study before (on the server): yesterday's join, a high-risk prediction
     * an hour ago and today's statistics (4 predictions, 1 warning).
     */
    private void joinedOnServer() throws Exception {
        String userCode = HeartStart.call("GET", "hiresearch/users/userCode", null, token)
                .getAsJsonObject("data").get("userCode").getAsString();
        long now = System.currentTimeMillis();
        RiskPredictionStudyUserInfoPB user = new RiskPredictionStudyUserInfoPB();
        user.setUserCode(userCode);
        user.setJoinTime(now - 86400000L);
        user.setExitTime(0L);
        user.setUserStatus(0);
        user.setUserType(0);
        user.setUserStudyId("study-" + userCode);
        user.save();
        RiskPredictionPB risk = new RiskPredictionPB();
        risk.setUserStudyId("study-" + userCode);
        risk.setTimestamp(Math.max(now - 3600000L, TimeUtils.getDayRange(now)[0]));
        risk.setAfRisk(0.8);
        risk.setAfClassification((byte) 1);
        risk.setResultType(1);
        risk.setPredictValue((byte) 1);
        risk.save();
        RiskPredictionPB warning = new RiskPredictionPB();
        warning.setUserStudyId("study-" + userCode);
        warning.setTimestamp(WARNING_TIME);
        warning.setAfRisk(0.9);
        warning.setAfClassification((byte) 0);
        warning.setResultType(1);
        warning.setPredictValue((byte) 1);
        warning.save();
        RiskPredictionStatisticsPB day = new RiskPredictionStatisticsPB();
        day.setUserStudyId("study-" + userCode);
        day.setDay(RiskHelper.formatDate(now));
        day.setPredictedCount(4);
        day.setWarningCount(1);
        day.setHighRiskCount(1);
        day.setMaxAfRisk(0.8);
        day.setResultType(1);
        day.save();
    }

    /** The heart home on its prediction tab, once the risk study's data came from the server. */
    private static PredictionFragment predictionTab() throws Exception {
        AppCompatActivity home = HeartUi.home();
        HeartUi.runUntil(() -> RiskPredictionManager.getInstance().getRiskTotalCount() > 0);
        for (View tab : home.findViewById(R.id.slide_tab_view).getTouchables()) {
            if (tab instanceof TextView && ((TextView) tab).getText().toString().equals(home.getString(R.string.prediction))) {
                tab.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        Fragment container = home.getSupportFragmentManager().findFragmentByTag("heart").getChildFragmentManager().getFragments().get(1);
        assertTrue(container.isVisible());
        return (PredictionFragment) container.getChildFragmentManager().getFragments().get(0);
    }

    /** Job 74: the prediction tab shows the latest prediction and the counts from the server, and today's trend. */
    @Test
    public void job74_seeRiskPrediction() throws Exception {
        joinedOnServer();
        PredictionFragment prediction = predictionTab();
        View card = prediction.getView().findViewById(R.id.risk_predict_card);
        HeartUi.runUntil(() -> ((TextView) card.findViewById(R.id.tv_risk_type)).getText().toString()
                .equals(prediction.getString(R.string.high_risk)));
        assertEquals("4", ((TextView) card.findViewById(R.id.tv_total_count)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_high_risk_count)).getText().toString());
        View trend = prediction.getView().findViewById(R.id.risk_trend_card);
        assertEquals(prediction.getString(R.string.today), ((TextView) trend.findViewById(R.id.tv_select_day)).getText().toString());
        assertEquals(View.VISIBLE, trend.findViewById(R.id.tv_appear_af).getVisibility());
        // the trend card's links, below its chart, lie within the card and can be scrolled to
        assertTrue(HeartUi.reachable(trend.findViewById(R.id.tv_check_statistics_data)));
    }

    /** The prediction tab's card. */
    private static View card(PredictionFragment prediction) {
        return prediction.getView().findViewById(R.id.risk_predict_card);
    }

    /** Job 75: the card's count opens today's risk trend; its date opens the calendar, marked with the month's statistics; its year's handle picks a month. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job75_riskTrendWithCalendar() throws Exception {
        joinedOnServer();
        PredictionFragment prediction = predictionTab();
        HeartUi.click(card(prediction), R.id.rl_total_count);
        RiskTrendActivity trend = HeartUi.next(prediction.getActivity(), RiskTrendActivity.class);
        View sum = trend.findViewById(R.id.cv_risk_sum);
        HeartUi.runUntil(() -> HeartUi.texts(sum).contains("4"));
        assertTrue(HeartUi.reachable(sum));
        assertTrue(HeartUi.texts(trend.findViewById(R.id.cv_risk_high)).contains("1"));
        HeartUi.click(trend, R.id.tv_date_range);
        RiskCalendarDialogFragment calendar = (RiskCalendarDialogFragment) trend.getFragmentManager()
                .findFragmentByTag("RiskCalendarDialogFragment");
        assertTrue(calendar.isVisible());
        assertTrue(HeartUi.texts(calendar.getView()).contains(trend.getString(R.string.high_risk)));
        // on a phone the weekday names (after the title; a name is at most two text sizes wide) stand apart,
        // and the month's last day (a line is about 1.2 text sizes high) lies within the calendar
        View grid = calendar.getView().findViewById(R.id.calendar_view);
        List<float[]> drawn = new ArrayList<>();
        grid.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(new float[] {x, y + paint.ascent(), paint.getTextSize()});
            }
        });
        for (int i = 1; i < 7; i++) {
            assertTrue(2 * drawn.get(i)[2] <= drawn.get(i + 1)[0] - drawn.get(i)[0]);
        }
        float[] last = drawn.get(drawn.size() - 1);
        assertTrue(last[1] + 1.2f * last[2] <= grid.getHeight());

        // on the year, the handle moved a little right of January's point shows January
        calendar.dismiss();
        HeartUi.click(trend, R.id.btn_year);
        HeartUi.runUntil(() -> HeartUi.texts(trend.findViewById(R.id.cv_risk_sum)).contains("4"));
        View chart = trend.findViewById(R.id.risk_warning_statistics_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // the handle stands on this month's point; twelve points span the width less 24dp each side
        float dp = chart.getResources().getDisplayMetrics().density;
        float spacing = (chart.getWidth() - 48 * dp) / 11;
        float handleX = 24 * dp + spacing * Calendar.getInstance().get(Calendar.MONTH);
        float y = chart.getHeight() - 24 * dp;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, handleX, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30 * dp, y, 0));
        chart.draw(canvas);
        assertEquals("1" + trend.getString(R.string.month), ((TextView) trend.findViewById(R.id.tv_date)).getText().toString());
    }

    /** Job 76: the card's warning count opens the warning history, which fetches the older warning from the server. */
    @Test
    public void job76_riskWarningHistory() throws Exception {
        joinedOnServer();
        PredictionFragment prediction = predictionTab();
        HeartUi.click(card(prediction), R.id.rl_warning_count);
        RiskWarningListActivity list = HeartUi.next(prediction.getActivity(), RiskWarningListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_risk_warning_list);
        HeartUi.runUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(HeartUi.texts(rows).contains(String.format(list.getString(R.string.high_risk_warning),
                TimeUtils.formatTime(WARNING_TIME, "HH:mm"))));
        // a warning takes the height of its text, leaving room for the others
        View row = rows.getChildAt(0);
        assertEquals(row.findViewById(R.id.tv_risk_warning).getHeight(), row.getHeight());
    }

    /** Job 89: the study's questionnaire, loaded by the home, started as its card starts it; the answer goes to the server. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job89_questionnaire() throws Exception {
        StudyServer.publish("heartQuestionnaire", "{\"id\":\"hq1\",\"title\":\"Heart health\",\"description\":\"Two questions\","
                + "\"questionList\":[{\"id\":\"1\",\"type\":\"00\",\"questiontype\":\"00\",\"content\":\"Do you smoke?\","
                + "\"choices\":[{\"key\":\"Yes\",\"value\":\"A\"},{\"key\":\"No\",\"value\":\"B\"}]},"
                + "{\"id\":\"2\",\"type\":\"03\",\"questiontype\":\"03\",\"content\":\"Rank your worries\",\"minItems\":3,\"choices\":[{\"key\":\"Stroke\",\"value\":\"S\"},"
                + "{\"key\":\"Pain\",\"value\":\"P\"},{\"key\":\"Fatigue\",\"value\":\"F\"},{\"key\":\"Cost\",\"value\":\"C\"}]}]}");
        AppCompatActivity home = HeartUi.home();
        HeartUi.runUntil(() -> AppStateManager.getQuestionnaire() != null);
        // HomeQuestionnaireFragment's card (no host shows it) starts the questionnaire so
        ActivityLauncher.startActivityOfClass(home, QuestionnaireActivity.class);
        QuestionnaireActivity questionnaire = HeartUi.next(home, QuestionnaireActivity.class);
        assertTrue(HeartUi.texts(questionnaire).contains("Do you smoke?"));
        questionnaire.findViewById(R.id.ll_question).findViewWithTag("B").performClick();
        HeartUi.click(questionnaire, R.id.btn_next_question);
        // the sort question: with 3 of its 4 rows ranked, the next button can still be brought on screen
        RecyclerView sort = (RecyclerView) ((ViewGroup) questionnaire.findViewById(R.id.ll_question)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            sort.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            sort.findViewHolderForAdapterPosition(i).itemView.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(HeartUi.reachable(questionnaire.findViewById(R.id.btn_next_question)));
        HeartUi.click(questionnaire, R.id.btn_next_question);
        HeartUi.runUntil(questionnaire::isFinishing);
        String session = AppContext.getBridgeManager().getAuthenticationProvider().getUserSessionInfo().getSessionToken();
        HttpRequest answers = HttpRequest.newBuilder(URI.create(StudyServer.url()
                + "bridgeservice/v1/study/data?type=questionnaire_answer")).header("Bridge-Session", session).build();
        String onServer = HttpClient.newHttpClient().send(answers, HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(onServer, onServer.contains("hq1") && onServer.contains("B"));
        StudyServer.publish("heartQuestionnaire", "null");
        // reopened with no questionnaire in memory (as after the process is restarted): the screen just closes
        AppStateManager.setQuestionnaire(null);
        ActivityLauncher.startActivityOfClass(home, QuestionnaireActivity.class);
        assertTrue(HeartUi.next(home, QuestionnaireActivity.class).isFinishing());
    }
}
