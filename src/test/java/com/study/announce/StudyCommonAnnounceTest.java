/*
 * Checks the app-status notice from server to screen. The test publishes a status on the study
 * server, reads it back through AnnounceBridge, and shows AnnounceDialog on a plain Robolectric
 * activity, driving it by its button. The server starts once for the class. Every bridge() call
 * re-inits the shared AnnounceBridge with a config over the test application. Each test publishes
 * the status JSON, keyed by project name, before reading it.
 */
package com.study.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.study.announce.bridge.AnnounceBridge;
import com.study.announce.bridge.StatusBeanResp;
import com.study.common.R;
import com.study.common.StudyCommonServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import server.StudyServer;

/** Job 4: the app-stopped notice, read through AnnounceBridge from the server and shown in AnnounceDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyCommonAnnounceTest {

    /**
     * Key of the published JSON and the project of every status query; the two must match for the
     * published status to be read.
     */
    private static final String PROJECT = "heartstudy";

    @BeforeClass
    public static void startServer() {
        StudyServer.start();
    }

    private static AnnounceBridge bridge() {
        AnnounceBridge bridge = AnnounceBridge.getInstance();
        // Init runs on every call, so each test works on a bridge configured for the current test
        // application.
        bridge.init(new BridgeConfig(RuntimeEnvironment.getApplication()));
        return bridge;
    }

    @Test
    public void job4_stoppedAppShowsTheNotice() throws Exception {
        // Publishes {"heartstudy": {"status": 1}}, which the read below should return as status 1.
        StudyServer.publish("appStatus", "{\"" + PROJECT + "\": {\"status\": 1}}");
        // blockingFirst waits for the observable's first item, turning the asynchronous call into
        // a plain value.
        StatusBeanResp status = bridge().getStatus(StudyCommonServer.session(), PROJECT).blockingFirst();
        assertTrue(status.getSuccess());
        assertEquals(1, status.getStatus());

        // as SplashActivity does for status 1
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean gone = new AtomicBoolean();
        // The listener runs on the button click; gone records that it ran.
        AnnounceDialog dialog = new AnnounceDialog(activity, v -> gone.set(true));
        dialog.setContent("The study service has stopped.");
        dialog.setButtonText("Go");
        dialog.show();
        // The identity check proves the latest shown dialog is this one and not another.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        assertEquals("The study service has stopped.",
                ((TextView) dialog.findViewById(R.id.tv_announce_content)).getText().toString());
        Button button = dialog.findViewById(R.id.btn_announce_goto);
        assertEquals("Go", button.getText().toString());
        button.performClick();
        assertTrue(gone.get());
        // Clicking the button also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void statusRules() throws Exception {
        // An empty object leaves the project out, and the read below expects status 0 for it.
        StudyServer.publish("appStatus", "{}");
        AnnounceBridge bridge = bridge();
        // a running app: status 0
        assertEquals(0, bridge.getStatus(StudyCommonServer.session(), PROJECT).blockingFirst().getStatus());
        // a session the server does not know never reaches a status
        try {
            // blockingFirst rethrows the failure as a RuntimeException, caught below; if a value
            // came back instead, the AssertionError, not being a RuntimeException, escapes and
            // fails the test.
            bridge.getStatus("no-such-session", PROJECT).blockingFirst();
            throw new AssertionError("status read without a session");
        } catch (RuntimeException expected) {
            // the call fails
        }
        // the notice dialog cannot be sent away by back without its button
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null listener: the button must still dismiss the dialog with nothing to call.
        AnnounceDialog dialog = new AnnounceDialog(activity, null);
        dialog.show();
        // Back is pressed directly on the dialog, and it must stay shown.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.<Button>findViewById(R.id.btn_announce_goto).performClick();
        assertFalse(dialog.isShowing());
    }
}
