/*
 * Connects PerDayDataListActivity's list, two tab buttons and empty-state layout to the views
 * under a root view, and sends clicks on both tab buttons to the activity's onViewClicked. Lookups
 * happen in the constructor, so a missing or wrongly typed view fails at bind time. unbind nulls
 * the activity's four fields and detaches both listeners. A second call throws because target is
 * already cleared.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class PerDayDataListActivity_ViewBinding implements Unbinder {
    private PerDayDataListActivity target;

    /**
     * These views are held so unbind can remove the listeners set on the two tab buttons.
     */
    private View ecgButtonView;
    private View ppgButtonView;

    @UiThread
    public PerDayDataListActivity_ViewBinding(final PerDayDataListActivity target, View source) {
        this.target = target;

        View view;
        target.mRvHistoryData = Utils.findRequiredViewAsType(source, R.id.rv_history_data, "field 'mRvHistoryData'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_ecg, "field 'mBtnShowEcgList' and method 'onViewClicked'");
        target.mBtnShowEcgList = Utils.castView(view, R.id.btn_ecg, "field 'mBtnShowEcgList'", RadioButton.class);
        ecgButtonView = view;
        // This debounced listener drops rapid repeat taps and passes the clicked view through, so
        // onViewClicked can pick the tab by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_ppg, "field 'mBtnShowPpgList' and method 'onViewClicked'");
        target.mBtnShowPpgList = Utils.castView(view, R.id.btn_ppg, "field 'mBtnShowPpgList'", RadioButton.class);
        ppgButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PerDayDataListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvHistoryData = null;
        target.mBtnShowEcgList = null;
        target.mBtnShowPpgList = null;
        target.mLlNoData = null;

        // Removing the listeners matters because each anonymous listener captures the activity.
        ecgButtonView.setOnClickListener(null);
        ecgButtonView = null;
        ppgButtonView.setOnClickListener(null);
        ppgButtonView = null;
    }
}
