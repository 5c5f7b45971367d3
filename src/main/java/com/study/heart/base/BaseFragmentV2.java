/*
 * Generic list fragment built on BaseFragment: subclasses fetch pages into dataList and an
 * adapter, triggered either as soon as the view exists or, in lazy mode, when it first becomes
 * visible. onCreate reads arguments, creates dataList and runs initData before any view exists.
 * The first onViewCreated finds the RecyclerView and error stub, calls bindViews, which must set
 * adapter, and then initListeners. Offline loads show the network error view, and its reload, like
 * load-more, goes back to requestData.
 */
package com.study.heart.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.study.common.log.Logger;
import com.study.common.network.NetworkView;
import com.study.common.network.NetworkViewManager;
import com.study.common.network.ReloadListener;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.heart.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentV2<T> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, ReloadListener {
    /**
     * Page to request, starting at 1: the first load asks for page 1 and the first load-more
     * raises it to 2, so requestData has to read it.
     */
    protected int pageIndex = 1;
    protected List<T> dataList;
    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected NetworkView errorViewHelper;

    private View cachedView;
    private boolean viewCreated;
    private boolean dataLoaded;
    /**
     * Never changed here, so super.onViewCreated always receives the first view.
     */
    private boolean useCachedView = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments(getArguments());
        this.dataList = new ArrayList<>(0);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Setup and the first load run only for the first view. BaseFragment returns the same root
        // when the view is recreated, so the listeners and adapter are still in place and no new
        // load is made.
        if (cachedView == null) {
            cachedView = view;
            initRecyclerView(view);
            bindViews(view);
            initListeners();
            viewCreated = true;
            if (isLazyLoad()) {
                loadDataIfVisible();
            } else {
                loadDataWithCheck();
            }
        }
        super.onViewCreated(useCachedView ? cachedView : view, savedInstanceState);
    }

    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before the view exists are ignored; once the view has been created, a
        // lazy fragment loads on its first visible hint.
        if (isLazyLoad() && viewCreated) {
            loadDataIfVisible();
        }
    }

    private void loadDataIfVisible() {
        // dataLoaded makes the lazy load happen once, even if it hit the error view; later retries
        // come only through onReload.
        if (getUserVisibleHint() && !dataLoaded) {
            loadDataWithCheck();
            dataLoaded = true;
        }
    }

    private void loadDataWithCheck() {
        if (shouldCheckNetwork()) {
            if (NetworkUtils.isAvailable()) {
                Logger.info(className, "loadData->加载数据");
                requestData();
            } else {
                showErrorView();
            }
        } else {
            requestData();
        }
    }

    @Override
    protected void initViews() {

    }

    /**
     * 处理传递过来的传数
     */
    public void handleArguments(Bundle arguments) {
    }

    /**
     * 是否获取网络数据前需要检查网络
     */
    protected boolean shouldCheckNetwork() {
        return true;
    }

    /**
     * RecyclerView点击数据事件处理
     */
    protected void onItemClicked(T data, int position) {
    }

    /**
     * 初始化RecyclerView相关内容
     */
    protected void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        ViewStub vs_error = view.findViewById(R.id.vs_network_error);
        errorViewHelper = NetworkViewManager.create(getActivity())
                .setViewStub(vs_error)
                .setReloadListener(this);
    }

    @Override
    public void onReload() {
        // A retry from the error view shows the loading dialog before requesting again;
        // requestData is expected to dismiss it.
        showLoading();
        requestData();
    }

    /**
     * 显示错误界面
     */
    public void showErrorView() {
        dismissLoading();
        if (errorViewHelper != null) {
            errorViewHelper.show();
        }
    }

    /**
     * 初始化列表相关监听-按需重写
     */
    public void initListeners() {
        if (isLoadMoreEnabled()) {
            // adapter must already be set by bindViews, which runs before this in onViewCreated.
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A true result from isRepeatedClick drops the click.
                if (ClickFilter.getInstance().isRepeatedClick(view, position)) return;
                // The adapter position indexes dataList directly, so dataList must hold the same
                // items in the same order as the adapter.
                onItemClicked(dataList.get(position), position);
            }
        });
    }

    /**
     * 是否刷列表时需要加载更多
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.info(className, "onLoadMoreRequested->加载更多");
        pageIndex++;
        requestData();
    }

    public abstract void requestData();

    public abstract void bindViews(View view);

    public abstract void initData();

}
