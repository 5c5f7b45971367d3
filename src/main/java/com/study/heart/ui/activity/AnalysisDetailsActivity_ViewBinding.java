/*
 * Binds the activity's two text views from a source view and clears them again. The constructor
 * looks up each id and fails if a view is missing or has the wrong type. unbind nulls the fields
 * and forgets the target so the activity can be released.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class AnalysisDetailsActivity_ViewBinding implements Unbinder {
    private AnalysisDetailsActivity target;

    @UiThread
    public AnalysisDetailsActivity_ViewBinding(AnalysisDetailsActivity target, View source) {
        this.target = target;

        target.mTvClickToSeeAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_click_to_see_analysis, "field 'mTvClickToSeeAnalysis'", TextView.class);
        target.mTvPieChartNotice = Utils.findRequiredViewAsType(source, R.id.tv_pie_chart_notice, "field 'mTvPieChartNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnalysisDetailsActivity target = this.target;
        // A second unbind call fails here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvClickToSeeAnalysis = null;
        target.mTvPieChartNotice = null;
    }
}
