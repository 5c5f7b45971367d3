package com.huawei.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealthkit.auth.HealthAppChecker;

import io.reactivex.observers.TestObserver;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Puts the Health app on the Robolectric device: the package is installed and its kit service
 * answers binds with a fresh HiHealthKitHost.
 */
public final class HealthAppInstall {
    private HealthAppInstall() {
    }

    public static HiHealthKitHost install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = HealthAppChecker.getHealthAppPackage();
        shadowOf(app.getPackageManager()).installPackage(info);
        HiHealthKitHost host = new HiHealthKitHost();
        Intent bind = new Intent(HiHealthKitApi.ACTION_KIT_SERVICE).setPackage(info.packageName);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(info.packageName, "KitService"), host);
        return host;
    }

    /**
     * Drops a process-wide singleton, as a new process would start without it.
     */
    public static void clearSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Runs the main looper until the observer has its first value (io-thread work included).
     */
    public static <T> T first(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 3000 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            observer.await(10, TimeUnit.MILLISECONDS);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }
}
