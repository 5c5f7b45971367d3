package com.chad.library.adapter.base.callback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: hands an ItemTouchHelper's drags and swipes to
 * a BaseItemDraggableAdapter.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter<?, ?> adapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return adapter.isItemSwipeEnable();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        if (!adapter.isDataRow(holder)) {
            return makeMovementFlags(0, 0);
        }
        // Unlike the library, whose default drag flags allow all four directions under any layout
        // manager, this stub allows left and right only under a GridLayoutManager.
        int drag = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(drag, ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, int fromPos,
                        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        adapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onItemDragStart(holder);
            // Drag and swipe state is kept in the item view's plain tag here, so it replaces any
            // tag already set there and is cleared in clearView; the library keeps it under its
            // own tag keys.
            holder.itemView.setTag(Integer.valueOf(ItemTouchHelper.ACTION_STATE_DRAG));
        } else if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            adapter.onItemSwipeStart(holder);
            holder.itemView.setTag(Integer.valueOf(ItemTouchHelper.ACTION_STATE_SWIPE));
        }
        super.onSelectedChanged(holder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        Object state = holder.itemView.getTag();
        if (Integer.valueOf(ItemTouchHelper.ACTION_STATE_DRAG).equals(state)) {
            adapter.onItemDragEnd(holder);
        } else if (Integer.valueOf(ItemTouchHelper.ACTION_STATE_SWIPE).equals(state)) {
            adapter.onItemSwipeClear(holder);
        }
        holder.itemView.setTag(null);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        adapter.onItemSwiped(holder);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
                                RecyclerView.ViewHolder holder, float dX, float dY, int actionState,
                                boolean isCurrentlyActive) {
        super.onChildDrawOver(canvas, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            adapter.onItemSwiping(canvas, holder, dX, dY, isCurrentlyActive);
        }
    }
}
