/*
 * Draws a one-pixel line under each visible RecyclerView child, in a color taken from a resource.
 * getItemOffsets reserves one pixel below every item, so the line fills that gap instead of being
 * covered. The line runs across the parent's padded width, shortened on each side by optional
 * offsets in dp that start at zero.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elranor.heartstudy.R;
import com.study.common.util.DensityUtils;

/**
 * this class uses to set divider
 *  recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
 *  recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    private Paint paint;
    /**
     * Given in dp and converted to pixels each time a line is drawn; the default of 0 lets the
     * line span the full padded width.
     */
    private int leftOffset;
    private int rightOffset;

    public DividerItemDecoration(Context context){
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.divider_gray));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Drawing in onDraw rather than onDrawOver puts the line beneath the item views.
        drawDivider(c,parent);
    }

    public void drawDivider(Canvas canvas,RecyclerView parent){
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0;i < childCount; i++){
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin, so the line sits in the one-pixel space
            // reserved by getItemOffsets.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + 1;
            canvas.drawRect(left + DensityUtils.dpToPx(leftOffset), top, right - DensityUtils.dpToPx(rightOffset), bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // One extra pixel at every item's bottom, the last item included, matching the line's
        // height.
        outRect.bottom = 1;
    }


    public void setLeftOffset(int paddingLeft) {
        this.leftOffset = paddingLeft;
    }

    public void setRightOffset(int paddingRight) {
        this.rightOffset = paddingRight;
    }
}
