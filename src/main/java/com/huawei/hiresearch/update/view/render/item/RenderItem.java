package com.huawei.hiresearch.update.view.render.item;

import android.graphics.drawable.Drawable;

/** One drawable the renderer shows, with the corner radius it is drawn with */
public class RenderItem {
    public final Drawable drawable;

    public int roundRadius;

    public RenderItem(Drawable drawable) {
        this.drawable = drawable;
    }
}
