/*
 * Looks up the four views that HeartHomeFragment uses by id in the given root view and assigns
 * them to its fields, then sets those fields back to null on unbind. Each lookup throws if the
 * view is missing or has the wrong type, and the description string names the field in that error.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.SlideTabView;

public class HeartHomeFragment_ViewBinding implements Unbinder {
    private HeartHomeFragment target;

    @UiThread
    public HeartHomeFragment_ViewBinding(HeartHomeFragment target, View source) {
        this.target = target;

        target.mSyncErrorBar = Utils.findRequiredView(source, R.id.home_sync_error_bar, "field 'mSyncErrorBar'");
        target.mSyncErrorText = Utils.findRequiredViewAsType(source, R.id.tv_sync_error_text, "field 'mSyncErrorText'", TextView.class);
        target.mSlideTabView = Utils.findRequiredViewAsType(source, R.id.slide_tab_view, "field 'mSlideTabView'", SlideTabView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragments, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeartHomeFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSyncErrorBar = null;
        target.mSyncErrorText = null;
        target.mSlideTabView = null;
        target.mViewPager = null;
    }
}
