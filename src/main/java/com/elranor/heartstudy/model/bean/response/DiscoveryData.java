/*
 * Serves DiscoveryContent from three separately set lists: banners, activities and articles. Each
 * getter returns the stored list without copying it, and any list never set is null.
 */
package com.elranor.heartstudy.model.bean.response;

import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.model.bean.db.DiscoveryBanner;
import com.elranor.heartstudy.model.discovery.DiscoveryContent;

import java.util.List;

public class DiscoveryData implements DiscoveryContent {

    private List<DiscoveryBanner> banners;
    private List<ActivityArticle> activities;
    private List<Article> articles;

    /**
     * Returns the same list object that was passed to setBanners, so later changes made through
     * either reference show up in both places.
     */
    @Override
    public List<DiscoveryBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<DiscoveryBanner> banners) {
        this.banners = banners;
    }

    @Override
    public List<ActivityArticle> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityArticle> activities) {
        this.activities = activities;
    }

    @Override
    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
}
