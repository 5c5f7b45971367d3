package com.study.heart.ui.activity;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.study.heart.R;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;
import com.study.heart.ui.fragment.HomeUserFlagFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** High-risk medical advice (job 80): the user-flag card, which no page hosts, in an activity of its own. */
@RunWith(RobolectricTestRunner.class)
public class HeartMedicalScreensTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        HeartUi.start();
    }

    /** Job 80: a measurement flagged AF shows the card; its advice page leads to the emergency contact and the treatment result. */
    @Test
    public void job80_highRiskAdvice() throws Exception {
        // the measurement's flags, as HeartDataProcessor stores them
        UserFlagManager.getInstance().updateFlags((byte) 2, (byte) 0);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeUserFlagFragment()).commitNow();
        HeartUi.runUntil(() -> HeartUi.texts(host).contains(host.getString(R.string.af_warning_msg)));
        HeartUi.click(host, R.id.ll_user_flag);
        RecommendedMedicalDetailActivity advice = HeartUi.next(host, RecommendedMedicalDetailActivity.class);
        // the advice's buttons, below its trend chart, can be scrolled to
        assertTrue(HeartUi.reachable(advice.findViewById(R.id.card_view_contact)));
        HeartUi.click(advice, R.id.card_view_contact);
        HeartUi.next(advice, EmergencyContactActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HeartUi.click(advice, R.id.btn_doctor_done);
        TreatResultActivity result = HeartUi.next(advice, TreatResultActivity.class);
        System.out.println("TEXTS " + HeartUi.texts(advice) + " " + HeartUi.texts(result));
        // on the heart home, the card keeps its id and opens the advice too
        AppCompatActivity home = HeartUi.home();
        HeartUi.runUntil(() -> HeartUi.texts(home).contains(home.getString(R.string.af_warning_msg)));
        HeartUi.click(home, R.id.ll_user_flag);
        HeartUi.next(home, RecommendedMedicalDetailActivity.class);
    }
}
