package com.elranor.heartstudy.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.study.common.util.ClickFilter;
import com.study.heart.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.StudyServer;

/**
 * The app started from the manifest's launcher as Android starts it, and the steps a user takes
 * through its screens. Tests call server() from @BeforeClass, before the Application is made.
 */
final class AppUiStart {
    private static final AtomicInteger PHONES = new AtomicInteger(1000);

    private AppUiStart() {
    }

    static void server() {
        StudyServer.start();
    }

    /** A phone number of its own for each account a test registers. */
    static String newPhone() {
        return "1370000" + PHONES.incrementAndGet();
    }

    /** A fresh install: the tests of one class share a process, so what an earlier test stored goes. */
    static void freshInstall() {
        PreferenceStore.getPrefs().edit().clear().commit();
        MyApplication.setToken("");
        // the clock starts anew with each test: the last tap of an earlier test is forgotten
        ClickFilter.getInstance().isValidId(0);
    }

    /** Starts the activity that the manifest names as launcher, with the launcher's intent. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Runs the main looper (clock moving) until done holds; answers of the server arrive on other threads. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen that from starts next (waiting for it), started as Android would start it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextIntent(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps an enabled view, after a user's pause (the screens drop a second tap within half a second). */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = activity.findViewById(id);
        assertTrue("not enabled: " + activity.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
    }

    /** Waits for a toast with this text. */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An account registered at the server (SMS code, password), as SMSVerificationActivity and SetPasswordActivity make it. */
    static void register(String phone, String password) throws Exception {
        call("GET", "hiresearch/users/sendverificationcode?number=" + phone, null, null);
        call("POST", "hiresearch/v3/users", "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\",\"code\":\""
                + StudyServer.smsCode(phone) + "\"}", null);
    }

    /** An account registered at the server whose profile (gender, birth date) InputInfoActivity has sent. */
    static void registerWithProfile(String phone, String password) throws Exception {
        register(phone, password);
        String token = call("POST", "hiresearch/v2/users/login", "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
        call("POST", "hiresearch/users/commoninfo", "{\"sex\":1,\"birthDate\":\"1970-01-01\"}", token);
    }

    /** The login choice, reached from the app's start after the guide and the privacy statement. */
    static LoginRegistActivity loginChoice() throws Exception {
        PreferenceStore.putBoolean("first_income", true);
        PreferenceStore.putBoolean("is_agree", true);
        return next(launch(), LoginRegistActivity.class);
    }

    /** Logs in from the app's start with phone number and password; answers the screen that follows the login. */
    static Activity logIn(String phone, String password) throws Exception {
        LoginRegistActivity choice = loginChoice();
        tap(choice, R.id.btn_phone_login);
        NormalLoginActivity login = next(choice, NormalLoginActivity.class);
        type(login, R.id.et_phone_num, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        Intent intent = nextIntent(login);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    static JsonObject call(String method, String path, String body, String token) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(StudyServer.url() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", "application/json");
        if (token != null) {
            request.header("token", token);
        }
        return JsonParser.parseString(HttpClient.newHttpClient()
                .send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}
