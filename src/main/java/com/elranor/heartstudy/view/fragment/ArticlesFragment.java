/*
 * Shows a paged list of articles of one type in a RecyclerView with divider lines. newInstance
 * stores the type in the arguments, handleArguments reads it back, and loadData sends it with the
 * current page to the presenter. Results return through onLoadData, and failures through
 * onLoadError. onCreateView passes the presenter to onModelResult before calling the base
 * onCreateView. Tapping an item tags the article with source 2 and opens its detail screen.
 */
package com.elranor.heartstudy.view.fragment;

import android.graphics.drawable.Drawable;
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
import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.presenter.contract.RangePresenter;
import com.elranor.heartstudy.presenter.ArticlePresenter;
import com.elranor.heartstudy.view.activity.ArticleDetailActivity;
import com.elranor.heartstudy.view.adapter.HealthyNewsAdapter;
import com.elranor.heartstudy.view.recycler.ListItemDecoration;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;

import java.util.List;

public class ArticlesFragment extends BaseFragmentV2<Article> implements ListDataView<Article> {

    private int articleType;
    private RangePresenter presenter;

    /**
     * The "type" key written here is the one handleArguments reads, so both must use the same
     * string.
     */
    public static ArticlesFragment newInstance(int type) {
        ArticlesFragment fragment = new ArticlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // A missing "type" key yields 0, so a fragment created without newInstance requests type
        // 0.
        articleType = arguments.getInt("type", 0);
        Logger.info(tag, "type:" + articleType);
    }

    @Override
    public void initData() {
        presenter = new ArticlePresenter();
        // The adapter wraps the base class's data list, which showListData fills as pages arrive.
        adapter = new HealthyNewsAdapter(R.layout.item_healthy_news, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onModelResult(presenter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews(View root) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable drawable = getActivity().getDrawable(R.drawable.divider_standard);
        ListItemDecoration itemDecoration = new ListItemDecoration(getActivity(), drawable);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returning true asks the base class for lazy loading instead of loading as soon as the view
     * exists.
     */
    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void loadData() {
        // page is kept by the base class and advanced there; this only forwards it with the
        // article type.
        presenter.loadArticles(articleType, page);
    }

    @Override
    public void onLoadData(List<Article> data, boolean reachEnd) {
        showListData(data, reachEnd);
    }

    @Override
    public void onLoadError(ApiResponse error) {
        Logger.error(tag, "从服务器请求资讯文章信息失败。");
        // The base error handling runs first, and the reload screen is then shown whatever that
        // handling did.
        handleLoadError(error);
        showNetworkError();
    }

    @Override
    protected void onListItemClick(Article article, int position) {
        super.onListItemClick(article, position);
        // Source 2 marks an open from a full list; FoundFragment uses 1 for module items and 3 for
        // banners.
        article.setBiFrom(2);
        ArticleDetailActivity.launch(getContext(), article);
    }
}
