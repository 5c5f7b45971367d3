package com.study.apnea.provider;

import android.app.Application;

import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.statistics.HuaweiStatisticsService;
import com.elranor.heartstudy.view.manager.login.LoginInfoHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.study.apnea.utils.ApneaHelper;
import com.study.common.project.ProjectCallback;
import com.study.common.project.ProjectDetail;
import com.study.common.project.ProjectIdentity;
import com.study.common.statistics.EventTracker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import server.StudyServer;

/**
 * The apnea module as the app starts it (notes/startup.md): the manifest's MyApplication (through
 * TestMyApplication, with the server stand-in up) runs ApneaApplication.init and
 * ProjectModules.init; a user logs in as LoginInfoHandler stores it, and the apnea module takes
 * the token as init hands it on (ApneaModuleClient.init with TokenHolder's token, which the app's
 * start reads from the stored log-in); the user is in the sleep-apnea study. The log-in goes
 * straight to the server's account API, once per test JVM.
 */
public final class ApneaStart {

    private static String token;

    private ApneaStart() {
    }

    public static synchronized String start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (token == null) {
            token = logIn("1390000" + (int) (Math.random() * 9000 + 1000));
            ApneaProvider.getModuleClient().init(app);
        }
        // the statistics sink, as MainActivity sets it when the app reaches its main screen
        EventTracker.setSink(new HuaweiStatisticsService(app));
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
            public void handleProjectError(ProjectIdentity error) {
                throw new AssertionError("joining the apnea study failed: " + error.getName());
            }
        });
        idleUntil(joined::get);
        // The study's informed consent is signed outside the app; the research SDK's session says
        // whether it was (ApneaSessionManager asks for a consented session before an upload).
        BridgeManager study = BridgeManagerRegistry.getInstance("apneastudy");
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

    /** A new account registers and logs in; the answer is stored as LoginInfoHandler stores it. */
    private static String logIn(String phone) throws Exception {
        call("GET", "hiresearch/users/sendverificationcode?number=" + phone, null);
        String account = "{\"account\":\"" + phone + "\",\"password\":\"pw\"";
        call("POST", "hiresearch/v3/users", account + ",\"code\":\"" + StudyServer.smsCode(phone) + "\"}");
        LoginResponseBean login = new Gson().fromJson(call("POST", "hiresearch/v2/users/login", account + "}")
                .getAsJsonObject("data"), LoginResponseBean.class);
        LoginInfoHandler.handleLogin(RuntimeEnvironment.getApplication(), login);
        return login.getToken();
    }

    private static JsonObject call(String method, String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(StudyServer.url() + path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .build();
        String answer = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    /** Runs main-looper tasks until cond holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
