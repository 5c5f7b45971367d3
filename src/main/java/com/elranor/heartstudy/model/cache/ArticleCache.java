/*
 * Follows the same pattern as the activity article cache, keyed on the ArticleWhere column.
 * Queries and deletes run synchronously through the shared session, and saves run asynchronously
 * through AsyncEntityWriter with no callback.
 */
package com.elranor.heartstudy.model.cache;

import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.model.bean.db.ArticleDao;

import java.util.List;

public class ArticleCache {

    private static class ArticleCacheHolder {
        private static final ArticleCache INSTANCE = new ArticleCache();
    }

    public static ArticleCache getInstance() {
        return ArticleCacheHolder.INSTANCE;
    }

    private ArticleDao getDao() {
        return AppDatabase.getInstance().getSession().getArticleDao();
    }

    public List<Article> loadArticles(int articleId) {
        // build() creates a reusable query object before list(); the rows returned are the same as
        // listing straight from the builder.
        return getDao().queryBuilder().where(ArticleDao.Properties.ArticleWhere.eq(articleId)).build().list();
    }

    public void deleteArticles(int articleId) {
        getDao().queryBuilder().where(ArticleDao.Properties.ArticleWhere.eq(articleId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void saveArticles(List<Article> articles) {
        AsyncEntityWriter.getInstance().saveEntities(articles, null);
    }

}
