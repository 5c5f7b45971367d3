/*
 * Lets an edit text holding more text than fits scroll its own content inside a scrolling parent.
 * On each touch it asks the parent not to intercept while the text can scroll, and reaching the
 * top or bottom hands events back to the parent until the next press.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollEditText extends AppCompatEditText {

    private int         scrollRange;
    private boolean     atScrollEdge = false;

    public ScrollEditText(Context context) {
        super(context);
        initView();
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Positive when the laid-out text plus padding is taller than the view; a 500 px layout
        // with 20 px of padding in a 300 px view gives 220.
        scrollRange = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each new gesture starts claiming events again, even if the previous one ended at an
        // edge.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            atScrollEdge = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // While the text can scroll and until an edge is reached, the parent is asked on every event not to intercept.
        if (!atScrollEdge && scrollRange > 0) {//滚动到上下边缘的标志
            getParent().requestDisallowInterceptTouchEvent(true);//此处是告知所有父类，不拦截自己的事件处理
        }
        return result;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // An offset of 0 or scrollRange means the text is at its top or bottom, so the parent may
        // take the rest of this gesture.
        if (vert == scrollRange || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);//此处是告知所有父类，请拦截自己的事件处理
            atScrollEdge = true;
        }
    }
}
