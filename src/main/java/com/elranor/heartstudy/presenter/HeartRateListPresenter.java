/*
 * Loads one page of entries from MineMessageCache, with no network call, and passes it to the view
 * cast to MessageListView.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.HistoryPresenter;
import com.elranor.heartstudy.callback.MessageListView;
import com.elranor.heartstudy.model.cache.MineMessageCache;
import com.study.heart.model.listener.ResultCallback;

import java.util.List;

public class HeartRateListPresenter extends HistoryPresenter {

    /**
     * 分页查询列表
     *
     * @param offset 起始位置
     * @param limit  每一页条目数
     */
    public void loadHeartRateList(int offset, int limit) {
        MineMessageCache.getInstance().loadMessagePage(offset, limit, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    // The result is cast to a raw List with no check, so the cache must deliver a
                    // List to onSuccess.
                    List list = (List) result;
                    ((MessageListView) view).onMessages(list);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed page load is reported as onMessagesEmpty, so the view sees an error the
                // same way as an empty page.
                if (view != null) {
                    ((MessageListView) view).onMessagesEmpty();
                }
            }
        });
    }
}
