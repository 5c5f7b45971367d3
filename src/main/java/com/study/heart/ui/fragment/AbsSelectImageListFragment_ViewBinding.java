/*
 * Binds the add-image view and the image container of an AbsSelectImageListFragment from its
 * inflated layout, and sends clicks on the add-image view to the fragment's onViewClicked through
 * a debouncing listener. The constructor must run before the fragment touches those fields; unbind
 * undoes the binding once, clearing both fields and the listener.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class AbsSelectImageListFragment_ViewBinding implements Unbinder {
    private AbsSelectImageListFragment target;
    /**
     * Holds the same view as mIvAdd, kept here so unbind can still detach the listener after the
     * fragment field is nulled.
     */
    private View addImageView;

    @UiThread
    public AbsSelectImageListFragment_ViewBinding(final AbsSelectImageListFragment target, View view) {
        this.target = target;

        View view2 = Utils.findRequiredView(view, R.id.iv_add_upload_image, "field 'mIvAdd' and method 'onViewClicked'");
        target.mIvAdd = Utils.castView(view2, R.id.iv_add_upload_image, "field 'mIvAdd'", ImageView.class);
        addImageView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLayoutImages = Utils.findRequiredViewAsType(view, R.id.layout_images, "field 'mLayoutImages'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the field can be nulled first; a second unbind then
        // finds null and throws instead of clearing twice.
        AbsSelectImageListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIvAdd = null;
        target.mLayoutImages = null;
        addImageView.setOnClickListener(null);
        addImageView = null;
    }
}
