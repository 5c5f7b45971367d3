/*
 * Lists the user's messages in pages of ten. onCreate creates the presenter, subscribes to the
 * refresh event, sets up the list and requests page 0; the presenter answers through onMessages or
 * onMessagesEmpty. The fields page, loadingMore and messages are shared by the load-more listener,
 * the refresh subscriber and onMessages. Load-more advances page, a refresh event resets all three
 * and reloads from page 0, and onMessages appends results to messages. Tapping a row opens
 * MessageDetailActivity with that message.
 */
package com.elranor.heartstudy.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.MessageListView;
import com.elranor.heartstudy.model.bean.db.MineMessage;
import com.elranor.heartstudy.presenter.HeartRateListPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.adapter.MessageAdapter;
import com.elranor.heartstudy.view.recycler.ListItemDecoration;
import com.study.common.log.Logger;
import com.study.heart.manager.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息界面
 */
public class MessageMineActivity extends BaseActivity implements MessageListView {


    @BindView(R.id.ll_have_not_message)
    LinearLayout mLLHaveNotMessage;
    @BindView(R.id.message_recyclerView)
    RecyclerView mRecyclerView;
    //适配器
    private MessageAdapter adapter;
    //消息列表
    private List<MineMessage> messages = new ArrayList<>(0);
    //当前页码
    private int page = 0;
    //是否正在加载更多
    private boolean loadingMore = false;
    /**
     * Registered with the base activity through addPresenter in onCreate, before any page is
     * requested.
     */
    private HeartRateListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info(tag, "onCreate");

        setTitleText(getString(R.string.mine_tv_message));
        presenter = new HeartRateListPresenter();
        addPresenter(presenter);
        observeMessageChanges();
        initRecyclerView();
        // Runs after initRecyclerView so the adapter exists when results reach onMessages.
        loadPage();
    }


    @Override
    public boolean isStopDispose() {
        return false;
    }

    /**
     * 初始化数据
     */
    private void observeMessageChanges() {

        //添加数据变化监听者
        disposables.add(RxBus.getInstance().toObservable(11111, MineMessage.class)
                .subscribe(new Consumer<MineMessage>() {
                    @Override
                    public void accept(MineMessage message) throws Exception {
                        // Fired by the detail screen's back action on event 11111; the posted
                        // message is not used, only the signal.
                        resetAndReload(message);
                    }

                    private void resetAndReload(MineMessage message) throws Exception {
                        // Resetting loadingMore sends the next result through the first-page
                        // branch of onMessages, which recomputes load-more from the list size.
                        page = 0;
                        loadingMore = false;
                        if (messages != null) {
                            // Cleared in place so the adapter, which was given this same list,
                            // drops the old rows too.
                            messages.clear();
                        }
                        loadPage();
                    }

                }));


    }

    /**
     * 从数据库中获取消息
     */
    private void loadPage() {
        Logger.info(tag, "getMessageFromDB:->page:" + page);
        // The page size of 10 matches the threshold of 10 in onMessages that decides whether more
        // pages are offered.
        presenter.loadHeartRateList(10, page);
    }

    /**
     * 控件配置
     */
    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(MessageMineActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);


        Drawable drawable = getDrawable(R.drawable.divider_message);
        ListItemDecoration dividerItemDecoration = new ListItemDecoration(this, drawable);
        dividerItemDecoration.setDrawLastDivider(true);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is built on messages itself, so that list must only be changed in place;
        // onMessages appends to it and then calls notifyDataSetChanged.
        adapter = new MessageAdapter(R.layout.item_message, messages);

        mRecyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once set, loadingMore stays true until a refresh event resets it, so every later
                // result goes through the append branch of onMessages.
                loadingMore = true;
                page = page + 1;
                loadPage();
            }
        }, mRecyclerView);

        // Turns load-more off while the rows do not fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads from the same list the adapter shows, so position indexes the tapped row;
                // the detail screen reads it under the "mine_message" key.
                bundle.putParcelable("mine_message", messages.get(position));
                ActivityNavigator.start(MessageMineActivity.this, MessageDetailActivity.class, bundle);
            }
        });
    }


    /**
     * 返回消息
     *
     * @param messages 消息
     */
    @Override
    public void onMessages(List<MineMessage> messages) {
        // In the load-more branch, a non-empty page is appended and more pages stay enabled, while
        // an empty or null page turns load-more off; either way loadMoreComplete ends the footer's
        // loading state. For example, after pages of 10 and 4 the list holds 14 and another
        // request is still allowed; only an empty answer stops it.
        if (loadingMore) {
            if (messages != null && messages.size() > 0) {
                this.messages.addAll(messages);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEnableLoadMore(false);
            }
            adapter.loadMoreComplete();
        } else {
            if (messages != null && messages.size() > 0) {
                this.messages.addAll(messages);
            }

            // In the first-page branch, more pages are offered only when the list holds at least
            // 10, the requested page size: a first page of 7 disables load-more and a page of 10
            // enables it.
            if (this.messages.size() >= 10) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEnableLoadMore(false);
            }

            if (this.messages.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        }

        adapter.notifyDataSetChanged();
        updateView(this.messages);
    }

    /*
     *更新视图
     *@param data 数据库里消息
     */
    private void updateView(List<MineMessage> data) {

        Logger.info(tag, "updateView::data" + data.size());
        // An empty list leaves the visibilities untouched, so the no-message view keeps whatever
        // state it already has.
        if (data.size() > 0) {
            mLLHaveNotMessage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取消息失败
     */
    @Override
    public void onMessagesEmpty() {
        // Only logs; page, loadingMore and the list are left unchanged.
        Logger.error(tag, "getMessageDBFail");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_message;
    }
}
