/*
 * Reads, deletes and writes ActivityArticle rows filtered by the ActivityWhere column of the
 * shared session from AppDatabase. Reads and deletes run synchronously on the caller's thread, but
 * saves are queued through AsyncEntityWriter. A delete followed by a save therefore clears the old
 * rows before the new ones land.
 */
package com.elranor.heartstudy.model.cache;

import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.bean.db.ActivityArticleDao;

import java.util.List;

public class ActivityArticleCache {
    private static class ActivityArticleCacheHolder {
        private static final ActivityArticleCache INSTANCE = new ActivityArticleCache();
    }

    public static ActivityArticleCache getInstance() {
        return ActivityArticleCacheHolder.INSTANCE;
    }

    private ActivityArticleDao getDao() {
        return AppDatabase.getInstance().getSession().getActivityArticleDao();
    }

    public List<ActivityArticle> loadActivityArticles(int activityId) {
        return getDao().queryBuilder()
                .where(ActivityArticleDao.Properties.ActivityWhere.eq(activityId))
                .list();
    }

    /**
     * Deleted rows are not detached, so entities already held in the session's identity scope stay
     * cached.
     */
    public void deleteActivityArticles(int activityId) {
        getDao().queryBuilder()
                .where(ActivityArticleDao.Properties.ActivityWhere.eq(activityId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void saveActivityArticles(List<ActivityArticle> articles) {
        AsyncEntityWriter.getInstance().saveEntities(articles, null);
    }
}
