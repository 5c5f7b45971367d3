package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.study.common.http.ApiResponse;
import com.study.common.http.RetrofitClient;
import com.study.common.http.SimpleCallback;
import com.study.common.oss.DownloadSubscriber;
import com.study.common.oss.OssRepository;
import com.study.common.oss.OssResponse;
import com.study.common.oss.UploadFileBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The server stand-in through the app's own client classes (RetrofitClient, OssRepository). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyServerClientTest {

    @After
    public void forgetClients() throws Exception {
        for (Class<?> c : new Class<?>[] {RetrofitClient.class, OssRepository.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void photoUploadAndDownloadThroughOssRepository() throws Exception {
        String base = StudyServer.start();
        String token = StudyServerTest.registerAndLogin(StudyServerTest.phone(), "pw");
        OkHttpClient http = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", token).build())).build();
        RetrofitClient.getInstance(new Retrofit.Builder().baseUrl(base).client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build());

        UploadFileBean bean = new UploadFileBean();
        bean.setType("avatar");
        AtomicReference<OssResponse> ticket = new AtomicReference<>();
        CountDownLatch answered = new CountDownLatch(1);
        OssRepository.getInstance().upload(bean, new SimpleCallback<OssResponse>() {
            @Override
            public void onSuccess(OssResponse response) {
                ticket.set(response);
                answered.countDown();
            }

            @Override
            public void onError(ApiResponse error) {
                answered.countDown();
            }
        });
        answered.await(10, TimeUnit.SECONDS);
        assertNotNull(ticket.get());

        HttpClient plain = HttpClient.newHttpClient();
        HttpRequest put = HttpRequest.newBuilder(URI.create(ticket.get().getUpload_url()))
                .PUT(HttpRequest.BodyPublishers.ofString("PNG")).build();
        assertEquals(200, plain.send(put, HttpResponse.BodyHandlers.ofString()).statusCode());
        // an upload URL is good once
        assertEquals(403, plain.send(put, HttpResponse.BodyHandlers.ofString()).statusCode());

        AtomicReference<String> photo = new AtomicReference<>();
        CountDownLatch downloaded = new CountDownLatch(1);
        OssRepository.getInstance().downloadImage(ticket.get().getPath(), new DownloadSubscriber<InputStream>() {
            @Override
            public void onNext(InputStream in) {
                try (InputStream stream = in) {
                    photo.set(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    photo.set(e.toString());
                }
                downloaded.countDown();
            }
        });
        downloaded.await(10, TimeUnit.SECONDS);
        assertEquals("PNG", photo.get());
    }
}
