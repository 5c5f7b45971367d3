package com.study.common.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import server.StudyServer;

/** The bitmap cache's error paths: a failed download leaves nothing behind and gives no bitmap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyCommonBitmapTest {

    @Test
    public void failedDownloadCachesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BitmapCachePolicy cache = DefaultBitmapCache.getInstance(app);
        String url = StudyServer.start() + "files/no-such-picture.png";
        assertNull(cache.getDiskBitmap(url, 10, 10));
        assertNull(cache.loadBitmapWithPolicy(ImageLoader.createRequest(app).load(url), new DefaultDownloadPolicy()));
        // the aborted entry leaves no file in the cache folder
        File dir = CacheFiles.getDiskCacheDir(app, "btn_check");
        String key = CacheFiles.hashKeyForDisk(url);
        File[] files = dir.listFiles((d, name) -> name.startsWith(key));
        assertEquals(0, files == null ? 0 : files.length);
        assertNull(cache.getMemoryBitmap(url));
    }
}
