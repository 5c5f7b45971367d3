/*
 * Keeps the discovery banner list: loadBanners returns every stored row, clearBanners deletes them
 * all synchronously, and saveBanners queues an asynchronous insert-or-replace. Calling
 * clearBanners before saveBanners replaces the whole set, because the delete finishes before the
 * queued write runs.
 */
package com.elranor.heartstudy.model.cache;

import com.elranor.heartstudy.model.bean.db.DiscoveryBanner;
import com.elranor.heartstudy.model.bean.db.DiscoveryBannerDao;

import java.util.List;

public class DiscoveryBannerCache {

    private static class DiscoveryBannerCacheHolder {
        private static final DiscoveryBannerCache INSTANCE = new DiscoveryBannerCache();
    }

    public static DiscoveryBannerCache getInstance() {
        return DiscoveryBannerCacheHolder.INSTANCE;
    }

    private DiscoveryBannerDao getDao() {
        return AppDatabase.getInstance().getSession().getDiscoveryBannerDao();
    }

    public List<DiscoveryBanner> loadBanners() {
        return getDao().loadAll();
    }

    public void clearBanners() {
        getDao().deleteAll();
    }

    public void saveBanners(List<DiscoveryBanner> simpleList) {
        AsyncEntityWriter.getInstance().saveEntities(simpleList, null);
    }
}
