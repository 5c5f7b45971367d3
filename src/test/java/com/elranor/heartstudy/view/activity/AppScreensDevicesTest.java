package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppScreensStart.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elranor.heartstudy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device screens (jobs 18-28). The devices tab opens only after a project is joined, and the
 * home tab of a joined project does not start yet, so the tests begin at the screen the tab
 * starts, with the intent the tab gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AppScreensDevicesTest {
    @BeforeClass
    public static void startServer() {
        server();
    }

    /** Job 18: the watch entry lists the watch models; one opens its pairing page with its description. */
    @Test
    public void job18_browseWatchModels() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class).putExtra("device_type", 2);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        assertEquals(list.getString(R.string.watch), text(list.getWindow().getDecorView(), R.id.tv_title));
        tapText(list.getWindow().getDecorView(), "A watch connected through the Health app.");
        DevicePairDetailActivity detail = next(list, DevicePairDetailActivity.class);
        assertEquals("Heart rate", text(detail.getWindow().getDecorView(), R.id.tv_device_content));
    }
}
