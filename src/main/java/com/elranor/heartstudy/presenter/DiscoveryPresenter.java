/*
 * Loads discovery data (banners, articles and activities) from the network, shows it, and replaces
 * the three local caches with it. When the request fails, the same data is rebuilt from the caches
 * on a ThreadPoolManager thread and posted back to the main looper. The view gets onModelResult
 * with data, or onModelError with the original network error when the cache holds no banners.
 */
package com.elranor.heartstudy.presenter;

import android.os.Handler;
import android.os.Looper;

import com.elranor.heartstudy.presenter.contract.ScanPresenter;
import com.elranor.heartstudy.model.bean.response.DiscoveryData;
import com.elranor.heartstudy.model.cache.ActivityArticleCache;
import com.elranor.heartstudy.model.cache.ArticleCache;
import com.elranor.heartstudy.model.cache.DiscoveryBannerCache;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.ThreadPoolManager;

import java.util.List;

/**
 * 发现
 */
public class DiscoveryPresenter extends ScanPresenter {
    /**
     * Handler on the main looper that carries cache results back from the worker thread. It is
     * created on the first fallback and reused after that.
     */
    private Handler mainHandler;

    @Override
    public void loadDiscoveryData() {
        // 查询发现数据
        ApiClient.getInstance().getDiscoveryData(new SimpleCallback<DiscoveryData>() {
            @Override
            public void onSuccess(DiscoveryData response) {
                List articles = response.getArticles();
                List banners = response.getBanners();
                List activities = response.getActivities();
                // A response without banners is dropped completely: the view is not notified, the
                // caches are left untouched and the local fallback is not started.
                if (banners == null || banners.isEmpty()) {
                    return;
                }
                Logger.i(tag, "banner数：" + banners.size());
                // Articles and activities are not null-checked, so their sizes are read on the
                // assumption that the response carries both lists.
                Logger.i(tag, "文章数：" + articles.size());
                Logger.i(tag, "活动数：" + activities.size());
                // The view is notified before the caches are rewritten.
                notifySuccess(response);

                // 保存发现数据
                DiscoveryBannerCache bannerCache = DiscoveryBannerCache.getInstance();
                // Each cache is cleared before saving, so it holds exactly the latest response
                // instead of old and new entries mixed. The argument 0 matches the one passed to
                // the loads in loadLocalData.
                bannerCache.clearBanners();
                bannerCache.saveBanners(banners);
                ArticleCache articleCache = ArticleCache.getInstance();
                articleCache.deleteArticles(0);
                articleCache.saveArticles(articles);
                ActivityArticleCache activityCache = ActivityArticleCache.getInstance();
                activityCache.deleteActivityArticles(0);
                activityCache.saveActivityArticles(activities);
            }

            @Override
            public void onError(ApiResponse response) {
                loadLocalData(response);
            }
        });

    }

    /**
     * Runs only from the network error path. response is kept so it can be reported if the cache
     * turns out to have no banners.
     */
    private void loadLocalData(final ApiResponse response) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        Logger.i(tag, "加载本地数据");
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {

                final List banners = DiscoveryBannerCache.getInstance().loadBanners();
                final List articles = ArticleCache.getInstance().loadArticles(0);
                final List activities = ActivityArticleCache.getInstance().loadActivityArticles(0);

                final DiscoveryData discoveryData = new DiscoveryData();
                discoveryData.setBanners(banners);
                discoveryData.setArticles(articles);
                discoveryData.setActivities(activities);
                // The size calls here expect each cache load to return a list rather than null.
                Logger.i(tag, "本地：" + banners.size() + " " + articles.size() + " " + activities.size());

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only banners decide the outcome. With no cached banners the network
                        // error is shown even if articles or activities were cached, which matches
                        // the success path dropping responses without banners.
                        if (banners.isEmpty()) {
                            notifyFailure(response);
                        } else {
                            notifySuccess(discoveryData);
                        }
                    }
                });

            }
        });


    }

    private void notifyFailure(ApiResponse response) {
        if (view != null) {
            view.onModelError(response);
        }
    }

    private void notifySuccess(DiscoveryData response) {
        if (view != null) {
            view.onModelResult(response);
        }
    }
}
