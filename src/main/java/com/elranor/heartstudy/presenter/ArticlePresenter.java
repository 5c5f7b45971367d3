/*
 * Loads one page of articles of a given type through the API client. It gives the list to the
 * attached view, or gives the API error to the view when the request fails. The SimpleCallback is
 * built without a view context, so the request can start even when no view is attached.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.ListDataView;
import com.elranor.heartstudy.model.bean.ArticleResult;
import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.presenter.contract.RangePresenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;

import java.util.List;

/**
 * 文章
 */

public class ArticlePresenter extends RangePresenter {

    @Override
    public void loadArticles(int articleType, int page) {
        // hasNextPage from the result tells the view whether another page can be requested.
        ApiClient.getInstance().getArticlesByType(articleType, page, new SimpleCallback<ArticleResult<Article>>() {
            @Override
            public void onSuccess(ArticleResult<Article> articleResult) {
                List<Article> articleList = articleResult.getList();
                // A null list is dropped without notifying the view, so the view receives neither
                // data nor an error.
                if (articleList == null) {
                    return ;
                }
                if (view != null) {
                    ((ListDataView) view).onLoadData(articleList, articleResult.isHasNextPage());
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                if (view != null) {
                    ((ListDataView) view).onLoadError(apiResponse);
                }
            }
        });
    }

}
