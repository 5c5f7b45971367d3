/*
 * Binds TreatResultActivity's two text fields and routes clicks on the date row and the commit
 * button to its onViewClicked through Butterknife's debouncing listener. The constructor looks
 * each view up in source; unbind clears the activity's fields and both listeners and may run only
 * once, since target is null afterwards and a second call throws.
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

public class TreatResultActivity_ViewBinding implements Unbinder {
    private TreatResultActivity target;

    private View treatTimeView;
    private View commitView;

    @UiThread
    public TreatResultActivity_ViewBinding(final TreatResultActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTreatTime = Utils.findRequiredViewAsType(source, R.id.tv_treat_time, "field 'mTvTreatTime'", TextView.class);
        target.mTvAddContent = Utils.findRequiredViewAsType(source, R.id.tv_treat_add_pic_content, "field 'mTvAddContent'", TextView.class);
        // Both click views share one handler; onViewClicked tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_treat_time, "method 'onViewClicked'");
        treatTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_result_commit, "method 'onViewClicked'");
        commitView = view;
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
        // Target is copied to a local before the field is nulled, so the activity's view fields
        // can still be cleared below.
        TreatResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTreatTime = null;
        target.mTvAddContent = null;

        treatTimeView.setOnClickListener(null);
        treatTimeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
