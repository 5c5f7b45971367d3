/*
 * Robolectric tests of the heart home's prediction tab once a high-risk warning exists. The study
 * server starts once per class, and each test first resets the app through HeartUi.start. Both
 * tests then call warnedHome, which sets the risk-study join state, moves the pager to the
 * prediction page, stores one high-probability measurement and runs the risk prediction until the
 * warning card shows. One test follows the two about icons to their explanation screens. The other
 * submits the warning feedback, then reads the stored records back over HTTP from the study
 * server's data endpoint.
 */
package com.study.heart.ui.activity;

import static com.study.heart.module.HeartStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elranor.heartstudy.view.activity.MainActivity;
import com.elranor.heartstudy.view.activity.PushInfoHandlerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.study.heart.util.PreferenceStore;
import com.study.heart.R;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.hiresearch.AppContext;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;

import server.StudyServer;

/** AF risk warnings (jobs 77, 78): the heart home's prediction tab after the risk study was joined and a warning came. */
@RunWith(RobolectricTestRunner.class)
public class HeartRiskScreensTest {

    /**
     * Runs once for the class, so both tests share one server and only the UI is restarted per
     * test.
     */
    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        // Fresh app and UI state before each test, so the join flag and stored measurements set by
        // warnedHome do not carry over.
        HeartUi.start();
    }

    /**
     * Builds a measurement with the risk-invoked and upload flags both set to 1. It has four
     * entries in each of its RR-interval, quality and type arrays, so the arrays line up element
     * by element.
     */
    private static HeartRateBean measurement(long time, int type, float afProbability) {
        HeartRateBean bean = new HeartRateBean();
        bean.setTime(time);
        bean.setType((byte) type);
        bean.setPredictProb(afProbability);
        bean.setIsInvokedRisk((byte) 1);
        bean.setIsupload((byte) 1);
        bean.setRriDataArr("[800,790,820,805]");
        bean.setSqiDataArr("[1,1,1,1]");
        bean.setTypeArr("[0,0,0,0]");
        return bean;
    }

    /** The home on its prediction tab, the risk study joined (as its join page keeps it), and a high-risk measurement predicted. */
    static AppCompatActivity warnedHome() throws Exception {
        // One timestamp drives every value: the join is set to now minus 60000 ms (a minute ago)
        // and the measurement to now minus 1000 ms, so the measurement falls after the join.
        long now = System.currentTimeMillis();
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(1);
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudyTime(now - 60000);
        // The timestamp suffix gives each call a new study data id.
        RiskPredictionManager.getInstance().setDataId("study-" + now);
        // The pager is switched to its second page, the prediction tab, right after the home is
        // built.
        AppCompatActivity home = HeartUi.home();
        ((ViewPager) home.findViewById(R.id.vp_fragments)).setCurrentItem(1);
        // The prediction card must exist before the measurement is saved, so that the later lookup
        // of the warning card finds a view whose visibility can be read.
        HeartUi.runUntil(() -> home.findViewById(R.id.risk_predict_card) != null);
        // A type-0 measurement with AF probability 0.8 is the high-risk input the prediction has
        // to turn into a warning.
        HeartRateRepository.getInstance().saveAll(Arrays.asList(measurement(now - 1000, 0, 0.8f)));
        // the periodic sync runs the prediction after each sync (AtrialSyncExecutor)
        AfRiskManager.getInstance().invokeRisk(false);
        // The returned home is only usable by the tests once the warning card is visible.
        HeartUi.runUntil(() -> home.findViewById(R.id.cv_risk_warning).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Job 77: the trend card's and the prediction card's explanations. */
    @Test
    public void job77_riskExplanations() throws Exception {
        AppCompatActivity home = warnedHome();
        HeartUi.click(home.findViewById(R.id.risk_trend_card), R.id.iv_about);
        RiskExplainActivity explain = HeartUi.next(home, RiskExplainActivity.class);
        assertTrue(HeartUi.texts(explain).contains(explain.getString(R.string.mafa_heart_health_desc)));
        // Runs a second of main-looper work for the first explanation screen before the second
        // card is clicked from the home.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HeartUi.click(home.findViewById(R.id.risk_predict_card), R.id.iv_about);
        RiskWarningExplainActivity warning = HeartUi.next(home, RiskWarningExplainActivity.class);
        assertTrue(HeartUi.texts(warning).contains(warning.getString(R.string.join_risk_warning_prompty)));
    }

    /** Job 78: the warning card opens the response measures; the answers go to the study's data. */
    @Test
    public void job78_feedbackResponses() throws Exception {
        AppCompatActivity home = warnedHome();
        HeartUi.click(home, R.id.cv_risk_warning);
        FeedBackResponsesActivity feedback = HeartUi.next(home, FeedBackResponsesActivity.class);
        // The count text starts empty and is filled asynchronously, so the test waits for any text
        // before comparing it.
        HeartUi.runUntil(() -> ((TextView) feedback.findViewById(R.id.tv_count)).length() > 0);
        // The single high-risk measurement seeded by warnedHome is expected to give a count of 1.
        assertEquals("1", ((TextView) feedback.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(feedback.getString(R.string.other_response_hint), ((TextView) feedback.findViewById(R.id.et_other)).getHint());
        HeartUi.click(feedback, R.id.cb_take_medicine);
        HeartUi.click(feedback, R.id.btn_commit);
        // The screen finishing after commit is taken as the sign that the answers were sent.
        HeartUi.runUntil(feedback::isFinishing);
        // The app's own session token goes into the session header, so the server returns only
        // this user's records of the feedback type.
        String session = AppContext.getBridgeManager().getAuthenticationProvider().getUserSessionInfo().getSessionToken();
        HttpRequest request = HttpRequest.newBuilder(URI.create(StudyServer.url() + "bridgeservice/v1/study/data?type=riskWarningFeedback"))
                .header("Bridge-Session", session).build();
        JsonObject answer = JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        // Prints the raw response, so a failed assertion below can be traced.
        System.out.println("FEEDBACK " + answer);
        JsonArray records = answer.getAsJsonArray("data");
        assertEquals(1, records.size());
        // Passing the records as the message shows what was stored when the chosen answer's text
        // is missing.
        assertTrue(records.toString(), records.toString().contains(feedback.getString(R.string.take_medicine)));
    }
}
