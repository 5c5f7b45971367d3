/*
 * Tests the bitmap cache's error path and which image ends on a reused view, using Robolectric.
 * The first test fetches a missing file from the local study server and expects a null from the
 * disk lookup and from the policy load, no file under the url's hashed key, and no memory entry.
 * The second sends two requests for one ImageView through a LoadExecutor. A stub source holds back
 * the save of the first url on a latch, so that request finishes after the second one. The view
 * must still show the second request's bitmap, while the first one's bitmap still reaches the
 * memory cache.
 */
package com.study.common.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StudyServer;

/** The bitmap cache's error paths, and which request's image a reused view ends with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyCommonBitmapTest {

    @Test
    public void failedDownloadCachesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cache is a singleton, so entries made in one test remain for the next. This is why
        // the second test removes its urls first.
        BitmapCachePolicy cache = DefaultBitmapCache.getInstance(app);
        String url = StudyServer.start() + "files/no-such-picture.png";
        assertNull(cache.getDiskBitmap(url, 10, 10));
        assertNull(cache.loadBitmapWithPolicy(ImageLoader.createRequest(app).load(url), new DefaultDownloadPolicy()));
        // the aborted entry leaves no file in the cache folder
        File dir = CacheFiles.getDiskCacheDir(app, "btn_check");
        String key = CacheFiles.hashKeyForDisk(url);
        // Any file whose name begins with the hashed key counts, so an entry saved under a
        // suffixed name is caught too.
        File[] files = dir.listFiles((d, name) -> name.startsWith(key));
        // listFiles returns null when the folder does not exist, and that case counts as zero
        // files.
        assertEquals(0, files == null ? 0 : files.length);
        assertNull(cache.getMemoryBitmap(url));
    }

    @Test
    public void cachedImageRequestedLastStaysOnView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BitmapCachePolicy cache = DefaultBitmapCache.getInstance(app);
        String urlA = "http://example.com/a.png";
        String urlB = "http://example.com/b.png";
        // Clearing both urls makes B's load really go through the stub source, and keeps A from
        // being found in memory before its download.
        cache.removeBitmap(urlA);
        cache.removeBitmap(urlB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bytes of one 4x4 PNG are what the stub writes for both urls.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // a source that sends the png for any url; A's download waits until B was requested
        CountDownLatch slowRelease = new CountDownLatch(1);
        // get always returns null, so every load falls through to save.
        ImageCache source = new ImageCache() {
            @Override
            public Bitmap get(String url) {
                return null;
            }

            @Override
            public boolean save(String url, OutputStream out) {
                try {
                    if (url.equals(urlA)) {
                        // The wait is bounded by 10 s, after which the write goes ahead anyway; a
                        // latch that is never released cannot hang the test.
                        slowRelease.await(10, TimeUnit.SECONDS);
                    }
                    out.write(png.toByteArray());
                    return true;
                } catch (IOException | InterruptedException e) {
                    return false;
                }
            }
        };
        // B is in the memory cache already
        Bitmap bitmapB = cache.loadBitmapWithPolicy(ImageLoader.createRequest(app).load(urlB), source);
        // The test checks identity, not equality, because the last assertion compares the view's
        // bitmap with this exact instance.
        assertSame(bitmapB, cache.getMemoryBitmap(urlB));

        LoadExecutor executor = new LoadExecutor(cache, () -> source);
        ImageView view = new ImageView(app);
        ImageRequest requestA = ImageLoader.createRequest(app).load(urlA);
        requestA.imageView = view;
        // A is queued first and B second on the same view, so B is the request made last.
        executor.onLine(requestA);
        ImageRequest requestB = ImageLoader.createRequest(app).load(urlB);
        requestB.imageView = view;
        executor.onLine(requestB);
        // A's download ends after B was shown; its result reaches the main looper
        shadowOf(Looper.getMainLooper()).idle();
        slowRelease.countDown();
        long end = System.currentTimeMillis() + 10000;
        // The loop polls every 20 ms, for at most 10 s, until the background thread posts work to
        // the main looper, which is A's result arriving.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A's bitmap is cached even though the view must not show it.
        assertTrue(cache.getMemoryBitmap(urlA) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // B's bitmap remains on the view after A's posted result has run.
        assertSame(bitmapB, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
