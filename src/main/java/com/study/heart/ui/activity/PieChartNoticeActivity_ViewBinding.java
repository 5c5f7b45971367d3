/*
 * Binds the device grid and the indicator view to the activity's fields, failing if either id is
 * missing from the layout. unbind nulls both fields and may run only once.
 */
package com.study.heart.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.CircleIndicatorView;

public class PieChartNoticeActivity_ViewBinding implements Unbinder {
    private PieChartNoticeActivity target;

    @UiThread
    public PieChartNoticeActivity_ViewBinding(PieChartNoticeActivity target, View source) {
        this.target = target;

        target.mRvDeviceImg = Utils.findRequiredViewAsType(source, R.id.rv_device_img, "field 'mRvDeviceImg'", RecyclerView.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", CircleIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PieChartNoticeActivity target = this.target;
        // unbind sets target to null first, so a second call throws here rather than clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvDeviceImg = null;
        target.mIndicatorView = null;
    }
}
