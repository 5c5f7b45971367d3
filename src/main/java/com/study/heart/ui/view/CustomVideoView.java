/*
 * A VideoView whose height is always its measured width divided by 1.4, ignoring the height spec,
 * e.g. 700 px wide gives 500 px tall.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        //宽高比 1.4
        int height = (int) (width / 1.4F);
        setMeasuredDimension(width, height);
    }
}
