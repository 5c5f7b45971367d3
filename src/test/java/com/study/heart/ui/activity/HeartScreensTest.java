/*
 * Builds the heart-rate result screen directly with a measurement in its intent and checks the
 * rates and the type label it shows, starting the study server before each test.
 */
package com.study.heart.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.study.heart.R;
import com.study.heart.model.bean.db.HeartRateBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StudyServer;

/** Heart screens, started after the app's Application class has run (the heart home is not yet reachable from the start). */
@RunWith(RobolectricTestRunner.class)
public class HeartScreensTest {

    @Before
    public void startServer() {
        // Restarted before every test, unlike the other screen tests, which start the server once
        // per class.
        StudyServer.start();
    }

    /** Job 64: the result of a heart-rate measurement shows its type and rates. */
    @Test
    public void heartRateResultShowsMeasurement() {
        HeartRateBean heartRate = new HeartRateBean();
        // A fixed epoch-millisecond time keeps the screen independent of the clock.
        heartRate.setTime(1700000000000L);
        heartRate.setAveragehr((short) 72);
        heartRate.setLowesthr((short) 58);
        heartRate.setHighesthr((short) 95);
        // Type 6 is the case the assertion expects to be labelled with the high-rate string.
        heartRate.setType((byte) 6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateResultActivity.class);
        intent.putExtra("heart_rate", heartRate);
        // setup() takes the activity through create, start and resume, so its views are filled
        // before they are read.
        HeartRateResultActivity activity = Robolectric.buildActivity(HeartRateResultActivity.class, intent).setup().get();

        String bpm = activity.getString(R.string.bpm);
        // Each rate is shown as its number followed directly by the bpm string, with no space,
        // e.g. "72" plus bpm.
        assertEquals("72" + bpm, ((TextView) activity.findViewById(R.id.tv_rate_num)).getText().toString());
        assertEquals("58" + bpm, ((TextView) activity.findViewById(R.id.tv_low_per_minute_value)).getText().toString());
        assertEquals("95" + bpm, ((TextView) activity.findViewById(R.id.tv_high_per_minute_value)).getText().toString());
        assertEquals(activity.getString(R.string.high_rate),
                ((TextView) activity.findViewById(R.id.tv_rate_type)).getText().toString());
    }
}
