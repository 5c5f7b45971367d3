/*
 * Describes one section of the discovery screen: a type code, a flag for whether more items exist,
 * an untyped data list, and either a title string or a title resource id. newModule maps each of
 * the three type constants to a private factory that sets the type and the matching string
 * resource id. Any other code throws.
 */
package com.elranor.heartstudy.model.bean;

import com.elranor.heartstudy.R;

import java.util.List;

/**
 * 发现的模块
 */

public class DiscoveryModule {
    /**
     * 文章
     */
    public static final int TYPE_ARTICLE = 0;
    /**
     * 活动
     */
    public static final int TYPE_ACTIVITY = 1;
    /**
     * 计划
     */
    public static final int TYPE_PLAN = 2;
    /**
     * 模块类型
     */
    private int type;
    /**
     * 是否有更多内容
     */
    private boolean hasMore = true;
    /**
     * 数据
     */
    private List datas;
    /**
     * 模块标题
     */
    private String title;

    /**
     * 标题资源id
     */
    private int titleResId;

    /**
     * 按类型创建一个新的实例
     */
    public static DiscoveryModule newModule(int type) {
        // Only 0, 1 and 2 are accepted. For example, newModule(1) returns a module whose type is
        // TYPE_ACTIVITY and whose titleResId is R.string.discovery_module_activity, while
        // newModule(3) throws IllegalArgumentException.
        switch (type) {
            case TYPE_ARTICLE:
                return newArticle();
            case TYPE_ACTIVITY:
                return newActivity();
            case TYPE_PLAN:
                return newPlan();
            default:
                throw new IllegalArgumentException("所传类型不存在");
        }
    }

    /**
     * 新建一个模块-文章
     */
    private static DiscoveryModule newArticle() {
        // Each factory sets only the type and the resource id. title and datas stay null, and
        // hasMore stays true until a caller changes them.
        DiscoveryModule article = new DiscoveryModule();
        article.setType(TYPE_ARTICLE);
        article.setTitleResId(R.string.discovery_module_article);
        return article;
    }

    /**
     * 模块-活动
     */
    private static DiscoveryModule newActivity() {
        DiscoveryModule activity = new DiscoveryModule();
        activity.setType(TYPE_ACTIVITY);
        activity.setTitleResId(R.string.discovery_module_activity);
        return activity;
    }

    /**
     * 模块-计划
     */
    private static DiscoveryModule newPlan() {
        DiscoveryModule plan = new DiscoveryModule();
        plan.setType(TYPE_PLAN);
        plan.setTitleResId(R.string.discovery_module_plan);
        return plan;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List getDatas() {
        return datas;
    }

    /**
     * datas is a raw List, so no element type is enforced and readers must cast the elements
     * themselves.
     */
    public void setDatas(List datas) {
        this.datas = datas;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * The factories set this resource id, not the title string, so the two title fields can be
     * filled independently.
     */
    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
}
