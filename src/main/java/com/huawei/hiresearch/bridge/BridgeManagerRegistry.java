/*
 * Keeps one BridgeManager per project code in insertion order. Managers are either built here from
 * configs or handed in by BridgeManager.init. Only the first manager stored for a code is kept.
 * init must run once before any static lookup.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.common.manager.ResManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class BridgeManagerRegistry {
    private static BridgeManagerRegistry instance;

    private final Context applicationContext;

    private final Map<String, BridgeManager> map;

    /**
     * Returns null before init; BridgeManager.registerInstance uses that to decide whether to call
     * init.
     */
    public static synchronized BridgeManagerRegistry getInstance() {
        return instance;
    }

    /**
     * Same as getBridgeManager(null), which returns the earliest registered manager.
     */
    public static synchronized BridgeManager getFirstInstance() {
        return getInstance().getBridgeManager(null);
    }

    public static synchronized BridgeManager getInstance(String projectCode) {
        Preconditions.checkState(instance != null, "HiResearch BridgeManagerRegistry has not been initialized. Call init(Context) in your Application#onCreate()");
        return getInstance().getBridgeManager(projectCode);
    }

    public static void init(Context applicationContext) {
        Preconditions.checkNotNull(applicationContext);
        // A second call throws IllegalStateException.
        Preconditions.checkState(instance == null, "BridgeManagerRegistry has already been initialized");
        instance = new BridgeManagerRegistry(applicationContext);
        ResManager.init(applicationContext);
    }

    private BridgeManagerRegistry(Context applicationContext) {
        this.applicationContext = applicationContext;
        this.map = new LinkedHashMap<>();
    }

    public final void addStudyProject(BridgeConfig bridgeConfig) {
        addStudyProject(null, bridgeConfig);
    }

    public final void addStudyProject(HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        if (bridgeConfig == null) {
            return;
        }

        synchronized (this) {
            if (map.containsKey(bridgeConfig.getProjectCode())) {
                return;
            }
        }

        // A missing HTTP config falls back to a default HttpClientConfig. The containsKey check
        // and the put are separate locked steps, so two callers can both build a manager;
        // addStudyProject(BridgeManager) rechecks under the lock and drops the later one.
        httpClientConfig = httpClientConfig == null ? new HttpClientConfig() : httpClientConfig;
        final BridgeManager bridgeManager = new BridgeManager(applicationContext, httpClientConfig, bridgeConfig);
        addStudyProject(bridgeManager);
    }

    public final void addStudyProject(BridgeManager bridgeManager) {
        if (bridgeManager != null) {
            final String projectCode = bridgeManager.getBridgeConfig().getProjectCode();
            synchronized (this) {
                if (!map.containsKey(projectCode)) {
                    map.put(projectCode, bridgeManager);
                }
            }
        }
    }

    public final BridgeManager getBridgeManager(String projectCode) {
        synchronized (this) {
            BridgeManager target = null;
            for (Map.Entry<String, BridgeManager> entry : map.entrySet()) {
                // A null or empty code matches the first entry, which under LinkedHashMap order is
                // the earliest registered project.
                if (Strings.isNullOrEmpty(projectCode) || entry.getKey().equals(projectCode)) {
                    target = entry.getValue();
                    break;
                }
            }
            // An unknown code or an empty map throws IllegalStateException, even though the
            // registry itself was initialized.
            Preconditions.checkState(target != null, "HiResearch BridgeManagerRegistry has not been initialized. "
                    + "Call init(Context) in your Application#onCreate()");
            return target;
        }
    }

    public final Map<String, BridgeManager> getBridgeManagerMap() {
        synchronized (this) {
            return map;
        }
    }

    /**
     * Always returns true, unlike BridgeManager.checkJoinBeforeStudy, which checks consent.
     */
    public static boolean checkJoinBeforeStudy() {
        return true;
    }
}
