/*
 * Generic paged list fragment over items of type T. It keeps a RecyclerView, a BaseQuickAdapter,
 * the accumulated items in mDatas and a 1-based page counter. Subclasses set up in initData and
 * fetch page mPage in loadData. They report back through handleLoadSuccess, which appends items or
 * shows an empty view, and handleLoadError, which shows the error view or marks load-more as
 * failed. initData runs in onCreate, or waits for setUserVisibleHint when setLazyLoad(true) was
 * called beforehand. Scrolling to the end increments mPage and calls loadData; the error view's
 * reload calls onReload.
 */
package com.study.apnea.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.study.apnea.R;
import com.study.apnea.iview.IError;
import com.study.apnea.iview.IFragment;
import com.study.apnea.manager.view.NetworkErrorView;
import com.study.apnea.manager.view.NetworkErrorViewManager;
import com.study.apnea.manager.view.ReloadListener;
import com.study.apnea.validation.Validatable;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentV2<T> extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, IError,IFragment, ReloadListener {
    /**
     * Starts at 1 and counts up in onLoadMoreRequested. It steps back when a later page fails, and
     * only page 1 can produce the empty view.
     */
    protected int mPage = 1;
    /**
     * Items are appended in page order, and item clicks index this list by adapter position, so
     * the adapter must show these items in the same order.
     */
    protected List<T> mDatas;

    protected NetworkErrorView mNetworkView;
    protected RecyclerView mRecyclerView;

    protected BaseQuickAdapter mAdapter;

    private View contentView;

    /**
     * Changed only through setLoaded; while false, lazy mode reruns initData on visibility and on
     * reload.
     */
    private boolean loaded = false;
    /**
     * Always true here, so the base onViewCreated always gets the first view kept in contentView.
     */
    private boolean reuseView = true;

    private boolean isLazyLoad = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<>();
        Log.d(TAG," articleviewpager onCreate: ");
        // Without lazy loading, arguments are read and initData runs before any view exists.
        if (!isLazyLoad){
            handleArguments(getArguments());
            Log.d(TAG,"articleviewpager onCreate: initData");
            initData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initCommonView and initView(View) run only for the first view. A recreated view skips
        // them, which matches BaseFragment returning the same cached root.
        if (contentView == null) {
            contentView = view;
            initCommonView(view);
            initView(view);
        }
        // The base onViewCreated then calls the no-argument initView, which is empty here.
        super.onViewCreated(reuseView ? contentView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In lazy mode this repeats on every visible hint until a subclass calls setLoaded(true).
        if (isVisibleToUser && isLazyLoad && !loaded){
            this.handleArguments(getArguments());
            Log.d(TAG,"articleviewpager setUserVisibleHint: ");
            initData();
        }
    }

    @Override
    public abstract void initView(View view);

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.apnea_fragment_list;
    }

    @Override
    public abstract void initData();

    protected void initCommonView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        ViewStub vsNetwordError = view.findViewById(R.id.vs_network_error);
        // The error view's reload button calls onReload on this fragment.
        mNetworkView = NetworkErrorViewManager.create(getActivity()).setViewStub(vsNetwordError).setReloadListener(this);
    }

    @Override
    public void initListener() {
        // initListener must run after mAdapter is assigned; with no adapter it does nothing.
        if (mAdapter == null) return;

        //加载更多
        if (loadMoreEnabled()) {
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ClickFilter drops a repeated click on the same view and position before the item
                // is looked up.
                if (ClickFilter.getInstance().isRepeatedClick(view, position)) return;
                handleItemClick(mDatas.get(position), position);
            }
        });
    }

    //是否懒加载
    protected boolean isLazyLoadEnabled(){
        return true;
    }

    //加载前是否先检查网络
    protected boolean checkNetworkBeforeLoad() {
        return true;
    }

    private void load() {
        // With the check enabled and no network, the error view is shown instead of calling
        // loadData.
        if (checkNetworkBeforeLoad()) {
            if (NetworkUtils.isAvailable()) {
                Logger.info(TAG, "loadData->加载数据");
                loadData();
            } else {
                showErrorViews();
            }
        } else {
            loadData();
        }
    }

    @Override
    public abstract void loadData();

    @Override
    public void handleArguments(Bundle arguments) {

    }

    @Override
    public void onReload() {
        // A lazy fragment that has not loaded runs initData again; otherwise loadData repeats the
        // current mPage.
        showLoading();
        if (isLazyLoad && !loaded){
            initData();
        }else {
            loadData();
        }
    }

    @Override
    public void showErrorViews() {
        // Each error view change also dismisses the loading dialog started by onReload or a
        // subclass.
        dismissLoading();
        if (mNetworkView != null) {
            mNetworkView.show();
        }
    }

    public void showNoNetworkView() {
        dismissLoading();
        if (mNetworkView != null) {
            mNetworkView.showNoNetwork();
        }
    }

    @Override
    public void hideErrorViews() {
        dismissLoading();
        if (mNetworkView != null) {
            mNetworkView.hide();
        }
    }

    @Override
    public boolean handleError(Validatable error) {
        if (error.isValid()) {
            showErrorViews();
            return true;
        } else {
            // An invalid error only hides the loading dialog and returns false.
            dismissLoading();
        }

        return false;
    }

    //是否可以加载更多
    protected boolean loadMoreEnabled() {
        return true;
    }

    protected void handleItemClick(T t, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        Logger.info(TAG, "onLoadMoreRequested->加载更多");
        // Incremented before loadData so the subclass requests the next page; for example, after
        // page 1 this asks for page 2.
        mPage++;
        loadData();
    }

    protected void handleLoadSuccess(List<T> datas, boolean hasMore) {
        hideErrorViews();
        // An empty first page shows the empty view. An empty later page takes the append path and
        // adds nothing. hasMore false ends load-more through loadMoreEnd(true).
        if (datas.isEmpty() && mPage == 1) {
            handleEmptyLoad();
        } else {
            handleLoadSuccess(datas);
        }

        if (hasMore) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    private void handleEmptyLoad() {
        // Inflated with mRecyclerView as parent only for layout params; the adapter attaches it as
        // its empty view.
        View view = getLayoutInflater().inflate(R.layout.apnea_layout_no_data, mRecyclerView, false);
        view.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(view);


    }

    private void handleLoadSuccess(List<T> datas) {
        // Nothing is cleared here, so a refresh must clear mDatas and reset mPage itself. For
        // example, 10 shown items plus 10 new ones give notifyItemRangeInserted(10, 10), while the
        // first batch triggers a full refresh.
        int lastSize  = mDatas.size();
        mDatas.addAll(datas);
        if (lastSize == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(lastSize, datas.size());
        }
    }

    protected void handleLoadError(Validatable error) {
        // An error on page 1 shows the full error view. Errors on later pages mark the
        // load-more footer as failed, step mPage back so a retry asks for the same page, and keep
        // the items already shown.
        if (mPage == 1) {
            handleError(error);
        } else {
            // mPage steps back only while the adapter is in its load-more state. For example, a
            // failed page 3 sets mPage to 2, so the next onLoadMoreRequested asks for page 3
            // again.
            if (mAdapter.isLoading()) {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    }

    public boolean isLazyLoad() {
        return isLazyLoad;
    }

    public void setLazyLoad(boolean lazyLoad) {
        isLazyLoad = lazyLoad;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
