/*
 * Shows a paged list of activity articles in a RecyclerView. initData creates the adapter over the
 * base class's data list and the presenter. onCreateView passes the presenter to onModelResult
 * before calling the base onCreateView. loadData requests the current page, results and errors
 * come back through onLoadData and onLoadError, and a tap opens the game screen with source tag 2.
 */
package com.elranor.heartstudy.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragmentV2;
import com.elranor.heartstudy.callback.ListDataView;
import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.presenter.contract.SelectPresenter;
import com.elranor.heartstudy.presenter.ActivityArticlePresenter;
import com.elranor.heartstudy.view.activity.GamePlayingActivity;
import com.elranor.heartstudy.view.adapter.EntertainmentAdapter;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;

import java.util.List;

/**
 * 娱乐页面
 */
public class GamesFragment extends BaseFragmentV2<ActivityArticle> implements ListDataView<ActivityArticle> {

    private SelectPresenter presenter;

    @Override
    public void initData() {
        adapter = new EntertainmentAdapter(getContext(), R.layout.item_activity, data);
        presenter = new ActivityArticlePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onModelResult(presenter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews(View root) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Unlike the article list there is no type filter; only the base class's page number is
        // sent.
        presenter.loadActivityArticles(page);
    }

    @Override
    public void onLoadData(List<ActivityArticle> data, boolean reachEnd) {
        showListData(data, reachEnd);
    }

    @Override
    public void onLoadError(ApiResponse error) {
        Logger.error(tag, "从服务器请求活动信息失败。");
        // The base error handling runs first, and the reload screen is then shown whatever that
        // handling did.
        handleLoadError(error);
        showNetworkError();
    }

    @Override
    protected void onListItemClick(ActivityArticle article, int position) {
        super.onListItemClick(article, position);
        // Source 2 marks an open from the full list, matching ArticlesFragment; the game starts
        // without a result, so nothing here is refreshed afterwards.
        article.setBiFrom(2);
        GamePlayingActivity.start(getContext(), article);
    }
}
