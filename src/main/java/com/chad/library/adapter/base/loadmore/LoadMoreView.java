/*
 * Abstract base for a load-more footer. A subclass supplies the layout and up to three view ids,
 * and convert applies the stored integer status to those views through a view holder. The status
 * starts at 1 and changes only through setLoadMoreStatus. A load-end id of 0 means the footer has
 * no end view.
 */
package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    /**
     * Status read by convert. Values 1 to 4 each select a case there; any other value leaves the
     * views untouched.
     */
    private int mLoadMoreStatus = 1;

    /**
     * Returned by isLoadEndMoreGone only when the subclass reports a nonzero end view id.
     */
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int mode) {
        mLoadMoreStatus = mode;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     *  没有第三种状态时返回0。
     */
    @IdRes
    protected abstract int getLoadEndViewId();


    // 根据当前状态切换三个视图的显示
    public void convert(BaseViewHolder helper) {
        // Modes 2, 3 and 4 pass true for exactly one of getLoadingViewId(), getLoadFailViewId() and
        // getLoadEndViewId(); any other mode makes no calls.
        switch (mLoadMoreStatus){
            // Status 1, the starting value, passes false for all three views, so none is singled
            // out.
            case 1: {
                visibleLoading(helper, false);
                visibleLoadFail(helper, false);
                visibleLoadEnd(helper, false);
                break;
            }
            case 2: {
                visibleLoading(helper, true);
                visibleLoadFail(helper, false);
                visibleLoadEnd(helper, false);
                break;
            }
            case 3: {
                visibleLoading(helper, false);
                visibleLoadFail(helper, true);
                visibleLoadEnd(helper, false);
                break;
            }
            case 4: {
                visibleLoading(helper, false);
                visibleLoadFail(helper, false);
                visibleLoadEnd(helper, true);
                break;
            }
        }
    }

    private void visibleLoading(BaseViewHolder helper, boolean visible) {
        helper.setGone(getLoadingViewId(), visible);
    }

    private void visibleLoadFail(BaseViewHolder helper, boolean visible) {
        helper.setGone(getLoadFailViewId(), visible);
    }

    private void visibleLoadEnd(BaseViewHolder helper, boolean visible) {
        // An id of 0 marks a footer without an end view, so nothing is set here, and status 4 then
        // only passes false for the other two views.
        int thirdViewId = getLoadEndViewId();
        if (thirdViewId != 0) {
            helper.setGone(thirdViewId, visible);
        }
    }

    public final void setLoadMoreEndGone(boolean enabled) {
        this.mLoadMoreEndGone = enabled;
    }

    public final boolean isLoadEndMoreGone() {
        // 如果没有第三种状态，则默认返回true
        return getLoadEndViewId() == 0 ? true : mLoadMoreEndGone;
    }

}
