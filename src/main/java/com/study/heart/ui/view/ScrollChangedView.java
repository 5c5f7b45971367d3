/*
 * Reports vertical scroll movement of a ScrollView to one optional listener, together with its
 * direction.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollChangedView extends ScrollView {
    public interface ScrollListener {
        public void onScrolled(int height, int offset, boolean isUp);
    }

    private ScrollListener scrollListener;

    public ScrollChangedView(Context context) {
        super(context);
    }

    public ScrollChangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // Passes the new top first and the old top second; isUp is true when the top grew, as from
        // 40 to 60. Equal tops, such as horizontal-only changes, send nothing.
        if (oldt < t) {
            scrollListener.onScrolled(t, oldt, true);
        } else if (oldt > t) {
            scrollListener.onScrolled(t, oldt, false);
        }
    }
}
