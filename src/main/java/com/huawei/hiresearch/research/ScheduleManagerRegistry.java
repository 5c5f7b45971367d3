/*
 * Maps project codes, taken from ScheduleConfig.getCode, to ScheduleManager instances under the
 * registry's monitor. init creates the single registry, and getInstance(code) looks a manager up.
 * addStudyProject with a config builds and initializes a new manager, then stores it unless the
 * code is already present, so the first manager for a code is kept. Every manager shares one
 * static task map that init resets, so adding a project reloads the tasks for all of them from
 * ResearchManager's provider.
 */
package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.research.config.ScheduleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理多个 ScheduleManager
 */
public class ScheduleManagerRegistry {

    private final Context applicationContext;

    private static ScheduleManagerRegistry instance;

    /**
     * ScheduleManager 集合
     */
    private final Map<String, ScheduleManager> map;

    public static final String TAG = "ScheduleManagerRegistry";

    /**
     * 获取ScheduleManagerRegistry实例
     *
     * @return ScheduleManagerRegistry的实例
     */
    public static synchronized ScheduleManagerRegistry getInstance() {
        // Returns null before init; no check is made here.
        return instance;
    }

    /**
     * 根据项目编号 获取日程管理对象
     *
     * @param code
     *            项目编号
     * @return ScheduleManager
     */
    public static synchronized ScheduleManager getInstance(String code) {
        // Throws IllegalStateException before init, and returns null for an unregistered code.
        Preconditions.checkState(instance != null,
                "HiResearch ScheduleManagerRegistry has not been initialized. Call init(Context) in your Application#onCreate()");
        Logger.d(TAG, "getInstance",
                "HiResearch ScheduleManagerRegistry has not been initialized. Call init(Context) in your Application#onCreate()");
        return getInstance().getScheduleManager(code);
    }

    /**
     * init ScheduleManagerRegistry
     *
     * @param context
     *            上下文
     */
    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        // Calling init a second time throws IllegalStateException.
        Preconditions.checkState(instance == null, "ScheduleManagerRegistry has already been initialized");
        Logger.d(TAG, "getInstance", "ScheduleManagerRegistry has already been initialized");
        instance = new ScheduleManagerRegistry(context);
    }

    private ScheduleManagerRegistry(Context context) {
        this.applicationContext = context;
        this.map = new HashMap<>();
    }

    /**
     * 根据配置信息 添加项目
     *
     * @param config
     *            配置信息
     */
    public final void addStudyProject(ScheduleConfig config) {
        if (config == null) {
            return;
        }
        synchronized (this) {
            if (this.map.containsKey(config.getCode())) {
                return;
            }
        }
        // Created and initialized outside the lock, so its timers start even if a concurrent call
        // stores another manager for the same code first.
        ScheduleManager scheduleManager = new ScheduleManager();
        scheduleManager.init(applicationContext, config);
        addStudyProject(scheduleManager);
    }

    /**
     * 添加日程管理对象
     *
     * @param scheduleManager
     *            日程管理对象
     */
    public final void addStudyProject(ScheduleManager scheduleManager) {
        if (scheduleManager == null) {
            return;
        }
        // A manager whose config was never set throws NullPointerException here.
        String key = scheduleManager.getConfig().getCode();
        synchronized (this) {
            if (!this.map.containsKey(key)) {
                this.map.put(key, scheduleManager);
            }
        }
    }

    /**
     * 根据项目编号 获取日程管理对象
     *
     * @param code
     *            项目编号
     * @return 日程管理对象
     */
    public final ScheduleManager getScheduleManager(String code) {
        // Returns null when nothing is stored under the code.
        synchronized (this) {
            if (this.map.containsKey(code)) {
                return this.map.get(code);
            }
        }
        return null;
    }
}
