/*
 * Keeps one process-wide instance, created by init and returned by getInstance, that holds the
 * application context and a SensorConfig and hands out data providers built with the configured
 * timeout. Auth requests get a new provider on each call, while the user, health and sport
 * providers are created lazily once and then reused. The lazy getters and destroy lock the same
 * instance, so destroy can clear the sport and health providers without interleaving with a
 * getter, and the next getter call rebuilds them.
 */
package com.huawei.hiresearch.sensor;

import android.content.Context;

import io.reactivex.Observable;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.provider.AuthProvider;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;
import com.huawei.hiresearch.sensor.provider.UserProvider;

public class SensorManager {

    /**
     * Volatile so that the unlocked null checks in init and getInstance see a fully built
     * instance.
     */
    private static volatile SensorManager instance = null;

    /**
     * Returns null until init has run.
     */
    public static SensorManager getInstance() {
        return instance;
    }

    private static final Object lockObj = new Object();

    /**
     * Only the first successful call builds the instance; later calls return it and ignore their
     * context and config.
     */
    public static SensorManager init(final Context context, final SensorConfig config) {
        // Runs before the instance check, so every call, even after setup, needs a non-null
        // context.
        Preconditions.checkNotNull(context);
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new SensorManager(context, config);
                }
            }
        }
        return instance;
    }

    private final Context context;

    private final SensorConfig config;

    private UserProvider userProvider;

    private HealthProvider healthProvider;

    private SportProvider sportProvider;

    private SensorManager(Context context, SensorConfig config) {
        this.context = context;
        this.config = config;
    }

    public Observable<MessageResponse> requestAuth(final HiResearchDataPermissionConfig config) {
        // The parameter shadows the field, so this.config supplies the timeout while the argument
        // is what gets requested.
        return (new AuthProvider(context, this.config.getTimeout())).requestAuth(config);
    }

    public Observable<MessageResponse> requestAuth(final KitDataPermissionConfig config) {
        return (new AuthProvider(context, this.config.getTimeout())).requestAuth(config);
    }

    /**
     * Locks the manager itself, the same monitor destroy holds, so creating a provider here and
     * clearing it in destroy cannot interleave.
     */
    public synchronized UserProvider getUserProvider() {
        if (userProvider == null) {
            userProvider = new UserProvider(context, config.getTimeout());
        }
        return userProvider;
    }

    public synchronized HealthProvider getHealthProvider() {
        if (healthProvider == null) {
            healthProvider = new HealthProvider(context, config.getTimeout());
        }
        return healthProvider;
    }

    public synchronized SportProvider getSportProvider() {
        if (sportProvider == null) {
            sportProvider = new SportProvider(context, config.getTimeout());
        }
        return sportProvider;
    }

    /**
     * Disposes the sport and health providers of the current instance, if they were created, so
     * that later getters build new ones; does nothing before init.
     */
    public static void destroy() {
        final SensorManager manager = instance;
        if (manager != null) {
            synchronized (manager) {
                if (manager.sportProvider != null) {
                    manager.sportProvider.dispose();
                    manager.sportProvider = null;
                }
                if (manager.healthProvider != null) {
                    manager.healthProvider.dispose();
                    manager.healthProvider = null;
                }
            }
        }
    }
}
