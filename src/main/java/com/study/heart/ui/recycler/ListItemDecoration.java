/*
 * Draws divider lines between the items of a RecyclerView laid out by a LinearLayoutManager:
 * getItemOffsets reserves space for each divider and onDraw paints into it. The divider drawable
 * is either passed in or taken from the theme's listDivider attribute. A HORIZONTAL list gets
 * vertical strips right of each child through drawVertical; any other orientation gets horizontal
 * strips below children through drawHorizontal, with optional lines at the top and after the last
 * item. Divider thickness is the drawable's intrinsic size unless an override field holds a
 * positive value.
 */
package com.study.heart.ui.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 普通列表Item装饰器，用于绘制分割线
 *
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    protected Context context;
    protected int orientation;
    /**
     * A positive value replaces the drawable's intrinsic width or height; 0 or less keeps the
     * intrinsic size, as getDividerWidth and getDividerHeight show.
     */
    protected int overrideWidth = 0;
    protected int overrideHeight = 0;
    /**
     * Only drawHorizontal reads these: drawTop adds a line at the very top of the RecyclerView,
     * drawBottom one below the last visible child.
     */
    protected boolean drawTop = false;
    protected boolean drawBottom = false;

    protected Drawable divider;
    /**
     * A single-entry attribute list, so obtainStyledAttributes returns the theme's listDivider at
     * index 0.
     */
    protected static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * The theme's list divider is used when drawable is null
     */
    public ListItemDecoration(Context context, int orientation, Drawable drawable) {
        this.context = context;
        if (drawable == null) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            divider = styledAttributes.getDrawable(0);
            // The TypedArray has to be recycled after reading; the drawable already taken from it
            // stays in use.
            styledAttributes.recycle();
        } else {
            divider = drawable;
        }
        this.orientation = orientation;
    }

    public ListItemDecoration(Context context, Drawable drawable) {
        this(context, LinearLayoutManager.VERTICAL, drawable);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Runs on every draw pass, so a wrong layout manager fails as soon as the list draws, not
        // at construction.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("ListItemDecoration is designed just for LinearLayoutManager。");
        }
        // The method names describe the line shape: a HORIZONTAL list needs vertical lines between
        // columns, so it calls drawVertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Each strip spans the parent's padded height and starts past the child's right margin, drawn
     * after every child including the last; e.g. right 200, margin 8, width 2 gives x from 208 to
     * 210.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + getDividerWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        if (drawTop) {
            // This top line spans the full width, ignoring padding, and always uses the drawable's
            // intrinsic height, not overrideHeight.
            divider.setBounds(0, 0, parent.getWidth(), divider.getIntrinsicHeight());
            divider.draw(c);
        }

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        final int lastIndex = childCount - 1;

        // Stops before lastIndex, so with 3 children lines go under indices 0 and 1 only; with no
        // children lastIndex is -1 and nothing draws.
        for (int i = 0; i < lastIndex; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + getDividerHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        if (drawBottom) {
            final View child = parent.getChildAt(lastIndex);
            // With no children getChildAt(-1) returns null, so this exits before reading layout
            // params.
            if (child == null) return;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + getDividerHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the offset, the last one included, on the right edge for horizontal
        // lists and the bottom for vertical ones, matching where onDraw paints.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, getDividerWidth(), 0);
        } else {
            outRect.set(0, 0, 0, getDividerHeight());
        }
    }


    /**
     * For example, overrideWidth 0 with a 1px intrinsic divider gives 1, while overrideWidth 4
     * gives 4.
     */
    protected int getDividerWidth() {
        return overrideWidth <= 0 ? divider.getIntrinsicWidth() : overrideWidth;
    }

    protected int getDividerHeight() {
        return overrideHeight <= 0 ? divider.getIntrinsicHeight() : overrideHeight;
    }
}
