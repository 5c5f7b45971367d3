/*
 * Adds group header bands to the divider decoration for a vertical list. getItemOffsets reserves
 * headerHeight above each position the GroupCallback marks as a group head, and onDrawOver paints
 * titles into that space after the items are drawn. The first visible child always gets a sticky
 * header with a background band, pushed upward as the next group's head comes near; later group
 * heads get only title text. getItemOffsets calls the callback without a null check, so it must be
 * set before layout, while onDrawOver draws nothing when it is null.
 */
package com.study.heart.ui.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.study.common.util.DensityUtils;
import com.study.heart.R;

/**
 * 带分组的列表Item装饰器，用于绘制分组标题栏
 *
 */
public class WeeklyListItemDecoration extends ListItemDecoration {

    /**
     * Header band height, 32dp in pixels; also the gap reserved above each group head.
     */
    private int headerHeight;
    private int textSize;
    /**
     * One shared paint whose color switches between the band color and the text color during
     * onDrawOver.
     */
    private Paint paint;
    private GroupCallback groupCallback;

    public void setGroupCallback(GroupCallback groupCallback) {
        this.groupCallback = groupCallback;
    }

    public interface GroupCallback {
        boolean isGroupHead(int position);

        String getGroupTitle(int position);
    }

    public WeeklyListItemDecoration(Context context, Drawable drawable) {
        this(context, LinearLayoutManager.VERTICAL, drawable);
    }

    public WeeklyListItemDecoration(Context context, int orientation, Drawable drawable) {
        super(context, orientation, drawable);
        this.headerHeight = DensityUtils.dpToPx(32);
        this.textSize = DensityUtils.dpToPx(16);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(context.getResources().getColor(R.color.colorGray5));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can report NO_POSITION (-1), and that value is passed to
        // isGroupHead as it is.
        final int position = parent.getChildAdapterPosition(view);

        if (groupCallback.isGroupHead(position)) {
            // A group head gets headerHeight of space above it plus the divider below it, so the
            // title drawn later sits in empty space.
            outRect.set(0, headerHeight, 0, getDividerHeight());
        } else {
            outRect.set(0, 0, 0, getDividerHeight());
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (groupCallback != null) {
                int left = parent.getPaddingLeft() + DensityUtils.dpToPx(16);
                // Index 0 is the topmost visible child; its group's title sticks to the top
                // whether or not the child is itself a group head.
                if (i == 0) {
                    int top = parent.getPaddingTop();
                    int right = child.getRight();

                    final int bottom = child.getBottom() - headerHeight;
                    // push the sticky header up when the next group's header reaches it
                    if (bottom < top && groupCallback.isGroupHead(position + 1)) {
                        // For example, paddingTop 0, headerHeight 96 and child bottom 60 give
                        // bottom -36, so the band ends at 60 and the header slides up.
                        top = bottom;
                    }

                    paint.setColor(context.getResources().getColor(R.color.colorGray1));
                    // The band runs from x 0 to the child's right edge and covers the items
                    // scrolling under the sticky title.
                    c.drawRect(new Rect(0, 0, right, top + headerHeight), paint);

                    // The baseline sits a quarter header above the band's bottom: with top 0 and
                    // header 96 it is at 72.
                    top = top + headerHeight - headerHeight / 4;
                    paint.setColor(context.getResources().getColor(R.color.colorGray5));
                    c.drawText(groupCallback.getGroupTitle(position), left, top, paint);
                } else if (groupCallback.isGroupHead(position)) {
                    // The baseline sits a quarter header above the child's top, inside the gap
                    // reserved by getItemOffsets.
                    int top = child.getTop();
                    top = top - headerHeight / 4;
                    // No color is set here; the text reuses the gray5 left by the sticky header
                    // step or by the constructor.
                    c.drawText(groupCallback.getGroupTitle(position), left, top, paint);
                }
            }
        }
    }
}
