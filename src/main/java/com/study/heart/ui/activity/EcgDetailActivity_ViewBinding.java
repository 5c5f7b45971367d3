/*
 * Assigns EcgDetailActivity's four view fields from the inflated layout and sends debounced clicks
 * on the export view to its onViewClicked. unbind nulls those fields and detaches the listener. A
 * second unbind call throws.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.ECGLandscapeResultView;

public class EcgDetailActivity_ViewBinding implements Unbinder {
    private EcgDetailActivity target;
    private View exportView;

    @UiThread
    public EcgDetailActivity_ViewBinding(final EcgDetailActivity target, View view) {
        this.target = target;
        target.mTvResultType = Utils.findRequiredViewAsType(view, R.id.tv_result_type, "field 'mTvResultType'", TextView.class);
        target.mTvCheckTime = Utils.findRequiredViewAsType(view, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
        target.mTvAvgHr = Utils.findRequiredViewAsType(view, R.id.tv_avg_hr, "field 'mTvAvgHr'", TextView.class);
        target.mEcgView = Utils.findRequiredViewAsType(view, R.id.ecg_result_view, "field 'mEcgView'", ECGLandscapeResultView.class);
        // Overwrites the root parameter with the export view. Any new field lookup must be placed
        // above this line so it still searches from the root.
        view = Utils.findRequiredView(view, R.id.tv_export, "method 'onViewClicked'");
        this.exportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        EcgDetailActivity ecgDetailActivity = this.target;
        if (ecgDetailActivity != null) {
            this.target = null;
            ecgDetailActivity.mTvResultType = null;
            ecgDetailActivity.mTvCheckTime = null;
            ecgDetailActivity.mTvAvgHr = null;
            ecgDetailActivity.mEcgView = null;
            // Removing the listener drops its captured reference to the activity.
            this.exportView.setOnClickListener(null);
            this.exportView = null;
            return;
        }
        // Thrown when unbind runs after target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
