/*
 * Starts the app process in two steps: attach() binds the application context, the two preference
 * stores, the saved token and the activity counter, and then onCreate builds the shared Retrofit
 * client and starts the bridge, statistics, points, error, auth, feature and device modules in a
 * fixed order. The static fields hold state for the whole process, read through static getters:
 * the context, the token that setToken also pushes into HeaderInterceptor and TokenHolder, and the
 * number of started activities that ForegroundTracker keeps and isForeground reads. These statics
 * hold their real values only after onCreate has run attach().
 */
package com.elranor.heartstudy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.elranor.heartstudy.model.network.CertPinnerFactory;
import com.elranor.heartstudy.model.network.HeaderInterceptor;
import com.elranor.heartstudy.model.network.RequestLogging;
import com.elranor.heartstudy.model.sensor.SensorSyncManager;
import com.elranor.heartstudy.model.statistics.StatisticsPoster;
import com.elranor.heartstudy.receiver.NetChangedReceiver;
import com.elranor.heartstudy.util.CrashHandler;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.elranor.heartstudy.view.manager.HeartStudyAidlManager;
import com.elranor.heartstudy.view.manager.IntegralManager;
import com.elranor.heartstudy.view.manager.LoginManager;
import com.elranor.heartstudy.view.manager.ProjectModules;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DeviceStateMonitor;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.study.announce.bridge.AnnounceBridge;
import com.study.apnea.ApneaApplication;
import com.study.common.auth.AuthManager;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.event.EventCenter;
import com.study.common.http.RetrofitClient;
import com.study.common.http.TokenHolder;
import com.study.common.integral.IntegralApi;
import com.study.common.log.Logger;
import com.study.common.statistics.PointReporter;
import com.study.common.util.AppHolder;
import com.study.heart.HeartConfig;
import com.study.heart.HeartInitializer;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.SimplePreferenceStore;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用入口：initialises the modules in the order they depend on each other and tracks whether the
 * app is in the foreground.
 */
public class MyApplication extends Application {
    /**
     * Tag under which the message at the end of onCreate is logged.
     */
    private static final String TAG = "MyApplication";

    /**
     * Set in attach(), so getAppContext() returns null if it is called before the Application has
     * been created.
     */
    private static Context appContext;

    /**
     * Activities started and not yet stopped; the app is in the foreground while this is above 0.
     */
    private static int startedActivities;

    /**
     * Starts as the empty string, and setToken turns null into the empty string, so getToken never
     * returns null.
     */
    private static String token = "";

    private static String secondaryToken;

    /**
     * True after a process start, until MainActivity has started the first data sync.
     */
    private static boolean mainProcessFlag = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // attach runs first so that the context, the preference stores and the restored token are
        // in place before any module below is started.
        attach();

        // Crash handling is set up ahead of the network client and every module started after it.
        CrashHandler.getInstance().init(this);
        // The Retrofit instance built here is handed to the shared RetrofitClient; its
        // HeaderInterceptor already holds the token that attach restored.
        RetrofitClient.getInstance(buildRetrofit());
        // The announcement bridge gets its own config, with environment value 2 and the heart
        // module's base URL instead of DatabaseConfig.BASE_URL, which the app Retrofit client
        // uses.
        BridgeConfig announceConfig = new BridgeConfig(this);
        announceConfig.setEnv(2);
        announceConfig.setBaseUrl(HeartConfig.BASE_URL);
        AnnounceBridge.getInstance().init(announceConfig);
        // These three calls register app classes as the receivers for the common library's
        // statistics points, points postings and global connection errors.
        PointReporter.setSink(new StatisticsPoster());
        IntegralApi.setPoster(IntegralManager.getInstance());
        GlobalErrorCenter.setListener(DeviceConnectManager.getInstance());

        // The login manager is registered as the auth provider before HeartInitializer,
        // ApneaApplication and ProjectModules are initialised.
        AuthManager.setProvider(LoginManager.getInstance());
        HeartInitializer.init(this);
        ApneaApplication.init(this);
        ProjectModules.init(this);

        // Sensor sync, the AIDL manager and the two device managers start after the feature
        // modules.
        SensorSyncManager.init(this);
        HeartStudyAidlManager.init(this);
        DeviceStateMonitor.getInstance().init(this);
        DevicesManagerImpl.getInstance().init(this);
        // CONNECTIVITY_ACTION is the system broadcast for network changes, so the receiver hears
        // every connectivity change while the process lives.
        registerReceiver(new NetChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Logger.info(TAG, "application initialised");
    }

    /**
     * Binds this Application instance: its context, the preferences, the stored token and the
     * foreground tracking. The modules are started after it.
     */
    protected void attach() {
        // The application context is stored instead of this object's Activity-bound contexts, so
        // keeping it in a static field keeps no screen alive.
        appContext = getApplicationContext();
        AppHolder.init(this);
        // The token below is read from this first store, so PreferenceStore.init must come before
        // setToken.
        PreferenceStore.init(this, "heart_study");
        SimplePreferenceStore.init(this, "heart_study_flags");
        // Restores the token saved by an earlier login; a missing entry gives the empty string.
        setToken(PreferenceStore.getString("token", ""));
        // It is registered before any Activity starts, so the counter sees every
        // onActivityStarted.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /**
     * Builds the app's single Retrofit client with 30 s connect, read and write timeouts, Gson
     * conversion and RxJava2 call adapters.
     */
    private Retrofit buildRetrofit() {
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees each request after HeaderInterceptor has added its headers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor.create())
                .addInterceptor(RequestLogging.createLoggingInterceptor());
        // The factory may return null; in that case no pinner is set and OkHttp keeps its default
        // certificate checks.
        CertificatePinner pinner = CertPinnerFactory.create();
        if (pinner != null) {
            builder.certificatePinner(pinner);
        }
        return new Retrofit.Builder()
                .baseUrl(DatabaseConfig.BASE_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isForeground() {
        return startedActivities > 0;
    }

    /**
     * Gives the same value as isForeground under a second name.
     */
    public static boolean getForeground() {
        return isForeground();
    }

    public static boolean getMainProcessFlag() {
        return mainProcessFlag;
    }

    public static void setMainProcessFlag(boolean flag) {
        mainProcessFlag = flag;
    }

    public static String getToken() {
        return token;
    }

    /**
     * The token also goes into the request header of the app client and to the modules.
     */
    public static void setToken(String newToken) {
        // For example, setToken(null) makes getToken() return "" and isTokenEmpty() return true.
        token = newToken == null ? "" : newToken;
        // Both holders get the value with null already turned into "", so request headers, modules
        // and getToken() all see the same token.
        HeaderInterceptor.setToken(token);
        TokenHolder.setToken(token);
    }

    public static boolean isTokenEmpty() {
        return TextUtils.isEmpty(token);
    }

    public static void setSecondaryToken(String value) {
        secondaryToken = value;
    }

    /**
     * Counts started activities; coming back to the foreground is announced as "foreground".
     */
    private static class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 fires the event. When activity A opens B, B starts before
            // A stops, so the count goes 1, 2, 1 and nothing is announced. Coming back after every
            // activity has stopped fires the event again.
            startedActivities++;
            if (startedActivities == 1) {
                EventCenter.notifyEvent("foreground");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The count falls on every stop, so it gets back to 0 only when every started activity
            // has stopped.
            startedActivities--;
        }

        /**
         * The remaining callbacks play no part in the count and stay empty.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
