package com.study.heart.module;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.view.manager.LoginManager;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.study.common.auth.AuthManager;
import com.study.common.project.ProjectDetail;
import com.study.common.project.ProjectIdentity;
import com.study.common.project.ProjectCallback;
import com.study.heart.util.PreferenceStore;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.StudyServer;

/**
 * The heart module started as the app's start starts it (notes/startup.md): the manifest's
 * MyApplication (through TestMyApplication, with the server stand-in up), an account logged in as
 * LoginInfoHandler stores it, gender and birth date entered, the heart study joined through
 * HeartProjectSyncer and recorded as ProjectsPresenter records it, and the Parse sign-in that
 * LoginManager makes. Tests call server() from @BeforeClass, before the Application is made.
 */
public final class HeartStart {
    private static final AtomicInteger PHONES = new AtomicInteger(7000);

    private HeartStart() {
    }

    public static void server() {
        StudyServer.start();
    }

    /** A new account logged in with gender and birth date, joined to the heart study; the heart module started. Answers its phone number. */
    public static synchronized String start() throws Exception {
        // the phone's storage: mounted, 200 MiB free (the database writes need 10 MiB)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 51200, 51200);
        String phone = "1396666" + PHONES.incrementAndGet();
        String token = logIn(phone);
        call("POST", "hiresearch/users/commoninfo", "{\"gender\":\"1\",\"birthDate\":\"1960-05-01\"}", token);
        AtomicReference<Object> joined = new AtomicReference<>();
        HeartProjectSyncer.getInstance().joinProject(new ProjectCallback() {
            @Override
            public void handleProjectDetail(ProjectDetail detail) {
                joined.set(detail);
            }

            @Override
            public void handleProjectError(ProjectIdentity error) {
                joined.set(error);
            }
        });
        idleUntil(() -> joined.get() != null);
        assertTrue(String.valueOf(joined.get()), joined.get() instanceof ProjectDetail);
        // joining signs in to Parse again (ProjectStatusStore), as the project page does
        ProjectStatusStore.saveProjectStatus(1, true);
        idleUntil(AuthManager.getInstance()::isLogin);
        return phone;
    }

    /** Logs in (a new phone number registers first) as LoginInfoHandler stores it: the app token in the preferences and in MyApplication. */
    public static String logIn(String phone) throws Exception {
        call("GET", "hiresearch/users/sendverificationcode?number=" + phone, null, null);
        call("POST", "hiresearch/v3/users", "{\"account\":\"" + phone + "\",\"password\":\"pw\",\"code\":\""
                + StudyServer.smsCode(phone) + "\"}", null);
        String token = call("POST", "hiresearch/v2/users/login", "{\"account\":\"" + phone + "\",\"password\":\"pw\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
        PreferenceStore.putString("token", token);
        MyApplication.setToken(token);
        return token;
    }

    /** The Parse sign-in that LoginManager makes with the heart study's research session; AuthManager then reports it. */
    public static void parseLogIn() throws Exception {
        LoginManager.getInstance().login();
        idleUntil(AuthManager.getInstance()::isLogin);
    }

    public static JsonObject call(String method, String path, String body, String token) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(StudyServer.url() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", "application/json");
        if (token != null) {
            request.header("token", token);
        }
        return JsonParser.parseString(HttpClient.newHttpClient()
                .send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** Runs main-looper tasks until cond holds (answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
