package com.huawei.hiresearch.update.view.render;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.huawei.hiresearch.update.view.render.item.RenderItem;

import java.util.ArrayList;
import java.util.List;

/** Shows a drawable resource in an image view, tagged with the given value */
public class ImageRenderer {
    private final Context context;

    private final int resId;

    private final ImageView imageView;

    public ImageRenderer(Context context, int resId, ImageView imageView) {
        this.context = context;
        this.resId = resId;
        this.imageView = imageView;
    }

    /** The items drawn; their corner radius may be set afterwards */
    public List<RenderItem> render(String value) {
        List<RenderItem> items = new ArrayList<>();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(value);
            items.add(new RenderItem(drawable));
        }
        return items;
    }
}
