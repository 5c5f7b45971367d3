/*
 * Adds a divider under list items. getItemOffsets reserves the drawable's intrinsic height below
 * each qualifying child, and onDraw paints the drawable into that gap across the list's padded
 * width. Both use hasDivider, so the reserved space and the drawing stay in step.
 */
package com.elranor.heartstudy.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a divider under each item of a vertical list; the last item gets
 * one only when setDrawLastDivider(true) was called.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /**
     * The flag defaults to false, so the last item gets no divider until setDrawLastDivider(true)
     * is called.
     */
    private boolean drawLastDivider;

    public ListItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    public void setDrawLastDivider(boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With 5 items, positions 0 to 3 pass the count check, and position 4 passes only when
        // drawLastDivider is set. A null adapter gives a count of 0, so only drawLastDivider can
        // allow a divider. Views with no adapter position and a null drawable never get one.
        return divider != null && position != RecyclerView.NO_POSITION
                && (drawLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? divider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, which is where the offset from
            // getItemOffsets begins.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
