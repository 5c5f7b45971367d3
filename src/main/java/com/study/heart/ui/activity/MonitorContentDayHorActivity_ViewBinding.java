/*
 * Connects MonitorContentDayHorActivity's view fields to the views under a root view, and sends
 * clicks on three of them to the activity's single onViewClicked handler. The constructor does
 * every lookup at once, so a missing or wrongly typed view fails there with an exception rather
 * than later. unbind undoes this work: it nulls the activity's fields, detaches the three click
 * listeners and drops its own references. It may be called only once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.study.heart.R;
import com.study.heart.ui.view.MyLineViewV2;

public class MonitorContentDayHorActivity_ViewBinding implements Unbinder {
    private MonitorContentDayHorActivity target;

    /**
     * These are the three clickable views, kept only so unbind can detach their listeners. For the
     * old-date button this is the only reference, since the activity has no field for it.
     */
    private View currentDayView;
    private View newDateView;
    private View oldDateView;

    @UiThread
    public MonitorContentDayHorActivity_ViewBinding(final MonitorContentDayHorActivity target, View source) {
        this.target = target;

        View view;
        target.mMyLineView = Utils.findRequiredViewAsType(source, R.id.mlv_view, "field 'mMyLineView'", MyLineViewV2.class);
        view = Utils.findRequiredView(source, R.id.tv_current_day, "field 'mTvCurrentDay' and method 'onViewClicked'");
        target.mTvCurrentDay = Utils.castView(view, R.id.tv_current_day, "field 'mTvCurrentDay'", TextView.class);
        currentDayView = view;
        // This is a debounced listener, so rapid repeat taps are dropped. Each click that gets
        // through passes the tapped view, so onViewClicked can tell the three buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvAfibDescription = Utils.findRequiredViewAsType(source, R.id.tv_afib_description, "field 'mTvAfibDescription'", TextView.class);
        target.mTvMeasureResult = Utils.findRequiredViewAsType(source, R.id.tv_measure_result, "field 'mTvMeasureResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_new_date, "field 'mIbNewDate' and method 'onViewClicked'");
        target.mIbNewDate = Utils.castView(view, R.id.ib_new_date, "field 'mIbNewDate'", ImageButton.class);
        newDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", LottieAnimationView.class);
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
        // This view is looked up only for its click handler, so nothing is assigned on the
        // activity.
        view = Utils.findRequiredView(source, R.id.ib_old_date, "method 'onViewClicked'");
        oldDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MonitorContentDayHorActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of touching
        // views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyLineView = null;
        target.mTvCurrentDay = null;
        target.mTvTime = null;
        target.mTvAfibDescription = null;
        target.mTvMeasureResult = null;
        target.mIbNewDate = null;
        target.mIvLoading = null;
        target.mTvNoData = null;

        // Removing the listeners matters because each anonymous listener captures the activity.
        currentDayView.setOnClickListener(null);
        currentDayView = null;
        newDateView.setOnClickListener(null);
        newDateView = null;
        oldDateView.setOnClickListener(null);
        oldDateView = null;
    }
}
