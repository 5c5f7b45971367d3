package com.study.heart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elranor.heartstudy.view.activity.MainActivity;
import com.elranor.heartstudy.view.activity.PushInfoHandlerActivity;
import com.study.heart.R;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;
import com.study.heart.util.PreferenceStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AF risk warning's notification (job 79), in a process of its own as a new warning comes to it. */
@RunWith(RobolectricTestRunner.class)
public class HeartRiskNoticeScreensTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        HeartUi.start();
    }

    /** Job 79: the warning's notification opens the app's main screen through the push handler. */
    @Test
    public void job79_warningNotification() throws Exception {
        HeartRiskScreensTest.warnedHome();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification warning = shadowOf(nm).getNotification(120001);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.risk_warning_notice_title),
                warning.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(warning.contentIntent).getSavedIntent();
        // the projects were checked at the app's start (ProjectCheckPresenter)
        PreferenceStore.putBoolean("flag_check_projects", true);
        PushInfoHandlerActivity handler = Robolectric.buildActivity(PushInfoHandlerActivity.class, open).setup().get();
        Activity main = HeartUi.next(handler, MainActivity.class);
        // the heart page, on its risk prediction with the warning's advice
        assertTrue(HeartUi.texts(main).contains(main.getString(R.string.big_data_suggest_high_risk_1)));
    }
}
