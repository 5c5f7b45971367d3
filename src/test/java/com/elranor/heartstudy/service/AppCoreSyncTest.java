package com.elranor.heartstudy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.view.activity.MainActivity;
import com.elranor.heartstudy.view.activity.OffLineDialogActivity;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.RemoteMessage;
import com.study.heart.module.HeartStart;
import com.study.heart.util.PreferenceStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import server.StudyServer;

/**
 * Jobs 107 and 109 from the main screen: it starts the data sync, which the hourly alarm keeps
 * going, and it takes the push token and push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreSyncTest {
    private static final String SYNCHRO = "com.elranor.heartstudy.service.action.SYNCHRO_DATA";
    private static final String PUSH = "com.elranor.heartstudy.push.action";

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    /** The phone's id, which a real device has (the push token is uploaded with it). */
    private static void deviceId(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    private static Intent lastBroadcast(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(PUSH, last.getAction());
        return last;
    }

    private static Intent nextService(Application app) {
        return shadowOf(app).getNextStartedService();
    }


    // Job 107: the main screen starts DataSynchroService once per process start; the service sets
    // the one-hour alarm, whose broadcast starts the service again. Logged out, the chain stops.
    @Test
    public void job107_mainScreenStartsTheHourlySync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HeartStart.logIn("1395555" + (int) (Math.random() * 9000 + 1000));
        assertTrue(MyApplication.getMainProcessFlag());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(MyApplication.getMainProcessFlag());
        Intent started = nextService(app);
        while (started != null && !DataSynchroService.class.getName().equals(started.getComponent().getClassName())) {
            started = nextService(app);
        }
        assertNotNull(started);
        assertEquals(SYNCHRO, started.getAction());

        Robolectric.buildService(DataSynchroService.class, started).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        long inOneHour = alarm.triggerAtTime - SystemClock.elapsedRealtime();
        assertTrue(String.valueOf(inOneHour), inOneHour > 3500_000L && inOneHour <= 3600_000L);

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = nextService(app);
        assertEquals(DataSynchroService.class.getName(), again.getComponent().getClassName());
        assertEquals(SYNCHRO, again.getAction());

        MyApplication.setToken("");
        Robolectric.buildService(DataSynchroService.class, again).create().startCommand(0, 2);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    // Job 109: the main screen gets the push token (app id from agconnect-services.json) and
    // uploads it, keeping it for the next sync when the server can't be reached; push messages come
    // in through PushMessageService, and "10008" takes the user offline unless the login is fresh.
    @Test
    public void job109_pushTokenAndMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceId(app);
        HeartStart.logIn("1393333" + (int) (Math.random() * 9000 + 1000));
        StudyServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String pushToken = HmsInstanceId.getInstance(app).getToken("heartstudy", "HCM");
        HeartStart.idleUntil(() -> pushToken.equals(PreferenceStore.getString("device_token", "")));
        StudyServer.start();

        // Android hands a receiver that an activity registered the activity itself as its
        // context (Robolectric hands it the activity's ContextImpl), so it is handed on that way.
        List<BroadcastReceiver> registered = shadowOf(app).getReceiversForIntent(new Intent(PUSH));
        assertEquals(1, registered.size());
        BroadcastReceiver pushReceiver = registered.get(0);
        main.unregisterReceiver(pushReceiver);
        PushMessageService push = Robolectric.buildService(PushMessageService.class).create().get();
        Bundle data = new Bundle();
        data.putString("data", "{\"content\":\"10008\"}");
        PreferenceStore.putLong("login_time", System.currentTimeMillis());
        push.onMessageReceived(new RemoteMessage(data));
        pushReceiver.onReceive(main, lastBroadcast(app));
        assertFalse(MyApplication.isTokenEmpty());

        PreferenceStore.putLong("login_time", System.currentTimeMillis() - 60_000L);
        push.onMessageReceived(new RemoteMessage(data));
        pushReceiver.onReceive(main, lastBroadcast(app));
        assertTrue(MyApplication.isTokenEmpty());
        Intent offline = shadowOf(main).getNextStartedActivity();
        while (offline != null && !OffLineDialogActivity.class.getName().equals(offline.getComponent().getClassName())) {
            offline = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(offline);
    }
}
