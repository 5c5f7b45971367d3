/*
 * Loads one page of activity articles through the API client. It hands the list, with whether
 * another page exists, to the attached view, and sends errors to the view's error handler. The
 * request runs under a DialogCallback built from the view's context, so a view must be attached
 * when loadActivityArticles is called.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.ListDataView;
import com.elranor.heartstudy.model.bean.ArticleResult;
import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.presenter.contract.SelectPresenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.DialogCallback;

import java.util.List;

/**
 * 文章
 */

public class ActivityArticlePresenter extends SelectPresenter {

    @Override
    public void loadActivityArticles(int page) {
        ApiClient.getInstance().getActivityArticles(page, new DialogCallback<ArticleResult<ActivityArticle>>(view.getViewContext()) {
            @Override
            public void onSuccess(ArticleResult<ActivityArticle> articleResult) {
                List<ActivityArticle> articleList = articleResult.getList();
                // A null list ends the callback silently, and the view gets neither data nor an
                // error.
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
