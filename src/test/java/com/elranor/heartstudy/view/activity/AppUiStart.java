package com.elranor.heartstudy.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.presenter.ProjectsPresenter;
import com.elranor.heartstudy.util.LogoutUtil;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.elranor.heartstudy.view.manager.login.LoginInfoHandler;
import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.study.common.util.ClickFilter;
import com.study.heart.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.StudyServer;

/**
 * The app started from the manifest's launcher as Android starts it, and the steps a user takes
 * through its screens, with accounts that the tests register at the server stand-in.
 * Tests call server() from @BeforeClass, before the Application is made.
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
        ClickFilter.getInstance().isRepeatedId(0);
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
        long end = System.currentTimeMillis() + 60000;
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
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A user's pause between taps: the screens drop a second tap within half a second. ButterKnife's
     * bound clicks turn themselves on again through a handler made for the main looper of the
     * JVM's first test, which later tests of the class don't run, so the pause turns them on here.
     */
    static void userPause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    /** Taps an enabled view, after a user's pause. */
    static void tap(View root, int id) {
        userPause();
        View view = root.findViewById(id);
        assertTrue("not enabled: " + root.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
    }

    /** Whether a shown view under root has this text (lists included, once laid out). */
    static boolean hasText(View root, String text) {
        return withText(root, text) != null;
    }

    /** The shown text view under root with this text, or null. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text (waiting for it to show), or the nearest clickable view holding it, as a finger on it does. */
    static void tapText(View root, String text) {
        waitFor(() -> hasText(root, text));
        userPause();
        View view = withText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Confirms the dialog shown under this tag (null: the one shown last). */
    static void confirm(Activity activity, String tag) {
        android.app.Fragment[] dialog = new android.app.Fragment[1];
        waitFor(() -> {
            List<android.app.Fragment> shown = activity.getFragmentManager().getFragments();
            dialog[0] = tag != null ? activity.getFragmentManager().findFragmentByTag(tag)
                    : shown.isEmpty() ? null : shown.get(shown.size() - 1);
            return dialog[0] != null && dialog[0].getView() != null;
        });
        dialog[0].getView().findViewById(R.id.tv_dialog_confirm).performClick();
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

    /** Signs in on the login choice with the Huawei account that the HMS stand-in names hwId (its auth code). */
    static void signInWithHuaweiId(LoginRegistActivity choice, String hwId) {
        HuaweiIdSignIn.setAccountForTest(new SignInHuaweiId(hwId, "uid-" + hwId, "User", "access", hwId));
        tap(choice, R.id.btn_hms_login);
        ShadowActivity.IntentForResult signIn;
        do {
            signIn = shadowOf(choice).getNextStartedActivityForResult();
        } while (signIn.requestCode != 8888);
        shadowOf(choice).getNextStartedActivity();
        shadowOf(choice).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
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

    /**
     * Registers a new account with gender and birth date and logs it in as LoginInfoHandler stores
     * a login, on a phone whose storage is mounted with 200 MiB free (the app's database writes
     * check for room); answers the phone number.
     */
    static String logIn() throws Exception {
        String phone = newPhone();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 51200, 51200);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 51200, 51200);
        // the user of an earlier test logs out first, as the app does before another account logs in
        LogoutUtil.performLogout(RuntimeEnvironment.getApplication(), true);
        ClickFilter.getInstance().isRepeatedId(0);
        registerWithProfile(phone, "secret1");
        JsonObject login = call("POST", "hiresearch/v2/users/login", "{\"account\":\"" + phone + "\",\"password\":\"secret1\"}", null);
        PreferenceStore.putBoolean("first_income", true);
        PreferenceStore.putBoolean("is_agree", true);
        LoginInfoHandler.handleLogin(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(login.get("data"), LoginResponseBean.class));
        return phone;
    }

    /** Joins the heart study as the home tab's join button does (ProjectsPresenter, project type 1). */
    static void joinHeartStudy() {
        new ProjectsPresenter().joinProject(1);
        waitFor(ProjectStatusStore::isHeartJoined);
    }

    /** Joins the sleep study as the home tab's join button does (ProjectsPresenter, project type 2). */
    static void joinApneaStudy() {
        new ProjectsPresenter().joinProject(2);
        waitFor(ProjectStatusStore::isApneaJoined);
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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
