package com.elranor.heartstudy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.study.heart.module.HeartStart;
import com.study.heart.util.PreferenceStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 108 from the app's start: the network receiver that the start registers runs the
 * upload/download sync when the phone comes back online.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreReconnectTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    /** The phone's id, which a real device has (the push token is uploaded with it). */
    private static void deviceId(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    // Job 108: on reconnect the receiver that the app's start registers runs the upload/download
    // sync: a push token kept from a failed upload goes up, and the joined heart study's draw data
    // comes down. A second connected event without a disconnect starts nothing.
    @Test
    public void job108_reconnectRunsTheSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceId(app);
        HeartStart.start();
        PreferenceStore.putString("device_token", "kept-push-token");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        jobs.cancelAll();

        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(10001));
        jobs.cancelAll();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(jobs.getPendingJob(10001));

        // the job as JobIntentService hands it over
        DataSynchronizationIntentService service = Robolectric.buildService(DataSynchronizationIntentService.class).create().get();
        Intent work = new Intent(app, DataSynchronizationIntentService.class)
                .setAction("com.elranor.heartstudy.service.action.UPLOAD_DOWNLOAD_DATA");
        service.onHandleWork(work);
        HeartStart.idleUntil(() -> PreferenceStore.getString("device_token", "").isEmpty()
                && PreferenceStore.getBoolean("download_draw_data", false));

        // within a minute of the last run the same service drops the work
        PreferenceStore.putString("device_token", "kept-push-token");
        service.onHandleWork(work);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept-push-token", PreferenceStore.getString("device_token", ""));
    }
}
