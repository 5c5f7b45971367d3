package com.study.heart.module;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.elranor.heartstudy.base.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseUser;
import com.study.common.ServerConfig;
import com.study.common.auth.AuthCallback;
import com.study.common.auth.AuthManager;
import com.study.common.auth.AuthProvider;
import com.study.common.project.ProjectDetail;
import com.study.common.project.ProjectIdentity;
import com.study.common.project.ProjectCallback;
import com.study.heart.HeartInitializer;
import com.study.heart.manager.UserSessionManager;
import com.study.heart.util.PreferenceStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.StudyServer;

/**
 * The heart module started as the app's start will start it (notes/startup.md): the manifest's
 * MyApplication (AppHolder, PreferenceStore, Retrofit on the server stand-in), an account logged in
 * as LoginInfoHandler stores it, gender and birth date entered, the heart study joined through
 * HeartProjectSyncer, then HeartInitializer.init once per test JVM (a process) and the Parse
 * sign-in that LoginManager makes. The start's issue and LoginManager are not in the build yet, so
 * the sign-in state that AuthManager hands out is kept here (AuthProvider, as LoginManager keeps
 * it). Tests call server() from @BeforeClass, before the Application is made.
 */
public final class HeartStart {
    private static final AtomicInteger PHONES = new AtomicInteger(7000);
    private static final Session SESSION = new Session();

    private HeartStart() {
    }

    public static void server() {
        StudyServer.start();
    }

    /** A new account logged in with gender and birth date, joined to the heart study; the heart module started. Answers its phone number. */
    public static synchronized String start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's storage: mounted, 200 MiB free (the database writes need 10 MiB)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 51200, 51200);
        AuthManager.setProvider(SESSION);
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
            public void addDisposable(ProjectIdentity error) {
                joined.set(error);
            }
        });
        idleUntil(() -> joined.get() != null);
        assertTrue(String.valueOf(joined.get()), joined.get() instanceof ProjectDetail);
        if (HeartInitializer.getContext() == null) {
            HeartInitializer.init(app);
        }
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

    /** The Parse sign-in of LoginManager.linkUser with the heart study's research session; AuthManager then reports it. */
    public static void parseLogIn() throws Exception {
        AtomicReference<UserSessionInfo> session = new AtomicReference<>();
        UserSessionManager.getInstance().requestUserSession(true, new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo info) {
                session.set(info);
            }

            @Override
            public void onFailure() {
            }
        });
        idleUntil(() -> session.get() != null);
        Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
                .applicationId("YOUR_PARSE_APP_ID").clientKey("clientKey")
                .server(ServerConfig.getParseServerUrl()).build());
        Map<String, String> params = new HashMap<>();
        params.put("id", session.get().getHealthCode());
        params.put("bridgeSession", session.get().getSessionToken());
        bolts.Task<ParseUser> login = ParseUser.logInWithInBackground("hiresearch", params);
        login.waitForCompletion();
        assertTrue(String.valueOf(login.getError()), !login.isFaulted());
        ParseACL acl = new ParseACL();
        acl.setReadAccess(ParseUser.getCurrentUser(), true);
        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
        ParseACL.setDefaultACL(acl, true);
        SESSION.loggedIn = true;
        for (AuthCallback callback : SESSION.callbacks) {
            callback.onSuccess();
        }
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
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The Parse sign-in state, as LoginManager keeps it for AuthManager. */
    private static final class Session implements AuthProvider {
        volatile boolean loggedIn;
        final List<AuthCallback> callbacks = new CopyOnWriteArrayList<>();

        @Override
        public void setLogin(boolean relogin) {
        }

        @Override
        public boolean isLogin() {
            return loggedIn;
        }

        @Override
        public void addCallback(AuthCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(AuthCallback callback) {
            callbacks.remove(callback);
        }
    }
}
