/*
 * Keeps one ResearchManager per project code in a map guarded by the registry's own monitor. init
 * creates the single registry. ResearchManager.init registers its instance here, and
 * addStudyProject can also build a manager from a config. The first manager stored for a code is
 * kept, and later ones for the same code are ignored.
 */
package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理多个活动
 */
public class ResearchManagerRegistry {

    private final Context applicationContext;

    private static ResearchManagerRegistry instance;

    /**
     * 配置信息集合
     */
    private final Map<String, ResearchManager> map;

    public static final String TAG = "ResearchManagerRegistry";

    /**
     * 获取ResearchManagerRegistry实例
     *
     * @return ResearchManagerRegistry的实例
     */
    public static synchronized ResearchManagerRegistry getInstance() {
        // Returns null before init; unlike the code lookup below, no check is made.
        return instance;
    }

    /**
     * 根据项目编号 获取项目管理对象
     *
     * @param code
     *            项目编号
     * @return ResearchManager
     */
    public static synchronized ResearchManager getInstance(String code) {
        // Throws IllegalStateException before init, and returns null when no manager is stored
        // under the code.
        Preconditions.checkState(instance != null,
                "HiResearch ResearchManagerRegistry has not been initialized. Call init(Context) in your Application#onCreate()");
        Logger.d(TAG, "getInstance",
                "HiResearch ResearchManagerRegistry has not been initialized. Call init(Context) in your Application#onCreate()");
        return getInstance().getResearchManager(code);
    }

    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        // A second init throws IllegalStateException, so callers that may repeat it check
        // getInstance for null first.
        Preconditions.checkState(instance == null, "ResearchManagerRegistry has already been initialized");
        Logger.d(TAG, "init", "ResearchManagerRegistry has already been initialized");
        instance = new ResearchManagerRegistry(context);
    }

    private ResearchManagerRegistry(Context context) {
        this.applicationContext = context;
        this.map = new HashMap<>();
    }

    /**
     * 根据配置信息 添加项目
     *
     * @param config
     *            配置信息
     */
    public final void addStudyProject(ResearchConfig config) {
        // A null config is ignored without error.
        if (config == null) {
            return;
        }
        synchronized (this) {
            if (this.map.containsKey(config.getProjectCode())) {
                return;
            }
        }
        // The manager is built outside the lock, so two concurrent calls for one code may each
        // build one. The overload below keeps only whichever is put first.
        ResearchManager healthInitor = new ResearchManager(applicationContext, config);
        addStudyProject(healthInitor);
    }

    /**
     * 添加项目
     *
     * @param healthInitor
     *            项目管理对象
     */
    public final void addStudyProject(ResearchManager healthInitor) {
        if (healthInitor == null) {
            return;
        }
        // The key comes from the manager's own config, which must be non-null.
        String key = healthInitor.getResearchConfig().getProjectCode();
        synchronized (this) {
            if (!this.map.containsKey(key)) {
                this.map.put(key, healthInitor);
            }
        }
    }

    /**
     * 根据项目编号 获取项目管理对象
     *
     * @param code
     *            项目编号
     * @return 项目管理对象
     */
    public final ResearchManager getResearchManager(String code) {
        // Returns null for an unknown code.
        synchronized (this) {
            if (this.map.containsKey(code)) {
                return this.map.get(code);
            }
        }
        return null;
    }
}
