package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.research.config.ResearchConfig2;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理多个 ScheduleManager
 */
public class ScheduleManager2 {

    private final Context applicationContext;

    private static ScheduleManager2 instance;

    /**
     * ScheduleManager 集合
     */
    private final Map<String, ScheduleManager> map;

    public static final String TAG = "ScheduleManager2";

    /**
     * 获取ScheduleManager2实例
     *
     * @return ScheduleManager2的实例
     */
    public static synchronized ScheduleManager2 getInstance() {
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
        // Delegates to getScheduleManager, so an unknown code yields null.
        Preconditions.checkState(instance != null,
                "HiResearch ScheduleManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        Logger.d(TAG, "getInstance",
                "HiResearch ScheduleManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        return getInstance().getScheduleManager(code);
    }

    /**
     * init ScheduleManager2
     *
     * @param context
     *            上下文
     */
    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkState(instance == null, "ScheduleManager2 has already been initialized");
        Logger.d(TAG, "getInstance", "ScheduleManager2 has already been initialized");
        instance = new ScheduleManager2(context);
    }

    private ScheduleManager2(Context context) {
        this.applicationContext = context;
        this.map = new HashMap<>();
    }

    /**
     * 根据配置信息 添加项目
     *
     * @param config
     *            配置信息
     */
    public final void addStudyProject(ResearchConfig2 config) {
        if (config == null) {
            return;
        }
        synchronized (this) {
            if (this.map.containsKey(config.getCode())) {
                return;
            }
        }
        // init runs before registration, so the config is set when the overload reads getCode.
        // That init also clears the schedules shared by all ScheduleManager instances, dropping
        // entries of projects added earlier.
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
        // The first manager for a code wins; a later one with the same code is ignored, though its
        // init has already run.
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
        // Returns null when no manager is registered under code.
        synchronized (this) {
            if (this.map.containsKey(code)) {
                return this.map.get(code);
            }
        }
        return null;
    }
}
