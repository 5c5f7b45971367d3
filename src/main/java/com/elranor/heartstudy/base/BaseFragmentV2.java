/*
 * Base list fragment built on BaseQuickAdapter. onCreate handles arguments, creates the empty data
 * list and calls initData. The first onViewCreated binds the RecyclerView and error stub, runs
 * initViews (which must assign adapter, because bindAdapterListeners uses it next), then requests
 * data at once or lazily when visible. The subclass loadData reads page and reports back through
 * showListData or handleLoadError. Together, page, loadMoreFailed and the adapter's load-more
 * state drive paging.
 */
package com.elranor.heartstudy.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.network.NetworkView;
import com.study.common.network.NetworkViewManager;
import com.study.common.network.ReloadListener;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentV2<T> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, ReloadListener {
	/**
	 * Item clicks read data.get(position), so adapter positions must match this list. onItems only
	 * appends to it.
	 */
	protected List<T> data;
	protected BaseQuickAdapter adapter;
	protected RecyclerView recyclerView;
	protected NetworkView networkErrorView;
	/**
	 * Page numbers start at 1. Only onLoadMoreRequested raises it, and nothing here resets it.
	 */
	protected int page = 1;
	/**
	 * Always true here, so super.onViewCreated always receives the first view.
	 */
	private boolean useCachedView = true;
	private View contentView;
	private boolean dataLoaded;
	private boolean viewCreated;
	/**
	 * Set when a later page fails while loading more and cleared when a page arrives, so the
	 * footer's retry asks for the failed page again.
	 */
	private boolean loadMoreFailed;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleArguments(getArguments());
		data = new ArrayList<>(0);
		initData();
	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Setup runs only for the first view. BaseFragment returns the same root later, so a
		// recreated view skips it.
		if (contentView == null) {
			contentView = view;
			bindViews(view);
			initViews(view);
			bindAdapterListeners();
			viewCreated = true;
			// 启动方式
			if (isLazyLoad()) {
				loadDataOnce();
			} else {
				requestData();
			}
		}
		// Passes the cached view, so initView runs on the original tree.
		super.onViewCreated(useCachedView ? contentView : view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The viewCreated check stops a visibility change that comes before view creation from
		// loading before the RecyclerView is bound.
		if (isLazyLoad() && viewCreated) {
			loadDataOnce();
		}
	}

	private void loadDataOnce() {
		// dataLoaded is set even when requestData only shows the network error, so a lazy load
		// happens once. Retrying goes through onReload.
		if (getUserVisibleHint() && !dataLoaded) {
			requestData();
			dataLoaded = true;
		}
	}

	protected void bindViews(View mainView) {
		recyclerView = mainView.findViewById(R.id.recyclerView);
		// 网络错误视图
		ViewStub vsNetworkError = mainView.findViewById(R.id.vs_network_error);
		networkErrorView = NetworkViewManager.create(getActivity())
				.setViewStub(vsNetworkError)
				.setReloadListener(this);
	}

	public void bindAdapterListeners() {
		if (isLoadMoreEnabled()) {
			adapter.setOnLoadMoreListener(this, recyclerView);
		}
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// A repeated click on the same view and position is dropped.
				if (ClickFilter.getInstance().isRepeatedClick(view, position)) {
					return;
				}
				onListItemClick(data.get(position), position);
			}
		});
	}


	/**
	 * 是否是Fragment可见时，再加载数据
	 */
	protected boolean isLazyLoad() {
		return false;
	}

	/**
	 * Fragment最初始加载的时候，需要加载请求，作为第一页的列表 若必须经过网络请求成功，列表才会显示数据，否则不显示
	 */
	private void requestData() {
		if (isNetworkRequired()) {
			if (NetworkUtils.isAvailable()) {
				Logger.info(tag, "loadData->加载数据");
				loadData();
			} else {
				showNetworkError();
			}
		} else {
			loadData();
		}
	}

	@Override
	public void onReload() {
		//显示进度条并重新加载数据
		showLoading();
		// Reloads whatever page is current, with the loading dialog up until handleError,
		// showNetworkError or showListData dismisses it.
		loadData();
	}

	/**
	 * A network error shows the error view, and any other error only dismisses the loading dialog.
	 * Returns true for a network error.
	 */
	public boolean handleError(ApiResponse apiResponse) {
		if (apiResponse.isNetworkError()) {
			showNetworkError();
			return true;
		} else {
			dismissLoading();
			return false;
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMoreRequested() {
		Logger.info(tag, "onLoadMoreRequested->加载更多");
		// page goes up before loadData reads it, except on a retry of the page that failed.
		if (!loadMoreFailed) {
			page++;
		}
		loadData();
	}

	/**
	 * 是否需要加载更多数据，默认是需要的
	 */
	protected boolean isLoadMoreEnabled() {
		return true;
	}

	/**
	 * 列表展示数据，并提供是否加载更多
	 */
	protected void showListData(List<T> list, boolean loadMore) {
		hideNetworkError();
		loadMoreFailed = false;
		// The empty view appears only for an empty first page. An empty later page appends
		// nothing.
		if (list.isEmpty() && page == 1) {
			showEmptyView();
		} else {
			onItems(list);
		}
		// false ends paging, and passing true to loadMoreEnd hides the end footer.
		if (loadMore) {
			adapter.loadMoreComplete();
		} else {
			adapter.loadMoreEnd(true);
		}
	}

	public void showNetworkError() {
		dismissLoading();
		if (networkErrorView != null) {
			networkErrorView.show();
		}
	}

	public void hideNetworkError() {
		dismissLoading();
		if (networkErrorView != null) {
			networkErrorView.hide();
		}
	}

	/**
	 * 是否需要依赖网络，默认需要
	 */
	protected boolean isNetworkRequired() {
		return true;
	}

	private void showEmptyView() {
		View emptyView = getLayoutInflater().inflate(R.layout.layout_no_data, recyclerView, false);
		emptyView.setVisibility(View.VISIBLE);
		adapter.setEmptyView(emptyView);
	}

	private void onItems(List<T> items) {
		// Example: 20 items held and 10 arrive gives notifyItemRangeInserted(20, 10). The first
		// batch into an empty list uses a full refresh.
		int fromPosition = data.size();
		data.addAll(items);
		if (fromPosition == 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyItemRangeInserted(fromPosition, items.size());
		}
	}

	/**
	 * 当加载数据操作失败后调用该方法。一般用于上拉加载数时，加载失败的情况
	 */
	protected void handleLoadError(ApiResponse errorResponse) {
		// A failed first page goes to handleError. A later page is marked failed only while the
		// adapter is loading, so its footer offers a retry; otherwise the error is ignored.
		if (page == 1) {
			handleError(errorResponse);
		} else if (adapter.isLoading()) {
			loadMoreFailed = true;
			adapter.loadMoreFail();
		}
	}

	public abstract void initData();

	public abstract void initViews(View mainView);

	protected void onListItemClick(T itemData, int position) {

	}

	public abstract void loadData();

	@Override
	protected void initView() {

	}

	public void handleArguments(Bundle arguments) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_list;
	}
}
