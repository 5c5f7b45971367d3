package com.study.apnea.provider;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.apnea.ApneaApplication;
import com.study.apnea.utils.ApneaHelper;
import com.study.common.http.TokenHolder;
import com.study.common.project.ProjectCallback;
import com.study.common.project.ProjectDetail;
import com.study.common.project.ProjectIdentity;
import com.study.common.statistics.EventSink;
import com.study.common.statistics.EventTracker;
import com.study.common.util.AppHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import server.StudyServer;

/**
 * Starts the apnea module the way the app's start does (notes/startup.md, init points 10, 14-16):
 * the research bridge's "apneastudy" project, ApneaApplication.init, then the module client's init
 * with the logged-in user's token; the user is in the sleep-apnea study. HeartInitializer and
 * ProjectModules are not in the build yet, so this calls those init points itself against the
 * server stand-in (the server, the log-in and the bridge once per test JVM); the log-in goes
 * straight to the server's account API.
 */
public final class ApneaStart {

    private static String token;

    private ApneaStart() {
    }

    public static synchronized String start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        if (token == null) {
            String base = StudyServer.start();
            token = logIn(base, "1390000" + (int) (Math.random() * 9000 + 1000));
            TokenHolder.setToken(token);
            BridgeManager2.init(app);
            BridgeConfig bridgeConfig = new BridgeConfig(app);
            bridgeConfig.setEnv(2);
            bridgeConfig.setBaseUrl(base);
            bridgeConfig.setProjectCode("apneastudy");
            BridgeManager2.getInstance().addStudyProject(new HttpClientConfig(30L, 30L, 30L, TimeUnit.SECONDS), bridgeConfig);
        }
        // Robolectric makes a new Application for every test, and the app's start runs with it.
        ApneaApplication.init(app);
        ApneaModuleClient.getInstance().init(app);
        // the statistics sink, as MainActivity sets it when the app reaches its main screen
        EventTracker.setSink(new EventSink() {
            @Override
            public void record(String eventId, String title, String desc) {
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });
        joinTheStudy();
        return token;
    }

    /** The user joins the sleep-apnea study as the app's project page does (job 15), or stays in it. */
    private static void joinTheStudy() throws InterruptedException {
        AtomicBoolean joined = new AtomicBoolean();
        ApneaProvider.getDataProcessor().joinProject(new ProjectCallback() {
            @Override
            public void handleProjectDetail(ProjectDetail detail) {
                joined.set(detail.getStatus() == 1);
            }

            @Override
            public void addDisposable(ProjectIdentity error) {
                throw new AssertionError("joining the apnea study failed: " + error.getName());
            }
        });
        idleUntil(joined::get);
        // The study's informed consent is signed outside the app; the research SDK's session says
        // whether it was (ApneaSessionManager asks for a consented session before an upload).
        BridgeManager study = BridgeManager2.getInstance("apneastudy");
        idleUntil(() -> study.getAuthenticationProvider().getUserSessionInfo() != null);
        if (!study.getAuthenticationProvider().getUserSessionInfo().getConsented()) {
            AtomicBoolean signed = new AtomicBoolean();
            study.getStudyProjectProvider().signInformedConsents(Collections.singletonList(new InformedConsent()))
                    .subscribe(r -> signed.set(true), e -> signed.set(true));
            idleUntil(signed::get);
            AtomicBoolean refreshed = new AtomicBoolean();
            ApneaHelper.getInstance().refreshSession().subscribe(r -> refreshed.set(true), e -> refreshed.set(true));
            idleUntil(refreshed::get);
        }
    }

    private static String logIn(String base, String phone) throws Exception {
        call(base, "GET", "hiresearch/users/sendverificationcode?number=" + phone, null);
        String account = "{\"account\":\"" + phone + "\",\"password\":\"pw\"";
        call(base, "POST", "hiresearch/v3/users", account + ",\"code\":\"" + StudyServer.smsCode(phone) + "\"}");
        return call(base, "POST", "hiresearch/v2/users/login", account + "}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static JsonObject call(String base, String method, String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .build();
        String answer = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    /** Runs main-looper tasks until cond holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
