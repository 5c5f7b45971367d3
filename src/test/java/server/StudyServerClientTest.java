package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.UploadFileRequest;
import com.study.common.http.ApiResponse;
import com.study.common.http.RetrofitClient;
import com.study.common.http.SimpleCallback;
import com.study.common.oss.DownloadSubscriber;
import com.study.common.oss.OssRepository;
import com.study.common.oss.OssResponse;
import com.study.common.oss.UploadFileBean;

import org.junit.After;
import org.junit.Before;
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

/** The server stand-in through the app's own client classes (RetrofitClient, OssRepository) and the OBS client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyServerClientTest {

    @Before
    public void startServer() {
        StudyServer.start();
    }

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
        String base = StudyServer.url();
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

    @Test
    public void sdkUploadThroughObsClientIsFiledAsStudyData() throws Exception {
        String token = StudyServerTest.registerAndLogin(StudyServerTest.phone(), "pw");
        String session = StudyServerTest.data(StudyServerTest.call("GET", "hiresearch/users/getHiResearchUserSession?apiVersion=1", null, "token", token))
                .getAsJsonObject("userSession").get("sessionToken").getAsString();
        assertEquals(401, StudyServerTest.call("POST", "dataupload/v1/upload", null, "Bridge-Session", "bad").get("httpStatus").getAsInt());
        // uploading is for participants: the heart study is joined (and so consented to) through the app's backend
        assertEquals(412, StudyServerTest.call("POST", "dataupload/v1/upload", null, "Bridge-Session", session).get("httpStatus").getAsInt());
        StudyServerTest.data(StudyServerTest.call("POST", "hiresearch/users/commoninfo", "{\"sex\":1,\"birthDate\":\"1980-02-03\"}", "token", token));
        StudyServerTest.data(StudyServerTest.call("POST", "hiresearch/v2/users/project", null, "token", token));
        StudyServer.publish("questionnaires", "[{\"id\":\"q1\",\"projectId\":\"heartstudy\",\"title\":\"Sleep\"}]");
        assertEquals(1, StudyServerTest.call("GET", "bridgeservice/v1/questionnaires/allUnfilled", null, "Bridge-Session", session)
                .getAsJsonArray("questionnaires").size());
        JsonObject created = StudyServerTest.call("POST", "dataupload/v1/upload", null, "Bridge-Session", session);
        String id = created.get("uploadId").getAsString();
        JsonObject init = StudyServerTest.call("POST", "dataupload/v1/upload/" + id + "/init", "{\"fileName\":\"a.zip\"}", "Bridge-Session", session);
        String key = init.getAsJsonObject("storageInfo").get("objectKey").getAsString();
        String ak = init.getAsJsonObject("assumedInfo").get("accessKeyId").getAsString();

        java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(zipped)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("info.json"));
            zip.write(("{\"files\":[{\"filename\":\"ecg.json\",\"metadataname\":\"ECG\"},"
                    + "{\"filename\":\"a.json\",\"metadataname\":\"QuestionnaireAnswer\"}]}").getBytes());
            zip.putNextEntry(new java.util.zip.ZipEntry("ecg.json"));
            zip.write("[{\"recordtime\":1700000000000,\"ecg\":[1,2]}]".getBytes());
            zip.putNextEntry(new java.util.zip.ZipEntry("a.json"));
            zip.write("[{\"questionnaireid\":\"q1\",\"questionid\":\"1\",\"answer\":\"yes\"}]".getBytes());
        }
        // the archive goes to the object store through the OBS client, in parts, as ObsDataAdapter sends it
        JsonObject assumed = init.getAsJsonObject("assumedInfo");
        ObsConfiguration conf = new ObsConfiguration();
        conf.setEndPoint(assumed.get("endpoint").getAsString());
        ObsClient obs = new ObsClient(ak, assumed.getAsJsonObject("encryptedKeySecret").get("encryptedSecret").getAsString(),
                assumed.get("securityToken").getAsString(), conf);
        java.io.File file = java.io.File.createTempFile("upload", ".zip");
        // encrypted with the upload's archive key, as CompressService and Archive do
        String secret = EncryptUtil.decrypt(created.getAsJsonObject("encryptedSecert").get("ivParameter").getAsString(),
                created.getAsJsonObject("encryptedSecert").get("encryptedSecret").getAsString());
        javax.crypto.Cipher cipher = EncryptUtil.initAESCipher(secret, created.get("ivParameter").getAsString());
        byte[] padded = java.util.Arrays.copyOf(zipped.toByteArray(), 250000);
        java.nio.file.Files.write(file.toPath(), cipher.doFinal(padded));
        UploadFileRequest request = new UploadFileRequest("study-data", key);
        request.setUploadFile(file.getPath());
        request.setPartSize(100 * 1024);
        request.setEnableCheckpoint(true);
        obs.uploadFile(request);
        assertEquals(200, StudyServerTest.call("POST", "dataupload/v1/upload/" + id + "/complete", "{\"realUploadId\":\"" + id + "\"}",
                "Bridge-Session", session).get("httpStatus").getAsInt());
        JsonObject found = StudyServerTest.call("GET", "bridgeservice/v1/study/data?type=ECG&date=2023-11-15&pageSize=10", null, "Bridge-Session", session);
        assertEquals(1, found.getAsJsonArray("data").size());
        assertEquals(2, found.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("ecg").size());
        assertEquals(0, StudyServerTest.call("GET", "bridgeservice/v1/questionnaires/allUnfilled", null, "Bridge-Session", session)
                .getAsJsonArray("questionnaires").size());
        StudyServer.publish("questionnaires", "[]");
    }
}
