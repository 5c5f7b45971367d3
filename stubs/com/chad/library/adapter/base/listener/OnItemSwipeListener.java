package com.chad.library.adapter.base.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: the item swipe listener under its short name
 * (c swipe start, d swipe cleared, e swiped away, a(canvas, ...) swiping).
 */
public interface b_2 {

    void c(RecyclerView.ViewHolder viewHolder, int pos);

    void d(RecyclerView.ViewHolder viewHolder, int pos);

    void e(RecyclerView.ViewHolder viewHolder, int pos);

    void a(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
