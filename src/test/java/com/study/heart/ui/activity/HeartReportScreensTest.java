/*
 * Robolectric tests of the weekly report share flow: the heart home's menu opens the week list, a
 * week's detail captures a picture, the share preview shows it and hands a send intent to the
 * system. The first test also checks that tearing the preview down deletes only its own picture
 * file; the second checks that a recreated preview keeps its picture. The stub media store is
 * registered before any preview is torn down.
 */
package com.study.heart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.heart.R;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;
import com.study.heart.util.ImageFileUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Weekly report sharing (job 72), from the heart home's menu. */
@RunWith(RobolectricTestRunner.class)
public class HeartReportScreensTest {

    /**
     * Runs once for the class, before any test starts the UI.
     */
    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        // Runs before each test, so every test starts its UI afresh.
        HeartUi.start();
    }

    /** The device's media store: it answers a delete that matches no row with 0. */
    private static void mediaStore() {
        // Registered under the media store authority, so a content resolver call on that authority
        // reaches this stub rather than failing for lack of a provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
    }

    /** Job 72: a past week's report, captured as a picture with the app's QR code, previewed and shared. */
    @Test
    public void job72_shareWeeklyReport() throws Exception {
        // the study joined three weeks ago, as the join saves it
        String joined = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis() - 21 * 86400000L);
        // A join three weeks back leaves past weeks to list; the test then waits until the list
        // shows at least one row.
        ProjectStatusStore.saveMafaInfo("", joined);
        AppCompatActivity home = HeartUi.home();
        HeartUi.click(HeartUi.menu(home), R.id.ll_weekly);
        WeeklyListActivity weekly = HeartUi.next(home, WeeklyListActivity.class);
        RecyclerView weeks = weekly.findViewById(R.id.rv_weekly_list);
        HeartUi.runUntil(() -> weeks.getChildCount() > 0);
        weeks.getChildAt(0).performClick();
        WeeklyDetailActivity detail = HeartUi.next(weekly, WeeklyDetailActivity.class);
        // A non-zero height shows the detail's chart was laid out before it is captured.
        assertTrue(detail.findViewById(R.id.week_line_view_green).getHeight() > 0);
        // Granted before the toolbar tap, so the capture that saves the picture file isn't stopped
        // by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        HeartUi.click(detail, R.id.iv_toolbar_right);
        // peekNextStartedActivity leaves the intent in place, so HeartUi.next can still take it
        // once the capture has finished.
        HeartUi.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ShareReportActivity preview = HeartUi.next(detail, ShareReportActivity.class);
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) preview.findViewById(R.id.iv_share_result_pic)).getDrawable();
        // The captured picture is as wide as the detail's root layout.
        assertEquals(detail.findViewById(R.id.rl_weekly_detail).getWidth(), picture.getBitmap().getWidth());
        HeartUi.click(preview, R.id.btn_go_share);
        // The started intent is a chooser, carrying the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // leaving the preview deletes its picture only, not other pictures saved beside it
        File shared = new File(preview.getIntent().getStringExtra("PICPATH"));
        File other = new File(shared.getParentFile(), "IMG_other.png");
        // createNewFile returns true only if the file didn't already exist, so the later check
        // sees a file this test made.
        assertTrue(other.createNewFile());
        mediaStore();
        // A fresh preview built from the same intent, whose lifecycle the controller can drive
        // through to destroy.
        ActivityController<ShareReportActivity> left = Robolectric.buildActivity(ShareReportActivity.class, preview.getIntent()).setup();
        left.get().finish();
        // Teardown is where the preview removes its picture, so both file checks must come after
        // destroy.
        left.pause().stop().destroy();
        assertFalse(shared.exists());
        assertTrue(other.exists());
        System.out.println("TEXTS " + HeartUi.texts(detail));
    }

    /** Job 72: the share preview, recreated when the device turns, still shows its picture and keeps it for sharing. */
    @Test
    public void job72_sharePreviewKeepsPictureOnTurn() throws Exception {
        String path = ImageFileUtil.createPath("MyBitmap");
        // A 40 by 30 bitmap, so its width can be told apart after the recreation.
        ImageFileUtil.saveBitmap(path, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        mediaStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareReportActivity.class).putExtra("PICPATH", path);
        ActivityController<ShareReportActivity> preview = Robolectric.buildActivity(ShareReportActivity.class, intent).setup();
        // Recreate destroys the activity and builds a new one; the picture file must outlive the
        // destroyed instance.
        preview.recreate();
        assertTrue(new File(path).exists());
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) preview.get().findViewById(R.id.iv_share_result_pic)).getDrawable();
        // The new instance loaded the same saved bitmap, 40 pixels wide.
        assertEquals(40, picture.getBitmap().getWidth());
    }
}
