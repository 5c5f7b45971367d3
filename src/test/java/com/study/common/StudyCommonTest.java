/*
 * Checks the rules the common module rests on against StudyServer and against plain input: an OSS
 * upload through RetrofitClient, GsonObserver's handling of answers and errors, RetryWithDelay's
 * count, ClickFilter's tap window and AppVersionUtils' comparison. The upload test installs a
 * Retrofit client carrying a login token before the uploader uses it, then polls for the callback.
 * The other tests feed fixed input and inspect the Answer callback, an Rx observer, a shadowed
 * clock or a boolean.
 */
package com.study.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.study.common.http.ApiResponse;
import com.study.common.http.ErrorCodes;
import com.study.common.http.GsonObserver;
import com.study.common.http.RetrofitClient;
import com.study.common.http.RetryWithDelay;
import com.study.common.http.SimpleCallback;
import com.study.common.oss.OssResponse;
import com.study.common.oss.OssUploader;
import com.study.common.oss.UploadCallback;
import com.study.common.util.AppVersionUtils;
import com.study.common.util.ClickFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.StudyServer;

/** Rules the common module's jobs rest on: OSS upload, the answer and token handling, retries, taps, versions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyCommonTest {

    @Test
    public void ossUploadStoresTheFileOnTheServer() throws Exception {
        // A fresh account's token, which both the upload and the read-back send.
        String token = StudyCommonServer.token();
        // the client the Application hands to RetrofitClient: the server's address, the login token
        RetrofitClient.getInstance(new Retrofit.Builder().baseUrl(StudyServer.url())
                .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                        chain.request().newBuilder().header("token", token).build())).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build());
        // A temporary file with known bytes, so the stored copy can be compared byte for byte.
        File log = File.createTempFile("log", ".zip");
        Files.write(log.toPath(), "log lines".getBytes(StandardCharsets.UTF_8));

        AtomicReference<String> stored = new AtomicReference<>();
        AtomicInteger failures = new AtomicInteger();
        OssUploader.getInstance().uploadSingleFile("log", log.getPath(), new UploadCallback() {
            @Override
            public void onSuccess(String path) {
                stored.set(path);
            }

            @Override
            public void onFailure() {
                failures.incrementAndGet();
            }
        });
        // Polls up to 1200 × 25 ms, about 30 seconds, stopping at the first success or failure;
        // idling the looper lets main-thread callbacks run.
        for (int i = 0; i < 1200 && stored.get() == null && failures.get() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, failures.get());
        assertNotNull(stored.get());
        // Reads the file back at the path the upload reported and expects exactly the bytes
        // written.
        assertArrayEquals("log lines".getBytes(StandardCharsets.UTF_8),
                StudyCommonServer.get("hiresearch/users/photo?path=" + stored.get(), token).body());
    }

    /**
     * Records what GsonObserver passes to its callback, so each test can check which branch ran.
     */
    private static final class Answer extends SimpleCallback<OssResponse> {
        OssResponse data;
        ApiResponse error;
        /**
         * Counts onComplete calls, so an error path can be shown to complete exactly once.
         */
        int completed;

        @Override
        public void onSuccess(OssResponse response) {
            data = response;
        }

        @Override
        public void onError(ApiResponse response) {
            error = response;
        }

        @Override
        public void onComplete() {
            completed++;
        }
    }

    @Test
    public void answersAndTokenErrors() {
        Answer ok = new Answer();
        // errorCode 0 is success, so the data object is parsed into the response.
        new GsonObserver(ok).handleResponse("{\"errorCode\":0,\"msg\":\"success\",\"data\":{\"path\":\"log/1\"}}");
        assertEquals("log/1", ok.data.getPath());

        Answer expired = new Answer();
        // Code 403 reaches onError as a token error, and data stays null.
        new GsonObserver(expired).handleResponse("{\"errorCode\":403,\"msg\":\"token invalid\"}");
        assertTrue(expired.error.isTokenError());
        assertEquals(null, expired.data);

        Answer broken = new Answer();
        // A body that is not JSON is reported with the JSON error code and is not taken for a
        // token error.
        new GsonObserver(broken).handleResponse("<html>");
        assertEquals(ErrorCodes.JSON_ERROR, broken.error.getCode());
        assertFalse(broken.error.isTokenError());

        // a transport error reaches the callback as a network error and still completes it
        Answer offline = new Answer();
        new GsonObserver(offline).onError(new java.io.IOException("no route"));
        assertTrue(offline.error.isNetworkError());
        assertEquals(1, offline.completed);
    }

    @Test
    public void failedRequestsAreRetriedTwiceThenReported() {
        AtomicInteger attempts = new AtomicInteger();
        // defer runs again on every resubscription, so the counter counts each attempt.
        TestObserver<String> observer = Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.<String>error(new java.io.IOException("down"));
        }).retryWhen(new RetryWithDelay(2, 10)).test();
        // Blocks until the delayed retries end in the error.
        observer.awaitTerminalEvent();
        observer.assertError(java.io.IOException.class);
        assertEquals(3, attempts.get());
    }

    @Test
    public void quickRepeatedTapsAreDropped() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setId(7);
        ClickFilter filter = ClickFilter.getInstance();
        // The clock is moved forward before the first tap, which must not count as a repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(filter.isRepeatedClick(button));
        // A second tap with no time passed is a repeat.
        assertTrue(filter.isRepeatedClick(button));
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // After 600 ms the same view counts as a new tap again.
        assertFalse(filter.isRepeatedClick(button));
        // another row of a list is a new tap
        assertFalse(filter.isRepeatedClick(button, 1));
        // The same row tapped again at once is a repeat; row 2 below is not.
        assertTrue(filter.isRepeatedClick(button, 1));
        assertFalse(filter.isRepeatedClick(button, 2));
    }

    @Test
    public void deviceVersionsCompareNumberByNumber() {
        // Parts compare as numbers, so 10 is above 9; the call is true when the second version is
        // at least the first.
        assertTrue(AppVersionUtils.isVersionAtLeast("1.0.9", "1.0.10"));
        assertFalse(AppVersionUtils.isVersionAtLeast("1.0.10", "1.0.9"));
        // A missing trailing part counts as 0, so "2.1" and "2.1.0" are equal.
        assertTrue(AppVersionUtils.isVersionAtLeast("2.1", "2.1.0"));
        // A null version is never at least the required one.
        assertFalse(AppVersionUtils.isVersionAtLeast("2.1", null));
    }
}
