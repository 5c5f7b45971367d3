/*
 * Holds one research project's questionnaire, article and schedule providers, each built with the
 * project code from a ResearchConfig. The static init creates the single process-wide instance and
 * then registers it with ResearchManagerRegistry, creating that registry first when it does not
 * exist yet. getInstance returns this instance and throws IllegalStateException if init has not
 * run. Managers that the registry builds for other project codes are not reachable through
 * getInstance.
 */
package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;
import com.huawei.hiresearch.research.provider.ScheduleProvider;

/**
 * 活动管理者
 */
public class ResearchManager {

    /**
     * ResearchManager的实例
     */
    private static ResearchManager instance;

    /**
     * 问卷仓储
     */
    private final QuestionnaireProvider questionnaireProvider;

    /**
     * 内容仓储
     */
    private final ArticleProvider articleProvider;

    /**
     * Throws NullPointerException for a null context and IllegalStateException on a second call. A
     * null researchConfig fails in the constructor when getProjectCode is read.
     */
    public static void init(Context context, ResearchConfig researchConfig) {
        Preconditions.checkNotNull(context);
        Preconditions.checkState(instance == null, "ResearchManager has already been initialized");
        Logger.d(TAG, "init", "ResearchManager has already been initialized");
        instance = new ResearchManager(context, researchConfig);
        // Must follow the assignment above, because the registry step registers the static
        // instance.
        initResearchManager2(context);
    }

    /**
     * 日志TAG
     */
    public static final String TAG = "ResearchManager";

    private static void initResearchManager2(Context context) {
        // 初始化多项目管理对象
        if (ResearchManagerRegistry.getInstance() == null) {
            ResearchManagerRegistry.init(context);
        }
        // 添加当前项目到项目管理对象中
        ResearchManagerRegistry.getInstance().addStudyProject(instance);
    }

    /**
     * 日程仓储
     */
    private final ScheduleProvider scheduleProvider;

    private Context applicationContext;

    private ResearchConfig researchConfig;

    /**
     * Package-private so that ResearchManagerRegistry can build extra managers per project. The
     * context is stored as passed.
     */
    ResearchManager(Context context, ResearchConfig researchConfig) {
        this.researchConfig = researchConfig;
        this.applicationContext = context;
        questionnaireProvider = new QuestionnaireProvider(context, researchConfig.getProjectCode());
        articleProvider = new ArticleProvider(context, researchConfig.getProjectCode());
        scheduleProvider = new ScheduleProvider(context, researchConfig.getProjectCode());
    }

    /**
     * 获取ResearchManager实例
     *
     * @return ResearchManager的实例
     */
    public static synchronized ResearchManager getInstance() {
        // Throws IllegalStateException until init has assigned the instance.
        Preconditions.checkState(instance != null,
                "HiResearch ResearchManager has not been initialized. Call init(Context) in your Application#onCreate()");
        Logger.d(TAG, "getInstance",
                "HiResearch ResearchManager has not been initialized. Call init(Context) in your Application#onCreate()");
        return instance;
    }

    /**
     * 获取问卷仓储
     *
     * @return 问卷仓储
     */
    public QuestionnaireProvider getQuestionnaireProvider() {
        return questionnaireProvider;
    }

    /**
     * 获取内容仓储
     *
     * @return 内容仓储
     */
    public ArticleProvider getArticleProvider() {
        return articleProvider;
    }

    /**
     * 获取日程仓储
     *
     * @return 日程仓储
     */
    public ScheduleProvider getScheduleProvider() {
        return scheduleProvider;
    }

    /**
     * Its project code is the key ResearchManagerRegistry registers this manager under.
     */
    public ResearchConfig getResearchConfig() {
        return researchConfig;
    }
}
