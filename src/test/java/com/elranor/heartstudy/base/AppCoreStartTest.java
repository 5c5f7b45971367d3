package com.elranor.heartstudy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.manager.LoginManager;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.huawei.health.HealthAppInstall;
import com.huawei.hihealth.HiHealthKitApi;
import com.parse.ParseUser;
import com.study.common.auth.AuthCallback;
import com.study.common.auth.AuthManager;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.heart.manager.ParseLoginManager;
import com.study.heart.module.HeartStart;
import com.study.heart.util.PreferenceStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 111 from the app's start (AuthManager's provider is LoginManager, HeartInitializer's Parse
 * login waits on it), and the start's rules its callers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreStartTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    // Job 111: joining the heart study signs in to Parse with the study's research session, and
    // the heart module's Parse login posts the Parse user's id to the study backend.
    @Test
    public void job111_joiningTheHeartStudyLinksTheParseUser() throws Exception {
        HeartStart.start();
        assertTrue(AuthManager.getInstance().isLogin());
        ParseUser user = ParseUser.getCurrentUser();
        assertNotNull(user);
        HeartStart.idleUntil(() -> user.getObjectId().equals(ParseLoginManager.getInstance().getParseObjectId()));
        assertEquals(user.getObjectId(), PreferenceStore.getString("key_heartstudy_objectid", ""));
        assertNotNull(ParseLoginManager.getInstance().getParseName());
    }

    // Without a joined study there is no session to sign in with: the sign-in fails and is reported.
    @Test
    public void withoutAStudyTheSignInFails() throws Exception {
        HeartStart.logIn("1394444" + (int) (Math.random() * 9000 + 1000));
        AtomicReference<String> outcome = new AtomicReference<>();
        AuthManager.getInstance().addCallback(new AuthCallback() {
            @Override
            public void onSuccess() {
                outcome.set("success");
            }

            @Override
            public void onFailure(Throwable t) {
                outcome.set("failure");
            }

            @Override
            public void onComplete() {
                outcome.set("cancelled");
            }
        });
        AuthManager.getInstance().setLogin(true);
        assertEquals("failure", outcome.get());
        assertFalse(AuthManager.getInstance().isLogin());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    // The app is in the foreground while one of its activities is started; coming to the
    // foreground is announced when the first one starts.
    @Test
    public void foregroundFollowsTheStartedActivities() {
        AtomicInteger foreground = new AtomicInteger();
        EventObserver observer = data -> foreground.incrementAndGet();
        EventCenter.registerObserver(observer, "foreground");
        assertFalse(MyApplication.isForeground());
        ActivityController<android.app.Activity> first = Robolectric.buildActivity(android.app.Activity.class).setup();
        ActivityController<android.app.Activity> second = Robolectric.buildActivity(android.app.Activity.class).setup();
        assertTrue(MyApplication.getForeground());
        first.pause().stop();
        second.pause().stop();
        assertFalse(MyApplication.isForeground());
        Robolectric.buildActivity(android.app.Activity.class).setup();
        assertEquals(2, foreground.get());
    }

    // Job 20 from the app's side: the kit permission's "allow" starts the Health app controller,
    // which asks the Health app for authorization; without the Health app the user is told that
    // the authorization could not be opened.
    @Test
    public void job20_healthKitControllerAsksTheHealthApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthAppInstall.clearSingleton(HiHealthKitApi.class, "instance");
        DevicesManagerImpl.getInstance().startController(DeviceSource.DEVICE_FROM_HK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.permission_open_failed), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        HealthAppInstall.install(app);
        DevicesManagerImpl.getInstance().startController(DeviceSource.DEVICE_FROM_HK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
