/*
 * Shows a vertical list of collected items that can be dragged and swiped. initCollectionList
 * builds eleven beans from string and drawable resources and gives them to CollectionMineAdapter.
 * The first bean has no content text and a different image. An ItemTouchHelper attached to the
 * list passes gestures to the adapter. A child click on the first row opens CustomWebViewActivity
 * with FOUNDFLAG set to 1, and the activity registers itself as the drag and swipe listener.
 */
package com.elranor.heartstudy.view.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.CollectionItemBean;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.adapter.CollectionMineAdapter;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class CollectionMineActivity extends BaseActivity implements OnItemDragListener, OnItemSwipeListener {
    @BindView(R.id.rv_mine_collection)
    RecyclerView mRvMineCollection;
    /**
     * The list handed to the adapter; the rows are rendered from it.
     */
    private ArrayList<CollectionItemBean> collectionItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.collection));
        initCollectionList();
    }

    private void initCollectionList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvMineCollection.setLayoutManager(manager);

        // The capacity matches the eleven entries the loop adds.
        collectionItems = new ArrayList<>(11);
        CollectionItemBean itemBean;
        for (int i = 0; i < 11; i++) {
            itemBean = new CollectionItemBean();
            // Entry 0 gets no content text and the img_load_error drawable. Entries 1 to 10 share
            // one title, content, date and the collection drawable.
            if (i == 0) {
                itemBean.setTitle(getString(R.string.found_content_2));
                itemBean.setTime(getString(R.string.tv_collect_date));
                itemBean.setImageResourse(R.drawable.img_load_error);
            } else {
                itemBean.setTitle(getString(R.string.tv_collect_title));
                itemBean.setContent(getString(R.string.tv_collect_content));
                itemBean.setTime(getString(R.string.tv_collect_date));
                itemBean.setImageResourse(R.drawable.collection);
            }

            collectionItems.add(itemBean);

        }
        CollectionMineAdapter adapter = new CollectionMineAdapter(R.layout.item_collections, collectionItems);
        mRvMineCollection.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        // Only child-view clicks are handled, and only at position 0; other positions do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The test uses the adapter position, not the bean, so it applies to whichever row
                // is first when it is clicked.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("FOUNDFLAG", 1);
                    ActivityNavigator.startActivity(CollectionMineActivity.this, CustomWebViewActivity.class, bundle);
                }
            }
        });
        // The callback wraps the adapter, so moves and swipes detected by ItemTouchHelper go
        // through the adapter. Attaching the helper to the RecyclerView is what lets gestures
        // start.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvMineCollection);
        // 开启拖拽
        adapter.enableDragItem(itemTouchHelper, R.id.ll_collection, true);
        // This activity receives the drag and swipe callbacks through OnItemDragListener and
        // OnItemSwipeListener. Every handler below is empty, so nothing here reacts to them.
        adapter.setOnItemDragListener(this);
        // Swiping is switched on separately from dragging and needs its own enable call.
        adapter.enableSwipeItem();
        adapter.setOnItemSwipeListener(this);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_collection;
    }
}
