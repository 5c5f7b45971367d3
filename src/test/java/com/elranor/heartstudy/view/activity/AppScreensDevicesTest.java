package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.*;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.elranor.heartstudy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device screens (jobs 18-28), reached from MainActivity's devices tab, which opens once a study is joined. */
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
        joinApneaStudy();
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_devices);
        tapText(main.getWindow().getDecorView(), main.getString(R.string.watch));
        DeviceListActivity list = next(main, DeviceListActivity.class);
        assertEquals(list.getString(R.string.watch), text(list.getWindow().getDecorView(), R.id.tv_title));
        tapText(list.getWindow().getDecorView(), "A watch connected through the Health app.");
        DevicePairDetailActivity detail = next(list, DevicePairDetailActivity.class);
        assertEquals("Heart rate", text(detail.getWindow().getDecorView(), R.id.tv_device_content));
    }

    /** Job 21: a band pairs only in the newest app: its pairing offers the install link, which a tap copies. */
    @Test
    public void job21_bandNeedsNewestApp() throws Exception {
        logIn();
        joinApneaStudy();
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_devices);
        tapText(main.getWindow().getDecorView(), main.getString(R.string.band));
        DeviceListActivity list = next(main, DeviceListActivity.class);
        tapText(list.getWindow().getDecorView(), "A band that pairs with the phone over Bluetooth.");
        DevicePairDetailActivity detail = next(list, DevicePairDetailActivity.class);
        tap(detail.getWindow().getDecorView(), R.id.btn_pair_device);
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("devicePair") != null);
        detail.getFragmentManager().findFragmentByTag("devicePair").getView().findViewById(R.id.tv_dialog_cancel).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://apk.example/HeartStudy_202204.apk", clipboard.getText().toString());
    }
}
